/*
 * Builds and owns the 54-card array that each round is drawn from. The constructor fills it and
 * shuffles it twice. shuffle randomizes it with swaps and can gather all four cards of chosen
 * ranks into aligned blocks. deal then walks the array in order: indices 0–16, 17–33 and 34–50 go
 * to the three players and 51–53 become the table's bottom cards, with an optional hand-over of
 * player 1's high cards.
 */
package com.pridatra.lord.game;

import com.pridatra.ads.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

public final class Deck {

    /**
     * Indices 0–51 hold ranks 3 to 15 in suits 0–3, and indices 52 and 53 hold ranks 20 and 21.
     */
    Card[] cards = new Card[54];
    private Random random = null;

    Deck()	//初始化一副牌
    {
        int index = 0;
		for (int rank = 3; rank <= 15; ++rank) 
		{
			cards[index++] = new Card(rank, 0);
			cards[index++] = new Card(rank, 1);
			cards[index++] = new Card(rank, 2);
			cards[index++] = new Card(rank, 3);
		}
		
		cards[index++] = new Card(20, 1);
		cards[index] = new Card(21, 2);
        
		random = new Random();
        shuffle(false);
        shuffle(false);
    }
	
	//某些点数的怕摆到一起，根据需要调整顺序,
	private void gatherRank(int rank, int position) {
		// Each card of the given rank is swapped into the first slot of position..position+3 that
		// holds another rank. The card swapped out never matches, so one pass leaves all four
		// cards of the rank in that block.
		for (int i = 0; i < 54; i++) {
			int target = -1;
			if (cards[i].rank == rank) {
				for (int k = position; k < (position + 4); k++) {
					if (cards[k].rank != rank) {
						target = k;
						break;
					}
				}
				if (target >= 0) {
					swap(i, target);
				}
			}
		}
	}

    /**
     * Slot b receives a copy of card a, which carries only rank and suit, so that card loses its
     * position, size and selected flag.
     */
    private void swap(int a, int b)	//洗牌换两张牌
    {
    	Card tmp = new Card(cards[a]);
        cards[a] = cards[b];
        cards[b] = tmp;
    }

    //发牌
    public void deal(Table ctable, Player player1, Player player2, Player player3) 
    {
    	//是否发送炸弹
		boolean sendBomb = false;
		// When rand is 4 and roundCount is more than 1, the first cards of rank 15 or higher
		// in player 1's 17 are held back. nextn then picks whether player 2 or player 3 receives
		// them, in exchange for their own low cards.
		int rand = random.nextInt(5);
		int nextn = random.nextInt(2);
		int bomb1 = 0;
		int bomb2 = 0;
		int bombnum = 0;
		
    	if(4==rand && ctable.roundCount>1){
    		sendBomb = true;
    	}
    	
		for (int k = 0; k < cards.length; k++) 	//给三个玩家发牌
		{
			if (k < 17)		//给第一个玩家发牌
			{
				// Up to two cards of rank 15 or higher in player 1's range are skipped and their
				// indices kept in bomb1 and bomb2.
				if (sendBomb && bombnum<2 && cards[k].rank >= 15) 
				{
					if(bombnum==0){
						bombnum++;
						bomb1=k;
					}else if(1 == bombnum){
						bombnum++;
						bomb2=k;
					}
				}else{
			
					player1.addCard(cards[k]);
					player1.handCards.sortCards();
				}
			}
			else if (k >= 17 && k < 34)		//发第二个玩家的牌
			{
				// Each low card found in the chosen player's range hands over one held card and
				// goes to player 1 instead. bombnum counts down, so bomb2 is given first and bomb1
				// next. The other player's branch never exchanges.
				if (sendBomb && 1==nextn && bombnum>0 && cards[k].rank < 15) 
				{
					if(2==bombnum){
						player2.addCard(cards[bomb2]);	//第二个玩家与第一个玩家获得的炸弹替换
						player2.handCards.sortCards();
						player1.addCard(cards[k]);
						player1.handCards.sortCards();
						
						bombnum--;
					}else if(1 == bombnum){
						player2.addCard(cards[bomb1]);
						player2.handCards.sortCards();
						player1.addCard(cards[k]);
						player1.handCards.sortCards();
						
						bombnum--;
					}
				} 
				else
				{
					player2.addCard(cards[k]);
					player2.handCards.sortCards();
				}
			}
			else if (k < 51 && k >= 34)		//发第三个玩家的牌
			{
				if (sendBomb && 0==nextn && bombnum>0 && cards[k].rank < 15) 
				{
					if(2==bombnum){
						player3.addCard(cards[bomb2]);	//第三个玩家与第一个玩家获得的炸弹替换
						player3.handCards.sortCards();
						player1.addCard(cards[k]);
						player1.handCards.sortCards();
						
						bombnum--;
					}else if(1 == bombnum){
						player3.addCard(cards[bomb1]);
						player3.handCards.sortCards();
						player1.addCard(cards[k]);
						player1.handCards.sortCards();
						
						bombnum--;
					}
				} 
				else 
				{
					player3.addCard(cards[k]);
					player3.handCards.sortCards();
				}
			}
			else	//最后3张底牌保存到桌面上
			{
				// This branch runs for each of k = 51, 52 and 53 and writes the same three bottom
				// cards each time.
				ctable.bottomCards[0] = cards[51];
				ctable.bottomCards[1] = cards[52];
				ctable.bottomCards[2] = cards[53];
			} 
		}
    	
		CardLog.logHand("牌:",player1.handCards);
		CardLog.logHand("牌:",player2.handCards);
		CardLog.logHand("牌:",player3.handCards);
	}	//发牌结束
    
    //洗牌
    public void shuffle(boolean isSetFoursome) {
		// Exchange every card with a randomly selected one.
		for (int n = 0; n < 2; n++) {
			for (int k = 0; k < 54; k++) {
				// Exchange card #k with a random card. This could result
				// in a lot of elements being exchanged several times.
				int r = random.nextInt(53);
				swap(r, k);
				swap(random.nextInt(20), 53);
			}
		}

		// gather foursomes to certain positions
		if (isSetFoursome) {
			// One to four distinct ranks are drawn as 0–12 plus 3, giving 3–15. Each is paired
			// with a distinct block start that is a multiple of 4 from 0 to 48. Both do-while
			// loops repeat until the set holds bombCount values.
			int bombCount = random.nextInt(4) + 1;

			int[] fourRankData = new int[bombCount];
			int[] fourRankPositionData = new int[bombCount];
			HashSet hs = new HashSet();
			do {
				int rank = random.nextInt(13);
				hs.add(rank);
			} while (hs.size() != bombCount);

			Iterator itr = hs.iterator();
			for (int index = 0; index < bombCount; index++) {
				fourRankData[index] = (Integer) itr.next() + 3;
				Logger.logInfo("Shuffle", "bomb["+index+"]="+fourRankData[index]);
			}
			
			hs.clear();
			do {
				int position = random.nextInt(13);
				hs.add(position);
			} while (hs.size() != bombCount);

			itr = hs.iterator();
			for (int index = 0; index < bombCount; index++) {
				// For example, a drawn position of 5 gives start index 20, the block 20–23.
				fourRankPositionData[index] = (Integer) itr.next() * 4;
				Logger.logInfo("Shuffle", "pos["+index+"]="+fourRankPositionData[index]);
			}

			for (int k = 0; k < bombCount; k++) {
				// The blocks are distinct, and each earlier block holds only its own rank, so a
				// later gather never pulls cards out of it.
				gatherRank(fourRankData[k], fourRankPositionData[k]);
			}
		}
	}

}
