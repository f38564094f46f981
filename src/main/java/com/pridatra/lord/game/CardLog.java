/*
 * Debug-only logging helpers for the card AI. Every method does nothing unless Config.DEBUG is
 * set; otherwise it writes one line, or one line per hand, under the "AI" tag through Logger.
 * Hands are rendered by joining cardName of each card's rank with no separator, so ranks 3, 10 and
 * 14 print as "3十A".
 */
package com.pridatra.lord.game;

import android.util.Config;

import com.pridatra.ads.Logger;

import java.util.Vector;

public final class CardLog {
  
  public static void logWarn(String paramString) {
    if (Config.DEBUG)
      Logger.logError("AI", paramString);
  }

  
  public static void logDebug(String paramString) {
    if (Config.DEBUG)
      Logger.logInfo("AI", paramString);
  }

  
  public static void logCard(String paramString, Card paramCard) {
    if (Config.DEBUG) {
      // Appends the raw rank and suit numbers, not the cardName form.
      paramString = new StringBuilder(String.valueOf(paramString)).append(" 值=").append(paramCard.rank).append(" 花色=").append(paramCard.suit).toString();
      Logger.logInfo("AI", paramString);
    }
  }

  
  /**
   * Prints the hand's first size cards on one line after the prefix; an empty hand prints just the
   * prefix.
   */
  public static void logHand(String prefix, CardHand paramCardGroup) {
    if (Config.DEBUG) {
      String str = "";
      for (int i = 0; i < paramCardGroup.size; i++) {
    	  String str1 = str;
    	  int n = paramCardGroup.cards[i].rank;
        str = new StringBuilder(String.valueOf(str1)).append(cardName(n)).toString();
      }
      Logger.logInfo("AI", new StringBuilder(String.valueOf(prefix)).append(str).toString());
    }
  }

  
  /**
   * Writes one log line per hand. Each element must be a CardHand or the cast throws, and an empty
   * vector logs nothing.
   */
  public static void logHands(String prefix, Vector vector) {
    if (Config.DEBUG)
      for (int i = 0; i < vector.size(); i++) {
        String str = "";
        for (int n = 0; n < ((CardHand)vector.get(i)).size; n++) {
          String str1 = str;
          int v = ((CardHand)vector.get(i)).cards[n].rank;
          str = new StringBuilder(String.valueOf(str1)).append(cardName(v)).toString();
        } 
        Logger.logInfo("AI", new StringBuilder(String.valueOf(prefix)).append(str).toString());
      }  
  }

  
  /**
   * Gives the same output as logHands, one line per hand.
   */
  public static void logAllHands(String prefix, Vector vector) {
    if (Config.DEBUG)
      for (int i = 0; i < vector.size(); i++) {
        String str = "";
        for (int n = 0; n < ((CardHand)vector.get(i)).size; n++) {
          String str1 = str;
          int v = ((CardHand)vector.get(i)).cards[n].rank;
          str = new StringBuilder(String.valueOf(str1)).append(cardName(v)).toString();
        } 
        Logger.logInfo("AI", new StringBuilder(String.valueOf(prefix)).append(str).toString());
      }  
  }

  
  /**
   * Names only each hand's first card, all on one line, so every hand must hold at least one card.
   */
  public static void logFirstCards(String paramString, Vector vector) {
    if (Config.DEBUG) {
      String str = "";
      for (int i = 0; i < vector.size(); i++) {
        String str1 = str;
          int x = ((CardHand)vector.get(i)).cards[0].rank;
        str = new StringBuilder(String.valueOf(str1)).append(cardName(x)).toString();
      } 
      Logger.logInfo("AI", new StringBuilder(String.valueOf(paramString)).append(str).toString());
    }
  }

  
  /**
   * Reads cards 0, 2 and 4 of each hand, one name per pair of a three-pair run, and joins hands
   * with commas. Hands 334455 and 667788 print "345,678". Each hand needs at least five cards.
   */
  public static void logPairSequences(String paramString, Vector vector) {
    if (Config.DEBUG) {
      String str = "";
      for (int i = 0; i < vector.size(); i++) {
        if (i != 0)
          str = new StringBuilder(String.valueOf(str)).append(",").toString(); 
        String str1 = 
          new StringBuilder(String.valueOf(str)).append(cardName(((CardHand)vector.get(i)).cards[0].rank)).toString();
		str1 = new StringBuilder(String.valueOf(str1)).append(cardName(((CardHand)vector.get(i)).cards[2].rank)).toString();
		str1 = new StringBuilder(String.valueOf(str1)).append(cardName(((CardHand)vector.get(i)).cards[4].rank)).toString();
		str = str1;
      } 
      Logger.logInfo("AI", new StringBuilder(String.valueOf(paramString)).append(str).toString());
    } 
  }

  
  /**
   * Reads cards 0 and 3, one name per triple of a two-triple run, so 333444 prints "34". Each hand
   * needs at least four cards.
   */
  public static void logTripleSequences(String paramString, Vector vector) {
    if (Config.DEBUG) {
      String str = "";
      for (int i = 0; i < vector.size(); i++) {
        if (i != 0)
          str = new StringBuilder(String.valueOf(str)).append(",").toString(); 
        String str1 = new StringBuilder(String.valueOf(str)).append(cardName(((CardHand)vector.get(i)).cards[0].rank)).toString();
		str1 = new StringBuilder(String.valueOf(str1)).append(cardName(((CardHand)vector.get(i)).cards[3].rank)).toString();
		str = str1;
      } 
      Logger.logInfo("AI", new StringBuilder(String.valueOf(paramString)).append(str).toString());
    } 
  }

  
  /**
   * Ranks 11 to 15 print as J, Q, K, A and 2, and 20 and 21 as the two jokers. 10 prints as a
   * single character, and any other rank, including 3 to 9, prints as its number.
   */
  public static String cardName(int i) {
    String name;
    switch (i) {
      case 10:
        name = "十";
        break;
      case 11:
        name = "J";
        break;
      case 12:
        name = "Q";
        break;
      case 13:
        name = "K";
        break;
      case 14:
        name = "A";
        break;
      case 15:
        name = "2";
        break;
      case 20:
        name = "小王";
        break;
      case 21:
        name = "大王";
        break;
      default:
        name = "" + i;
        break;
    } 
    return name;
  }
}
