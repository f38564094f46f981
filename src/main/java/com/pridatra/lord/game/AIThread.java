/*
 * Plays for the two computer seats. A background loop wakes every 100 ms and finds whichever of
 * seats 1 and 2 is on turn in the shared table. It then acts for that seat after a random delay of
 * 1 to 2 seconds. In game state 1 it scores the hand from jokers, bombs and twos, turns the score
 * into a bid and passes it to makeCall. In state 2 it asks CardStrategy for a play and either
 * plays the chosen cards or passes. It never acts for seat 0, does nothing while the table is
 * paused, and is stopped from another thread through stopThread.
 */
package com.pridatra.lord.game;

import java.util.Random;

import com.pridatra.ads.Logger;

public final class AIThread extends Thread {
  GameView game;
  
  /**
   * Written by stopThread from another thread and read by the loop, so it is volatile; the loop
   * exits only after its current sleep and pass finish.
   */
  volatile boolean running;
  
  /**
   * Pause in milliseconds before each pass, so an idle thread checks the table ten times a second.
   */
  int sleepInterval = 100;
  private Random random = null;

  
  public AIThread(GameView gameview) {
    this.game = gameview;
    this.running = true;
    this.random = new Random();
  }
  
  private static void sleepQuietly(int paramInt) {
    try {
      Thread.sleep(paramInt);
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }

  
  public final void stopThread() {
    Logger.logInfo("AIThread", "quit AIThread...");
    this.running = false;
  }

  
  @Override
  public final void run() {
    while (this.running) {

      sleepQuietly(this.sleepInterval);
      try {
        if (!(this.game).updateThread.data.paused) {
          Table table = (this.game).updateThread.data;
          
          Player player = null;
          // Player 1 wins if both are on turn, so only one seat acts per pass.
          if (table.players[1].onTurn) {
            player = table.players[1];
          } else if (table.players[2].onTurn) {
            player = table.players[2];
          } 
          if (player != null)
      	  {
            GameHolder holder = player.holder;
            if (table.gameState == 1) {
              // One roll in 0..999 sets the thinking delay (1000 to 1999 ms) and later decides the
              // aggression boost: roll 350 waits 1350 ms and also lifts a bid of 2 or more to 4.
              int roll = random.nextInt(1000);
              sleepQuietly(roll + 1000);
              // Chooses which threshold table applies below; when doubled, each bid level needs 3
              // to 5 more points.
              boolean doubled = table.doubled;

              long bidStart = System.currentTimeMillis();

              
              boolean bigJoker = holder.player.handCards.hasBigJoker();
              boolean smallJoker = holder.player.handCards.hasSmallJoker();
              int iScore = 0;
              // Jokers count once: both give 8, otherwise the big one gives 4 or the small one
              // gives 3.
              if (bigJoker && smallJoker) {
              CardLog.logDebug("火箭+8分");
                iScore += 8;
              } else if (bigJoker) {
               CardLog.logDebug("大王+4分");
                iScore += 4;
              } else if (smallJoker) {
               CardLog.logDebug("小王+3分");
                iScore += 3;
              } 
              CardHand cardGroup = holder.player.handCards;
              int count = cardGroup.size;
              int startValue = 0;
              Card[] pack = cardGroup.cards;
              CardHand groupCopy = new CardHand(pack, count);
              groupCopy.sortByCount();
              Card[] cards = groupCopy.cards;
              int bombCount = 0;

              // Walks the start of the reordered copy while ranks match the card at startValue.
              // Each time a run reaches four cards, startValue jumps to the next group start and
              // the index skips past it. For ranks 5555 9999 K, i=3 sets startValue 4, i=7 sets it
              // to 8 and the K ends the loop, so bombCount is 2 and the score gains 12.
              for (int i = 1; i < count && cards[i].rank == cards[startValue].rank; i++) {
                if ((i + 1) % 4 == 0) {
                 startValue = i + 1;
                  i++;
                } 
              } 
              bombCount = startValue / 4;
              if (bombCount != 0) {
                iScore += bombCount * 6;
               CardLog.logDebug("炸弹+" + bombCount * 6 + "分");
              } 
              int twoCount = holder.player.handCards.countTwosInFirstSix();

              // Exactly four twos score 2; one to three twos score 2 each, so three twos give 6.
              if (4 == twoCount) {
                CardLog.logDebug("2+2分");
                iScore += 2;
             } 
              else  if (twoCount != 0) {
               CardLog.logDebug("2+" + twoCount * 2 + "分");
              	  iScore += twoCount * 2;
              }
             CardLog.logDebug("第" + holder.table.currentSeat + "个玩家的分数=" + iScore);
              int allowBid = 0;
              // A score of 8 gives allowBid 3 when not doubled but only 1 when doubled; scores
              // below 3 (below 6 when doubled) leave allowBid at 0.
              if (!doubled) {
              	  if (iScore >= 12) {
                        allowBid = 4;
                      } else if (iScore >= 7 && iScore < 12) {
                        allowBid = 3;
                      } else if (iScore >= 5 && iScore < 7) {
                        allowBid = 2;
                      } else if (iScore >= 3 && iScore < 5) {
                        allowBid = 1;
                      } 
              } else {
                if (iScore >= 17) {
                  allowBid = 4;
                } else if (iScore >= 12 && iScore < 17) {
                  allowBid = 3;
                } else if (iScore >= 9 && iScore < 12) {
                  allowBid = 2;
                } else if (iScore >= 6 && iScore < 9) {
                  allowBid = 1;
                } 
              } 

              // 耗时只在分数不够叫分时记录
              if (allowBid == 0) {
                CardLog.logDebug("GetPokersPoint耗时=" + (System.currentTimeMillis() - bidStart));
              }
              // roll 201 to 600 happens about 40% of the time, turning any bid of 2 or more
              // into the maximum.
              if (allowBid >= 2 && roll > 200 && roll <= 600) {
                CardLog.logDebug("随机增强激进性  iPoint=4 iRand=" + roll);
                allowBid = 4;
              } 
              // A bid of 4 is capped to a call of 3 while the base score is under 3. Otherwise the
              // seat raises the base score by one if its bid exceeds it, or else calls 0. With
              // allowBid 3 and base 1, it calls 2.
              if (player.seat > 0) {
                if (4 == allowBid && table.baseScore < 3) {
                  player.makeCall(3);
                  continue;
                } 
                if (allowBid > table.baseScore) {
                  player.makeCall(table.baseScore + 1);
                  continue;
                } 
                player.makeCall(0);
              } 
              continue;
            } 
            if (table.gameState == 2) {
              int idleTime = random.nextInt(1000);
              sleepQuietly(idleTime + 1000);

              // playTurn fills choice with the cards to play and returns their count; zero means
              // pass.
              CardHand choice = new CardHand();
              long playStart = System.currentTimeMillis();
              CardStrategy logic = new CardStrategy(holder.player, holder.table);
              int outCount = logic.playTurn(choice);
             CardLog.logDebug("GetOutCards耗时=" + (System.currentTimeMillis() - playStart));
              if (outCount > 0) {
              	// The chosen cards are applied to the player through selectMatching before
              	// playCards plays them.
              	player.selectMatching(choice);
              	player.playCards();
                continue;
              } 
              player.passTurn();
            } 
          }
        } 
      } catch (Exception exception) {
        // A failure in one pass is printed, and the loop carries on with the next pass instead of
        // ending the thread.
        exception.printStackTrace();
      } 
    } 
  }
}
