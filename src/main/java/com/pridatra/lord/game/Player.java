/*
 * Holds one seat's cards and turn logic in a three-seat card game, and works on the Table it
 * shares with the other two players. Bids go through makeCall. It raises table.baseScore and moves
 * table.currentSeat on. When one seat wins the bid, that seat gets the three bottom cards and
 * leads. A move is made in three steps: autoPlay or the user picks the cards, selectMatching maps
 * them onto cards in the hand, then playCards checks them and hands off to table.playCard.
 * passTurn gives up the turn instead. Seat 0 is user-driven and owns the touch buttons. The other
 * seats are computer-driven. The shared turn state lives in the Table fields currentSeat,
 * lastPlayerSeat, lastPlayType and playHistory.
 */
package com.pridatra.lord.game;

import android.graphics.Bitmap;

import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.Logger;
import com.pridatra.ads.TouchButton;
import com.pridatra.lord.data.GameConfig;

import java.util.Vector;

public final class Player
{
	/**
	 * Built last in the constructor from this player and the table; autoPlay reaches the hand and
	 * table through it.
	 */
	GameHolder holder;
	//<editor-fold desc="引用">
	Table table;
	//</editor-fold>
	int state;
	/**
	 * 0 for seat 0 and 1 for every other seat; the constructor ignores the value passed in.
	 */
	int kind;
	int seat;
	CardHand handCards;
	/**
	 * Copy of the cards from this player's last accepted play, kept after selectedCards is reset.
	 */
	CardHand playedCards=new CardHand();
	/**
	 * Cards chosen for the next play, filled by selectMatching and emptied after a play or a pass.
	 */
	CardHand selectedCards=new CardHand();
	boolean onTurn=false;
	/**
	 * Hand type of this player's last accepted play, as returned by handType().
	 */
	int lastType=0;
	int callScore=0;
	/**
	 * Only used on seat 0: the last bid made by a computer seat, used to lock bid buttons at or
	 * below it.
	 */
	int callValue=0;
	int touchDownIndex=-1;
	//<editor-fold desc="按钮">
	TouchButton resetButton;
	//不出按钮
	TouchButton passButton;
	//出牌按钮
	TouchButton goButton;
	TouchButton tipButton;

	//不叫按钮
	TouchButton noCallButton;
	//1分按钮
	TouchButton oneButton;
	//2分按钮
	TouchButton twoButton;
	//3分按钮
	TouchButton threeButton;
	//</editor-fold>
	
	//<editor-fold desc="倒计时">
	int timeLimit;
	/**
	 * Set by startTimer to the wall-clock time in milliseconds when the countdown began.
	 */
	long startTime;
	int touchUpIndex=-1;
	//</editor-fold>

	//<editor-fold desc="图片">
	Bitmap hostLeft;
	Bitmap hostRight;
	Bitmap farmerLeft;
	Bitmap farmerRight;
	Bitmap avatar;
	Bitmap avatarFace;
	Bitmap timeBackground;
	//</editor-fold>
	
	Player (Table parent, int kind, int seat)
	{
		this.table=parent;
		handCards=new CardHand();
		state=0;
		this.kind=kind;
		this.seat=seat;
		// 0 号座位由玩家操作，其余座位由电脑操作
		if (this.seat==0)
		{
			// The kind argument is overwritten here, so only the seat decides whether buttons are
			// built.
			this.kind=0;
		}
		else
		{
			this.kind=1;
		}

		if (this.seat == 0)
		{
			// Same seat-to-bitmap mapping as updateAvatars: seat 0 uses entry 0, seats 1 and 2 use
			// the indexes in aiSeatOne and aiSeatTwo.
			avatar = table.labelBitmapsA[0];
			avatarFace = this.table.labelBitmapsA[0];
		}
		else if (this.seat==1)
		{
			avatar = table.labelBitmapsA[this.table.aiSeatOne];
			avatarFace = this.table.labelBitmapsA[this.table.aiSeatOne];
		}
		else
		{
			avatar = table.labelBitmapsA[this.table.aiSeatTwo];
			avatarFace = this.table.labelBitmapsA[this.table.aiSeatTwo];
		}
		hostLeft = BitmapHelper.getInstance().loadBitmap("drawable/host_l.png");
		hostRight = BitmapHelper.getInstance().loadBitmap("drawable/host_r.png");
		farmerLeft = BitmapHelper.getInstance().loadBitmap("drawable/farmer_l.png");
		farmerRight = BitmapHelper.getInstance().loadBitmap("drawable/farmer_r.png");
		timeBackground = BitmapHelper.getInstance().loadBitmap("drawable/time_bg.png");
		// Buttons exist only on the seat-0 player; on other seats they stay null.
		if (this.kind==0)
		{
			resetButton=new TouchButton(
					"drawable/reset_up.png",
					"drawable/reset_down.png",
					"drawable/reset_down.png",
					356,
					306);
			passButton=new TouchButton(
					"drawable/pass_up.png",
					"drawable/pass_down.png",
					"drawable/pass_down.png",
					"drawable/pass_gray.png",
					457);
			goButton=new TouchButton(
					"drawable/go_up.png",
					"drawable/go_down.png",
					"drawable/go_down.png",
					559,
					306);
			tipButton=new TouchButton(
					"drawable/tip_up.png",
					"drawable/tip_down.png",
					"drawable/tip_down.png",
					660,
					306);
			noCallButton=new TouchButton(
					"drawable/nocall_up.png",
					"drawable/nocall_down.png",
					"drawable/nocall_down.png",
					356,
					306);
			oneButton=new TouchButton(
					"drawable/onep_up.png",
					"drawable/onep_down.png",
					"drawable/onep_down.png",
					"drawable/onep_gray.png",
					457);
			twoButton=new TouchButton(
					"drawable/twop_up.png",
					"drawable/twop_down.png",
					"drawable/twop_down.png",
					"drawable/twop_gray.png",
					559);
			threeButton=new TouchButton(
					"drawable/threep_up.png",
					"drawable/threep_down.png",
					"drawable/threep_down.png",
					660,
					306);

		}
		// Created after every other field is set, since it is handed this player.
		holder = new GameHolder(this, table);
	}
	/**
	 * Re-reads both avatar bitmaps with the constructor's mapping, so it must run again after
	 * table.aiSeatOne or aiSeatTwo changes.
	 */
	public final void updateAvatars()
	{
		if (seat == 0)
		{
			avatar = table.labelBitmapsA[0];
			avatarFace = this.table.labelBitmapsA[0];
		}
		else if (this.seat==1)
		{
			avatar = table.labelBitmapsA[this.table.aiSeatOne];
			avatarFace = this.table.labelBitmapsA[this.table.aiSeatOne];
		}
		else
		{
			avatar = table.labelBitmapsA[this.table.aiSeatTwo];
			avatarFace = this.table.labelBitmapsA[this.table.aiSeatTwo];
		}
	}
	//<editor-fold desc="叫牌">
	public final void makeCall(int score)
	{
		CardLog.logDebug("In PlayerCall()");
		// Ends as the seat of the bid winner, or -1 while bidding should go on.
		int currentIndex;
		callScore=score;
		// baseScore only ever rises; a lower or zero bid leaves it unchanged.
		if (score>table.baseScore)
		{
			table.baseScore=score;
		}
		// From here the code reads the player at table.currentSeat, not this one, so the call only
		// makes sense on the player whose turn it is.
		table.effectLayer.addEffect(table.players[table.currentSeat].callScore, 17,
										table.currentSeat);
		// A bid of 3 skips the round and makes the current seat the winner at once.
		if (table.players[table.currentSeat].callScore<3)
		{
			if (table.currentSeat!=0)
			{
				// After a computer bid, seat 0's buttons are locked at that level: a bid of 1
				// locks the 1 button, and a bid of 2 locks both the 1 and 2 buttons.
				table.players[0].callValue=table.players[table.currentSeat].callScore;
				if (table.players[0].callValue>=1)
				{
					table.players[0].oneButton.setLocked(true);
				}
				if (table.players[0].callValue==2)
				{
					table.players[0].twoButton.setLocked(true);
				}
			}
			// Moves to the next seat with wraparound, so seat 2 is followed by seat 0.
			table.currentSeat=(table.currentSeat+1)%3;
			// Coming back to startSeat means every seat has bid once.
			if (table.startSeat==table.currentSeat)
			{
				int maxScore=0;
				currentIndex =-1;
				// Uses a strict greater-than, so a tie goes to the lower seat index; with bids 0,
				// 2, 2 the winner is seat 1.
				for (int i=0;i<3;i++)
				{
					if (table.players[i].callScore>maxScore)
					{
						maxScore=table.players[i].callScore;
						currentIndex=i;
					}
				}
				// No seat bid above 0, so the table restarts through startGame and nothing else in
				// this method runs.
				if (currentIndex ==-1)
				{
					table.startGame();
					return;
				}
			}
			else
			{
				// The round is not finished; no winner is set and the next seat bids.
				currentIndex =-1;
			}
		}
		else
		{
			currentIndex=table.currentSeat;
		}

		if (currentIndex>=0)
		{
			table.players[currentIndex].state=2;
			for (int i=0;i<3;i++)
			{
				if (i!= currentIndex)
				{
					table.players[i].state=1;
				}
			}
			// 给地主增加底牌
			table.players[currentIndex].addCard(table.bottomCards[0]);
			table.players[currentIndex].addCard(table.bottomCards[1]);
			table.players[currentIndex].addCard(table.bottomCards[2]);
			// The three bottom cards go in unsorted, so the hand is sorted again; selectMatching
			// and autoPlay walk the hand by index order.
			table.players[currentIndex].handCards.sortCards();
			// The bid winner leads the first trick.
			table.currentSeat= currentIndex;
			if (table.currentSeat ==0)
			{
				table.players[0].startTimer();
			}
			// Lead type 15 with an empty playHistory marks a free lead; autoPlay checks for this
			// type.
			table.lastPlayType =15;
			table.playHistory.size=0;
			table.gameState =2;
		}
	}
	//</editor-fold>
	
	public final void addCard(Card card)
	{
		handCards.addCard(card);
	}
	
	/**
	 * Collects into selectedCards the hand's own Card objects that match the given cards, marking
	 * them selected on seat 0. It walks both lists with two indexes, so both must be sorted the
	 * same way. A target card that beats the current hand card is dropped, an equal card is taken,
	 * and otherwise the hand index moves on. A target card with no match is skipped, so
	 * selectedCards can end up with fewer cards than asked for.
	 */
	public final void selectMatching (CardHand cards)
	{
		selectedCards.size=0;
		// Only seat 0 has its selected flags cleared and set.
		if (kind==0)
		{
			for (int i=0;i<handCards.size;i++)
			{
				handCards.cards[i].selected=false;
			}
		}
		int i=0;
		int j=0;
		while (i<handCards.size&&j<cards.size)
		{
			if (cards.cards[j].beats(handCards.cards[i]))
			{
				j++;
			}
			else if (cards.cards[j].isSameCard(handCards.cards[i]))
			{
				selectedCards.addCard(handCards.cards[i]);
				if (kind==0)
				{
					handCards.cards[i].selected=true;
				}
				i++;
				j++;
			}
			else
			{
				i++;
			}
		}
		CardLog.logHand("牌:", selectedCards);
	}
	
	public final void playCards()
	{
		selectedCards.sortCards();
		// handType needs the sorted order made on the line above.
		int type = selectedCards.handType();
		// A selection of type 15 or 16 is refused: only a log is written, and the hand and
		// selection stay as they were.
		if (type == 15 || type == 16) 
		{
			Logger.logInfo("PlayCard", "不符合规则"+"\t="+type);
		} 
		else if (selectedCards.canBeat(table.playHistory,table.lastPlayType))
		{

			Logger.logInfo("PlayCard", "出牌");
			
			lastType=type;
			// The chosen cards leave the hand before table.playCard() runs, so the table sees the
			// updated hand count.
			handCards.removeCardsOf(selectedCards);
			
			// The played cards are gone, so only the cards still in hand need their selected flags
			// cleared.
			for (int i=0;i<handCards.size;i++)
			{
				handCards.cards[i].selected=false;
			}
			if (kind==0)
			{
				// After any accepted play by seat 0 its pass button is unlocked again; startTimer
				// locks it.
				passButton.setLocked(false);
			}
			// Copied before the reset below, because selectedCards is reused for the next play.
			playedCards.copyFrom(selectedCards);
			table.playCard();
			selectedCards.size=0;
		}
		else
		{
			Logger.logInfo("PlayCard", "比上次小");
		}
	}
	
	public final void passTurn()
	{
		for (int i=0;i<handCards.size;i++)
		{
			handCards.cards[i].selected=false;
		}
		selectedCards.size=0;

		// Shows the pass effect with value 0 and type 15 for the seat that is passing.
		table.effectLayer.addEffect(0, 15,
										table.currentSeat);

		table.currentSeat=(table.currentSeat+1)%3;
		// The turn is back at the seat that made the last play, so both other seats passed.
		// Example: seat 1 plays, seats 2 and 0 pass, and currentSeat wraps back to 1. That seat
		// then leads freely, and seat 0 gets its timer if it is the one leading.
		if (table.lastPlayerSeat ==table.currentSeat)
		{
			table.lastPlayType =15;
			table.playHistory.size=0;
			if (table.currentSeat ==0)
			{
				table.players[0].startTimer();
			}
		}
		table.cardTally.nextSeq();
	}
	/**
	 * Locks seat 0's pass button and starts a countdown. The limit comes from GameConfig: the
	 * player limit for kind 0, the computer limit otherwise.
	 */
	private void startTimer()
	{
		passButton.setLocked(true);
		if (kind==0)
		{
			timeLimit= GameConfig.playerTurnSeconds;
		}
		else
		{
			timeLimit= GameConfig.aiTurnSeconds;
		}
		startTime=System.currentTimeMillis();
	}
	/**
	 * Chooses a move into selectedTemp based on table.lastPlayType. If the move is not empty it is
	 * mapped onto the hand; it is played only when isPlay is true. When no move is found the
	 * player passes.
	 */
	public final void autoPlay(boolean isPlay)
	{
		// Starts at 1, so a branch that finds a move without setting count, such as type 3, still
		// counts as a move.
		int count=1;
		CardHand selectedTemp= new CardHand();
		// 上一手出的牌
		CardHand lastCards = table.playHistory;
		int playType = table.lastPlayType;

		// Jumping out with break search leaves selectedTemp as the chosen move and skips the bomb
		// fallback.
		search:
		{
			// Type 1 is never answered; the player always passes.
			if (playType==1)
			{
				// 压不过，直接不出
				count=0;
			}
			else if (playType==15)
			{
				// 首家自由出牌
				new CardStrategy(holder.player, holder.table).playTurn(selectedTemp);
				// If the strategy picks nothing, count is 0 and the player passes.
				count=selectedTemp.size;
			}
			else
			{
				// Each search below scans this hand's cards or groups from the last index down and
				// takes the first one that beats the last play.
				CardHand myCards=holder.player.handCards;
				switch (playType)
				{
					case 2:
					{
						// Looks for four adjacent cards of equal rank above the first card of the
						// last play; the hand's sorted order puts equal ranks next to each other.
						for (int i=myCards.size-1;i>=3;i--)
						{
							if (myCards.cards[i].rank==myCards.cards[i-1].rank
									&& myCards.cards[i].rank==myCards.cards[i-2].rank
									&& myCards.cards[i].rank==myCards.cards[i-3].rank
									&& myCards.cards[i].rank>lastCards.cards[0].rank)
							{
								selectedTemp.addCard(myCards.cards[i-3]);
								selectedTemp.addCard(myCards.cards[i-2]);
								selectedTemp.addCard(myCards.cards[i-1]);
								selectedTemp.addCard(myCards.cards[i]);
								count=4;
								break search;
							}
						}
						break;
					}
					case 3:
					{
						Vector<CardHand> singles=new Vector<>();
						// Tries the single groups first, jokers included, and then any single card
						// of higher rank.
						myCards.collectSinglesWithJokers(singles);
						for (int i=singles.size()-1;i>=0;i--)
						{
							if (singles.get(i).beatsHand(lastCards))
							{
								selectedTemp.copyFrom(singles.get(i));
								break search;
							}
						}
						for (int i=myCards.size-1;i>=0;i--)
						{
							if (myCards.cards[i].rank>lastCards.cards[0].rank)
							{
								selectedTemp.addCard(myCards.cards[i]);
								break search;
							}
						}
						break;
					}
					case 4:
					{
						Vector<CardHand> pairs=new Vector<>();
						myCards.collectPairs(pairs);
						for (int i=pairs.size()-1;i>=0;i--)
						{
							if (pairs.get(i).beatsHand(lastCards))
							{
								selectedTemp.copyFrom(pairs.get(i));
								count=2;
								break search;
							}
						}
						// 拆三张凑对子
						Vector<CardHand> triples=new Vector<>();
						// When no pair beats the last play, a triple is split and its second and
						// third cards are used as a pair.
						myCards.collectTriples(triples);
						for (int i=triples.size()-1;i>=0;i--)
						{
							if (triples.get(i).cards[0].rank>lastCards.cards[0].rank)
							{
								CardHand pair=new CardHand();
								pair.addCard(triples.get(i).cards[1]);
								pair.addCard(triples.get(i).cards[2]);
								selectedTemp.copyFrom(pair);
								count=2;
								break search;
							}
						}
						// Last try: any two adjacent cards of equal rank above the last play's
						// rank.
						for (int i=myCards.size-1;i>0;i--)
						{
							if (myCards.cards[i].rank==myCards.cards[i-1].rank
									&& myCards.cards[i].rank>lastCards.cards[0].rank)
							{
								selectedTemp.addCard(myCards.cards[i-1]);
								selectedTemp.addCard(myCards.cards[i]);
								count=2;
								break search;
							}
						}
						break;
					}
					case 5:
					{
						Vector<CardHand> triples=new Vector<>();
						myCards.collectTriples(triples);
						for (int i=triples.size()-1;i>=0;i--)
						{
							if (triples.get(i).beatsHand(lastCards))
							{
								selectedTemp.copyFrom(triples.get(i));
								count=3;
								break search;
							}
						}
						// When no collected triple wins, looks for any three adjacent equal ranks
						// above the last play.
						for (int i=myCards.size-1;i>=2;i--)
						{
							if (myCards.cards[i].rank==myCards.cards[i-1].rank
									&& myCards.cards[i].rank==myCards.cards[i-2].rank
									&& myCards.cards[i].rank>lastCards.cards[0].rank)
							{
								selectedTemp.addCard(myCards.cards[i-2]);
								selectedTemp.addCard(myCards.cards[i-1]);
								selectedTemp.addCard(myCards.cards[i]);
								count=3;
								break search;
							}
						}
						break;
					}
					case 6:
					{
						// Works on a copy, so taking out the chosen triple cannot change the real
						// hand, and the kicker cannot come from the triple.
						CardHand rest=new CardHand();
						rest.copyFrom(myCards);
						Vector<CardHand> triples=new Vector<>();
						rest.collectTriples(triples);
						CardHand target=new CardHand();
						target.copyFrom(lastCards);
						// The last play is reordered by sortByCount before its first card's rank
						// is compared with each triple.
						target.sortByCount();
						CardHand main=new CardHand();
						for (int i=triples.size()-1;i>=0;i--)
						{
							if (triples.get(i).cards[0].rank>target.cards[0].rank)
							{
								main.copyFrom(triples.get(i));
								rest.removeCardsOf(triples.get(i));
								break;
							}
						}
						// If a triple was found but no single is left to go with it, the case
						// gives up and falls through to the bomb search.
						if (main.size>0)
						{
							Vector<CardHand> kickers=new Vector<>();
							rest.collectSingles(kickers);
							if (kickers.size()>0)
							{
								main.addAllCards(kickers.get(kickers.size()-1));
								selectedTemp.copyFrom(main);
								count=selectedTemp.size;
								break search;
							}
						}
						break;
					}
					case 7:
					{
						// Same search as type 6, but the kicker is a pair taken from what is left
						// after the triple.
						CardHand rest=new CardHand();
						rest.copyFrom(myCards);
						Vector<CardHand> triples=new Vector<>();
						rest.collectTriples(triples);
						CardHand target=new CardHand();
						target.copyFrom(lastCards);
						target.sortByCount();
						CardHand main=new CardHand();
						for (int i=triples.size()-1;i>=0;i--)
						{
							if (triples.get(i).cards[0].rank>target.cards[0].rank)
							{
								main.copyFrom(triples.get(i));
								rest.removeCardsOf(triples.get(i));
								break;
							}
						}
						if (main.size>0)
						{
							Vector<CardHand> kickers=new Vector<>();
							rest.collectPairs(kickers);
							if (kickers.size()>0)
							{
								main.addAllCards(kickers.get(kickers.size()-1));
								selectedTemp.copyFrom(main);
								count=selectedTemp.size;
								break search;
							}
						}
						break;
					}
					case 8:
					{
						// Passes the rank of the last play's final card and its length, so the
						// straight found has the same length.
						myCards.findShortestStraight(selectedTemp, lastCards.cards[lastCards.size-1].rank, lastCards.size);
						if (selectedTemp.size>0)
						{
							count=selectedTemp.size;
							break search;
						}
						break;
					}
					case 9:
					{
						Vector<CardHand> straights=new Vector<>();
						// Only pair sequences of the same total size are collected; canBeat with
						// type 9 picks the winner.
						myCards.collectPairStraightsOfSize(straights, lastCards.size);
						for (int i=straights.size()-1;i>=0;i--)
						{
							if (straights.get(i).canBeat(lastCards, 9))
							{
								selectedTemp.copyFrom(straights.get(i));
								count=selectedTemp.size;
								break search;
							}
						}
						break;
					}
					case 10:
					{
						Vector<CardHand> straights=new Vector<>();
						myCards.collectStraightsOfThree(straights, lastCards.size);
						for (int i=straights.size()-1;i>=0;i--)
						{
							if (straights.get(i).canBeat(lastCards, 10))
							{
								selectedTemp.copyFrom(straights.get(i));
								count=selectedTemp.size;
								break search;
							}
						}
						break;
					}
					case 11:
					{
						CardHand rest=new CardHand();
						rest.copyFrom(myCards);
						Vector<CardHand> straights=new Vector<>();
						// The triple run is three quarters of the last play: an 8-card play gives
						// 8/4 = 2 groups, so a 6-card run plus 2 single kickers.
						rest.collectStraightsOfThree(straights, lastCards.size/4*3);
						CardHand target=new CardHand();
						target.copyFrom(lastCards);
						target.sortByCount();
						// Cuts the sorted last play down to its run part, so its first card is
						// compared with each run.
						target.size=lastCards.size/4*3;
						CardHand main=new CardHand();
						for (int i=straights.size()-1;i>=0;i--)
						{
							if (straights.get(i).cards[0].rank>target.cards[0].rank)
							{
								main.copyFrom(straights.get(i));
								rest.removeCardsOf(straights.get(i));
								break;
							}
						}
						if (main.size>0)
						{
							Vector<CardHand> kickers=new Vector<>();
							rest.collectSingles(kickers);
							if (kickers.size()>=lastCards.size/4)
							{
								for (int n=1;n<=lastCards.size/4;n++)
								{
									main.addAllCards(kickers.get(kickers.size()-n));
								}
								selectedTemp.copyFrom(main);
								count=selectedTemp.size;
								break search;
							}
						}
						break;
					}
					case 12:
					{
						CardHand rest=new CardHand();
						rest.copyFrom(myCards);
						Vector<CardHand> straights=new Vector<>();
						// Three fifths of the last play is the triple run: a 10-card play gives
						// 10/5 = 2 groups, so a 6-card run plus 2 pair kickers.
						rest.collectStraightsOfThree(straights, lastCards.size/5*3);
						CardHand target=new CardHand();
						target.copyFrom(lastCards);
						target.sortByCount();
						target.size=lastCards.size/5*3;
						CardHand main=new CardHand();
						for (int i=straights.size()-1;i>=0;i--)
						{
							if (straights.get(i).cards[0].rank>target.cards[0].rank)
							{
								main.copyFrom(straights.get(i));
								rest.removeCardsOf(straights.get(i));
								break;
							}
						}
						if (main.size>0)
						{
							Vector<CardHand> kickers=new Vector<>();
							rest.collectPairs(kickers);
							if (kickers.size()>=lastCards.size/5)
							{
								for (int n=1;n<=lastCards.size/5;n++)
								{
									main.addAllCards(kickers.get(kickers.size()-n));
								}
								selectedTemp.copyFrom(main);
								count=selectedTemp.size;
								break search;
							}
						}
						break;
					}
					case 13:
					{
						// Four of a kind plus two singles; both kickers come from the copy with
						// the chosen four removed.
						CardHand rest=new CardHand();
						rest.copyFrom(myCards);
						Vector<CardHand> bombs=new Vector<>();
						rest.collectQuads(bombs);
						CardHand target=new CardHand();
						target.copyFrom(lastCards);
						target.sortByCount();
						CardHand main=new CardHand();
						for (int i=bombs.size()-1;i>=0;i--)
						{
							if (bombs.get(i).cards[0].rank>target.cards[0].rank)
							{
								main.copyFrom(bombs.get(i));
								rest.removeCardsOf(bombs.get(i));
								break;
							}
						}
						if (main.size>0)
						{
							Vector<CardHand> kickers=new Vector<>();
							rest.collectSingles(kickers);
							if (kickers.size()>=2)
							{
								main.addAllCards(kickers.get(kickers.size()-1));
								main.addAllCards(kickers.get(kickers.size()-2));
								selectedTemp.copyFrom(main);
								count=selectedTemp.size;
								break search;
							}
						}
						break;
					}
					case 14:
					{
						// Same as type 13, but the two kickers are pairs.
						CardHand rest=new CardHand();
						rest.copyFrom(myCards);
						Vector<CardHand> bombs=new Vector<>();
						rest.collectQuads(bombs);
						CardHand target=new CardHand();
						target.copyFrom(lastCards);
						target.sortByCount();
						CardHand main=new CardHand();
						for (int i=bombs.size()-1;i>=0;i--)
						{
							if (bombs.get(i).cards[0].rank>target.cards[0].rank)
							{
								main.copyFrom(bombs.get(i));
								rest.removeCardsOf(bombs.get(i));
								break;
							}
						}
						if (main.size>0)
						{
							Vector<CardHand> kickers=new Vector<>();
							rest.collectPairs(kickers);
							if (kickers.size()>=2)
							{
								main.addAllCards(kickers.get(kickers.size()-1));
								main.addAllCards(kickers.get(kickers.size()-2));
								selectedTemp.copyFrom(main);
								count=selectedTemp.size;
								break search;
							}
						}
						break;
					}
					default:
						break;
				}

				// 同类型压不过时用炸弹
				Vector<CardHand> bombs=new Vector<>();
				// Reached when no case found a move of the same type, including when a main group
				// was found but not enough kickers.
				myCards.collectQuads(bombs);
				for (int i=bombs.size()-1;i>=0;i--)
				{
					if (bombs.get(i).beatsHand(lastCards))
					{
						selectedTemp.copyFrom(bombs.get(i));
						count=selectedTemp.size;
						break search;
					}
				}
				// 最大的两张牌值为 21 和 20 时一起打出
				if (myCards.cards[0].rank==21 && myCards.cards[1].rank==20)
				{
					selectedTemp.addCard(myCards.cards[0]);
					selectedTemp.addCard(myCards.cards[1]);
					selectedTemp.sortCards();
					count=selectedTemp.size;
				}
				else
				{
					// Nothing beats the last play, so the player passes.
					count=0;
				}
			}
		}

		if (count > 0)
		{
			// Maps the chosen cards onto the hand's own Card objects, since playCards removes
			// cards using selectedCards.
			selectMatching(selectedTemp);

			// With isPlay false the move stays selected in the hand and is not played.
			if (isPlay)
			{
				playCards();
			}
		}
		else
		{
			passTurn();
		}
	}

}
