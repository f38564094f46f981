/*
 * Holds up to 20 cards in a size-counted array and answers questions about them: which type code
 * they form, whether they beat another hand, and which singles, pairs, triples, quads, straights
 * and chains can be cut from them. Most checks assume the cards run from highest rank down, as the
 * type tests and run-walking collectors show, and addAllCards re-sorts through sortCards after
 * appending. The collect methods append new CardHand objects to a caller's Vector and return its
 * new size, or 0 when too few groups exist. splitSequences chains findShortestStraight,
 * removeCardsOf and the collectors on a private copy. countBombs fills valueFlags, which
 * minUnflaggedValue later reads, while sortCards and copyFrom refresh countByRank.
 */
package com.pridatra.lord.game;

import android.util.Config;

import com.pridatra.ads.Logger;

import java.util.Vector;

public final class CardHand {
	/**
	 * Every constructor gives it 20 slots; addCard and prependCard write at size without checking,
	 * so a hand must stay at 20 cards or fewer.
	 */
	Card cards[];
	/**
	 * Number of live entries at the front of cards; entries past it are ignored, and setSize moves
	 * it without touching the array.
	 */
	int size;

	/**
	 * Indexed by rank 0–21; countBombs sets an entry to 1 for each rank it counts as a four-card
	 * group, and minUnflaggedValue skips those ranks.
	 */
	int valueFlags[];

	// how many cards of each rank the hand holds, kept by sortCards and copyFrom
	int countByRank[] = new int[22];

	CardHand() {
		cards = new Card[20];
		size = 0;
		valueFlags = new int[22];
	}

	/**
	 * Builds fresh arrays from the other hand's cards; countByRank and valueFlags start at zero
	 * rather than being copied.
	 */
	private CardHand(CardHand cardhand) {
		cards = new Card[20];
		size = 0;
		valueFlags = new int[22];
		for (int i = 0; i < cardhand.size; i++)
			cards[i] = new Card(cardhand.cards[i]);

		size = cardhand.size;
	}

	/**
	 * Takes the first i cards of acard; handType and countBombs use it for copies they can reorder
	 * with sortByCount without disturbing this hand.
	 */
	CardHand(Card acard[], int i) {
		cards = new Card[20];
		size = 0;
		valueFlags = new int[22];
		for (int j = 0; j < i; j++)
			cards[j] = new Card(acard[j]);

		size = i;
	}

	/**
	 * Moves every card up one slot and puts a new Card at index 0; splitSequences uses it to
	 * extend a straight at its high end, keeping the top-down order.
	 */
	private void prependCard(Card card1) {
		for (int i = size; i > 0; i--)
			cards[i] = cards[i - 1];

		cards[0] = new Card(card1);
		size++;
	}

	/**
	 * Walks runs of equal rank, with j counting the extra cards in the current run; a run of two
	 * or three yields its last two cards as one hand, while runs of one or four yield nothing.
	 * E.g. ranks 9,9,9,8,8,5 give [9,9] from cards 1–2 and [8,8]. The return counts earlier Vector
	 * entries too.
	 */
	private int collectDuplicateGroups(Vector vector) {
		if (size > 0) {
			int i = cards[0].rank;
			int j = 0;
			// k reaches size so the final run is closed by the else branch.
			for (int k = 1; k <= size; k++)
				if (k != size) {
					if (i == cards[k].rank)
						j++;
					else {
						if (1 == j || 2 == j) {
							CardHand cardhand = new CardHand();
							cardhand.addCard(cards[k - 2]);
							cardhand.addCard(cards[k - 1]);
							vector.add(cardhand);
						}
						j = 0;
					}
					i = cards[k].rank;
				} else {
					if (1 == j || 2 == j) {
						CardHand cardhand1 = new CardHand();
						cardhand1.addCard(cards[k - 2]);
						cardhand1.addCard(cards[k - 1]);
						vector.add(cardhand1);
					}
					break;
				}

			return vector.size();
		} else {
			return 0;
		}
	}

	private boolean isFourOfKind() {
		return size == 4 && cards[1].rank == cards[0].rank
				&& cards[2].rank == cards[0].rank
				&& cards[3].rank == cards[0].rank;
	}

	/**
	 * Counts cards whose rank is above 14.
	 */
	public final int countTwosAndJokers() {
		int i = 0;
		for (int j = 0; j < size; j++)
			if (cards[j].rank > 14)
				i++;

		return i;
	}

	/**
	 * Overwrites this hand with new Cards built from the other's and refreshes countByRank; it
	 * does not sort, so the other's order is kept.
	 */
	public final int copyFrom(CardHand cardhand) {
		for (int i = 0; i < cardhand.size; i++)
			cards[i] = new Card(cardhand.cards[i]);

		size = cardhand.size;
		countRanks();
		return size;
	}

	/**
	 * Each card rank must lie in 0–21, or the increment throws.
	 */
	private void countRanks() {
		for (int i = 0; i <= 21; i++)
			countByRank[i] = 0;
		for (int j = 0; j < size; j++)
			countByRank[cards[j].rank]++;
	}

	/**
	 * Looks for j consecutive ranks, all above i and below 15, starting as low as possible; on
	 * success it adds one card per rank to cardhand, sorts it and returns j, otherwise returns 0.
	 * A hand with fewer than j cards returns 0 at once.
	 */
	public final int findShortestStraight(CardHand cardhand, int i, int j) {
		int k = 0;
		if (size < j)
			return 0;
		Card acard[] = new Card[size];
		int l = size - 1;
		int j1 = 0;
		int k1 = 0;
		// Walking from the last card to the first, skipping repeats and ranks 15 or above, leaves
		// acard with one card per rank in ascending order for a highest-first hand.
		for (; l >= 0; l--)
			if (cards[l].rank != k1 && cards[l].rank < 15) {
				acard[k++] = cards[l];
				k1 = cards[l].rank;
			}

		// The log text is built only when Config.DEBUG is set.
		if (Config.DEBUG) {
			String s = "";
			for (int j3 = 0; j3 < k; j3++) {
				s = (new StringBuilder()).append(s)
						.append(CardLog.cardName(acard[j3].rank)).toString();
			}
			Logger.logInfo("AI", (new StringBuilder()).append("GetShun()  去重后：")
					.append(s).toString());
		}
		// acard2 is the same list reversed, so its highest index holds the lowest rank.
		Card acard2[] = new Card[k];
		int l1 = 0;
		for (int i1 = k - 1; i1 >= 0; i1--)
			acard2[l1++] = acard[i1];

		l1 = 0;
		// Scanning i2 downward visits ranks upward; l1 counts +1 steps since the run began and
		// resets at any gap. E.g. ranks 3,5,7,8,9,10,11,12 with i=2, j=5: l1 reaches 4 at 11, so
		// 11,10,9,8,7 are taken.
		for (int i2 = k - 1; i2 >= 0; i2--) {
			// Ranks at or below i are passed over without updating j1, so they neither start nor
			// break a run.
			if (acard2[i2].rank <= i)
				continue;
			if (acard2[i2].rank == j1 + 1) {
				l1++;
				if (l1 == j - 1) {
					// The run spans i2 to i2+j-1 because higher indices hold lower ranks.
					for (int j2 = 0; j2 < j; j2++)
						cardhand.addCard(acard2[i2 + j2]);

					cardhand.sortCards();
					CardLog.logHand("GetShun()  取出的最短长度单顺:", cardhand);
					return j;
				}
			} else {
				l1 = 0;
			}
			j1 = acard2[i2].rank;
		}

		return 0;
	}

	public final int removeHands(Vector vector) {
		for (int i = 0; i < vector.size(); i++) {
			CardHand cardhand = (CardHand) vector.get(i);
			removeCardsOf(cardhand);
		}

		return size;
	}

	/**
	 * i is a card count; k=i/2-1 is the number of one-rank links a chain of i/2 pair groups needs.
	 * Only a run of exactly that length is taken, since a longer run leaves l above k and yields
	 * nothing. Groups come from collectDuplicateGroups, so a triple can supply a pair.
	 */
	public final int collectPairStraightsOfSize(Vector vector, int i) {
		int k = i / 2 - 1;
		Vector vector1 = new Vector();
		if (collectDuplicateGroups(vector1) < 3)
			return 0;
		int i1 = ((CardHand) vector1.get(0)).cards[0].rank;
		int l = 0;
		for (int j1 = 1; j1 <= vector1.size(); j1++) {
			// A group of rank 15 resets the count, so it never links to the rank below it.
			if (15 != i1) {
				if (j1 == vector1.size()) {
					if (l == k) {
						CardHand cardhand = new CardHand();
						for (int k1 = 1; k1 <= l + 1; k1++)
							cardhand.addAllCards((CardHand) vector1.get(j1 - k1));

						vector.add(cardhand);
					}
					break;
				}
				// Groups come highest-first, so a link means the previous rank minus this one is
				// 1.
				if (i1 - ((CardHand) vector1.get(j1)).cards[0].rank == 1) {
					l++;
				} else {
					if (l == k) {
						CardHand cardhand1 = new CardHand();
						for (int l1 = 1; l1 <= l + 1; l1++)
							cardhand1.addAllCards((CardHand) vector1
									.get(j1 - l1));

						vector.add(cardhand1);
						// E.g. with k=2 and a chain in groups 0–2 broken at group 3, j1 becomes 2,
						// so comparisons restart from group 2 inside the chain just taken.
						j1 = (j1 - k) + 1;
					}
					l = 0;
				}
			} else {
				l = 0;
			}
			i1 = ((CardHand) vector1.get(j1)).cards[0].rank;
		}

		return vector.size();
	}

	/**
	 * Changes only the count; cards past the new size stay in the array and reappear if size
	 * grows.
	 */
	public final void setSize(int i) {
		size = i;
	}

	/**
	 * Stores a new Card built from card1 rather than card1 itself, and does not re-sort.
	 */
	public final void addCard(Card card1) {
		cards[size++] = new Card(card1);
	}

	/**
	 * i is the other hand's type code from handType. Tests run in order: another hand of type 1 is
	 * never beaten; an empty or invalid own hand never wins; own type 1 wins otherwise; any valid
	 * hand beats an empty one; with differing types only an own type 2 wins; equal types also need
	 * equal sizes.
	 */
	public final boolean canBeat(CardHand cardhand, int i) {
		if (i == 1)
			return false;
		int j = handType();
		if (j == 15 || j == 16)
			return false;
		if (j == 1)
			return true;
		if (i == 15)
			return true;
		if (j != i)
			return j == 2;
		if (size != cardhand.size)
			return false;
		switch (j) {
		default:
			break;

		// These types are decided by the top card of a highest-first hand, e.g. a run 10..6 beats
		// 9..5.
		case 2:
		case 3:
		case 4:
		case 5:
		case 8:
		case 9:
		case 10:
			return cards[0].rank > cardhand.cards[0].rank;

		// Types with attached cards compare copies sorted by count, the order handType relies on
		// to bring the repeated group to the front. E.g. 7,7,7,4 beats 6,6,6,13.
		case 6:
		case 7:
		case 11:
		case 12:
		case 13:
		case 14:
			CardHand cardhand1 = new CardHand(this);
			cardhand1.sortByCount();
			CardHand cardhand2 = new CardHand(cardhand);
			cardhand2.sortByCount();
			return cardhand1.cards[0].rank > cardhand2.cards[0].rank;
		}
		return false;
	}

	/**
	 * Returns 0 for an empty hand.
	 */
	public final int minValue() {
		int i = 0;
		if (size > 0) {
			i = cards[0].rank;
			for (int j = 1; j < size; j++)
				if (i > cards[j].rank)
					i = cards[j].rank;

		}
		return i;
	}

	/**
	 * Carves straights of five or more cards out of a copy and appends them to vector, leaving
	 * this hand unchanged. Returns 0 without touching vector when no straight is found, else
	 * vector's size.
	 */
	public final int splitSequences(Vector vector) {
		CardHand cardhand = new CardHand(this);
		int ai[] = new int[20];
		for (int i = 0; i < 20; i++)
			ai[i] = 0;

		Vector vector1 = new Vector();
		// ai marks ranks up to 14 forming an exact triple in the full hand, for the trimming step
		// below.
		cardhand.collectTriples(vector1);
		for (int l = 0; l < vector1.size(); l++)
			if (((CardHand) vector1.get(l)).cards[0].rank <= 14)
				ai[((CardHand) vector1.get(l)).cards[0].rank] = 1;

		Vector vector2 = new Vector();
		// At most four shortest straights above rank 2 are taken, each removed from the copy
		// before the next search, so no two share a card.
		for (int i1 = 0; i1 < 4; i1++) {
			CardHand cardhand1 = new CardHand();
			if (cardhand.findShortestStraight(cardhand1, 2, 5) == 0)
				break;
			vector2.add(cardhand1);
			cardhand.removeCardsOf(cardhand1);
		}

		if (vector2.size() == 0)
			return 0;
		CardLog.logHand("GetAllShun()  剩下的牌:", cardhand);
		// Each leftover card below rank 15 is tried against the straights from last to first: one
		// rank above a straight's top goes in front, one rank below its bottom goes at the end.
		for (int j1 = 0; j1 < cardhand.size; j1++)
			if (cardhand.cards[j1].rank < 15) {
				int k = vector2.size() - 1;
				do {
					if (k < 0)
						break;
					if (cardhand.cards[j1].rank
							- ((CardHand) vector2.get(k)).cards[0].rank == 1) {
						((CardHand) vector2.get(k))
								.prependCard(cardhand.cards[j1]);
						cardhand.removeCard(cardhand.cards[j1]);
						CardLog.logDebug((new StringBuilder())
								.append("顺子添进一个值：")
								.append(cardhand.cards[0].rank).toString());
						// the scan starts again at the highest card
						j1 = -1;
						break;
					}
					if (((CardHand) vector2.get(k)).cards[((CardHand) vector2
							.get(k)).size - 1].rank
							- cardhand.cards[j1].rank == 1) {
						int addedRank = cardhand.cards[j1].rank;
						((CardHand) vector2.get(k)).addCard(cardhand.cards[j1]);
						cardhand.removeCard(cardhand.cards[j1]);
						// The removal shifted the next card into slot j1, so stepping back keeps
						// it from being skipped.
						j1--;
						CardLog.logDebug((new StringBuilder())
								.append("顺子添进一个值：")
								.append(addedRank).toString());
						break;
					}
					k--;
				} while (true);
			}

		// Joins a straight to an earlier one whose top is one rank below its bottom, e.g. 12..8
		// and 7..3 become 12..3. After a merge k1 is set to the last index and the loop's
		// decrement then moves it one lower.
		for (int k1 = vector2.size() - 1; k1 > 0; k1--) {
			for (int l1 = k1 - 1; l1 >= 0; l1--)
				if (((CardHand) vector2.get(k1)).cards[((CardHand) vector2
						.get(k1)).size - 1].rank
						- ((CardHand) vector2.get(l1)).cards[0].rank == 1) {
					((CardHand) vector2.get(k1))
							.addAllCards((CardHand) vector2.get(l1));
					vector2.remove(l1);
					k1 = vector2.size() - 1;
					break;
				}

		}

		// ai1 marks ranks up to 14 forming exact pairs among the leftover cards.
		int ai1[] = new int[20];
		for (int i2 = 0; i2 < 20; i2++)
			ai1[i2] = 0;

		Vector vector3 = new Vector();
		cardhand.collectPairs(vector3);
		for (int j2 = 0; j2 < vector3.size(); j2++)
			if (((CardHand) vector3.get(j2)).cards[0].rank <= 14)
				ai1[((CardHand) vector3.get(j2)).cards[0].rank] = 1;

		// Long straights give up end cards whose rank is a pair in the rest
		// and a triple in the original hand.
		for (int k2 = 0; k2 < vector2.size(); k2++) {
			// The size test keeps each trimmed straight at five cards or more; the top end is
			// trimmed before the bottom. E.g. 9..3, with 9 a triple in the hand and two 9s left
			// over, loses its 9.
			while (((CardHand) vector2.get(k2)).size >= 6) {
				int i3 = ((CardHand) vector2.get(k2)).cards[0].rank;
				if (ai1[i3] != 1 || ai[i3] != 1)
					break;
				Card card1 = ((CardHand) vector2.get(k2)).cards[0];
				((CardHand) vector2.get(k2)).removeCard(card1);
				CardLog.logDebug((new StringBuilder()).append("顺子剪去一个值：")
						.append(card1.rank).toString());
			}
			while (((CardHand) vector2.get(k2)).size >= 6) {
				int i3 = ((CardHand) vector2.get(k2)).cards[((CardHand) vector2
						.get(k2)).size - 1].rank;
				if (ai1[i3] != 1 || ai[i3] != 1)
					break;
				Card card2 = ((CardHand) vector2.get(k2)).cards[((CardHand) vector2
						.get(k2)).size - 1];
				((CardHand) vector2.get(k2)).removeCard(card2);
			}
		}

		for (int j3 = 0; j3 < vector2.size(); j3++)
			vector.add((CardHand) vector2.get(j3));

		return vector.size();
	}

	/**
	 * Same walk as collectPairStraightsOfSize over exact triples: k=i/3-1, at least two triples
	 * are needed, and only a run of exactly i/3 consecutive triples is taken. E.g. i=6 with
	 * triples 8 and 7 yields one six-card hand.
	 */
	public final int collectStraightsOfThree(Vector vector, int i) {
		int k = i / 3 - 1;
		Vector vector1 = new Vector();
		if (collectTriples(vector1) < 2)
			return 0;
		int i1 = ((CardHand) vector1.get(0)).cards[0].rank;
		int l = 0;
		for (int j1 = 1; j1 <= vector1.size(); j1++) {
			if (15 != i1) {
				if (j1 == vector1.size()) {
					if (l == k) {
						CardHand cardhand = new CardHand();
						for (int k1 = 1; k1 <= l + 1; k1++)
							cardhand.addAllCards((CardHand) vector1.get(j1 - k1));

						vector.add(cardhand);
					}
					break;
				}
				if (i1 - ((CardHand) vector1.get(j1)).cards[0].rank == 1) {
					l++;
				} else {
					if (l == k) {
						CardHand cardhand1 = new CardHand();
						for (int l1 = 1; l1 <= l + 1; l1++)
							cardhand1.addAllCards((CardHand) vector1
									.get(j1 - l1));

						vector.add(cardhand1);
						j1 = (j1 - k) + 1;
					}
					l = 0;
				}
			} else {
				l = 0;
			}
			i1 = ((CardHand) vector1.get(j1)).cards[0].rank;
		}

		return vector.size();
	}

	/**
	 * Adds only the first rank-15 card and reports whether one was found.
	 */
	public final boolean copyTwoTo(CardHand cardhand) {
		boolean flag = false;
		for (int i = 0; i < size; i++) {
			if (15 != cards[i].rank)
				continue;
			cardhand.addCard(cards[i]);
			flag = true;
			break;
		}

		return flag;
	}

	public final boolean containsValue(int i) {
		boolean flag = false;
		for (int j = 0; j < size; j++) {
			if (i != cards[j].rank)
				continue;
			flag = true;
			break;
		}

		return flag;
	}

	/**
	 * Matches with isSameCard; from the first match on, each later card moves down one slot, so
	 * order is kept and only that first match goes. When nothing matches, only a log line is
	 * written.
	 */
	public final void removeCard(Card card1) {
		boolean flag = false;
		for (int i = 0; i < size; i++) {
			if (cards[i].isSameCard(card1))
				flag = true;
			if (flag == true && i != size - 1)
				cards[i] = cards[i + 1];
		}

		if (flag == true) {
			size--;
		} else {
			Logger.logInfo("Deletecard", "Deletecard:error");
		}
	}

	/**
	 * Lowest rank not flagged in valueFlags, using 0 for none found; it reflects the last
	 * countBombs call and equals minValue while no flags are set. Returns 0 when every card's rank
	 * is flagged.
	 */
	public final int minUnflaggedValue() {
		if (size == 0)
			return 0;
		int i = 0;
		for (int j = 0; j < size; j++)
			if (valueFlags[cards[j].rank] != 1)
				if (i == 0)
					i = cards[j].rank;
				else if (i > cards[j].rank)
					i = cards[j].rank;

		return i;
	}

	/**
	 * Unlike collectDuplicateGroups, only runs of exactly two equal ranks become pairs; triples
	 * and quads are left out.
	 */
	public final int collectPairs(Vector vector) {
		if (size > 0) {
			int i = cards[0].rank;
			int j = 0;
			for (int k = 1; k <= size; k++)
				if (k != size) {
					if (i == cards[k].rank)
						j++;
					else {
						if (1 == j) {
							CardHand cardhand = new CardHand();
							cardhand.addCard(cards[k - 2]);
							cardhand.addCard(cards[k - 1]);
							vector.add(cardhand);
						}
						j = 0;
					}
					i = cards[k].rank;
				} else {
					if (1 == j) {
						CardHand cardhand1 = new CardHand();
						cardhand1.addCard(cards[k - 2]);
						cardhand1.addCard(cards[k - 1]);
						vector.add(cardhand1);
					}
					break;
				}

			return vector.size();
		} else {
			return 0;
		}
	}

	/**
	 * Derives the other hand's type itself, so callers need not call handType first.
	 */
	public final boolean beatsHand(CardHand cardhand) {
		return canBeat(cardhand, cardhand.handType());
	}

	public final int maxValue() {
		int i = 0;
		if (size > 0) {
			i = cards[0].rank;
			for (int j = 1; j < size; j++)
				if (i < cards[j].rank)
					i = cards[j].rank;

		}
		return i;
	}

	/**
	 * Gathers the kept cards in a new hand and copies them back through copyFrom, which refreshes
	 * countByRank. A card of the other hand that Card.beats reports ahead of our current card is
	 * skipped; once the other hand runs out, the rest of ours is kept. Returns the new size.
	 */
	public final int removeCardsOf(CardHand cardhand) {
		CardHand cardhand1 = new CardHand();
		int i = 0;
		int j = 0;
		// Both hands are walked in order; cards not in the other hand are kept.
		while (i < size && j < cardhand.size) {
			if (cardhand.cards[j].beats(cards[i])) {
				j++;
				continue;
			}
			if (cardhand.cards[j].isSameCard(cards[i])) {
				i++;
				j++;
				continue;
			}
			cardhand1.addCard(cards[i]);
			i++;
		}

		for (; i < size; i++)
			cardhand1.addCard(cards[i]);

		copyFrom(cardhand1);
		return cardhand1.size;
	}

	/**
	 * Same run walk as collectPairs, but only runs of exactly three; a quad is left out.
	 */
	public final int collectTriples(Vector vector) {
		if (size > 0) {
			int i = cards[0].rank;
			int j = 0;
			for (int k = 1; k <= size; k++)
				if (k != size) {
					if (i == cards[k].rank)
						j++;
					else {
						if (2 == j) {
							CardHand cardhand = new CardHand();
							cardhand.addCard(cards[k - 3]);
							cardhand.addCard(cards[k - 2]);
							cardhand.addCard(cards[k - 1]);
							vector.add(cardhand);
						}
						j = 0;
					}
					i = cards[k].rank;
				} else {
					if (2 == j) {
						CardHand cardhand1 = new CardHand();
						cardhand1.addCard(cards[k - 3]);
						cardhand1.addCard(cards[k - 2]);
						cardhand1.addCard(cards[k - 1]);
						vector.add(cardhand1);
					}
					break;
				}

			return vector.size();
		} else {
			return 0;
		}
	}

	/**
	 * Appends then re-sorts the whole hand, so chains built group by group come out in order.
	 */
	public final int addAllCards(CardHand cardhand) {
		for (int i = 0; i < cardhand.size; i++)
			addCard(cardhand.cards[i]);

		sortCards();
		return size;
	}

	/**
	 * Runs of exactly four equal ranks become four-card hands.
	 */
	public final int collectQuads(Vector vector) {
		if (size > 0) {
			int i = cards[0].rank;
			int j = 0;
			for (int k = 1; k <= size; k++)
				if (k != size) {
					if (i == cards[k].rank)
						j++;
					else {
						if (3 == j) {
							CardHand cardhand = new CardHand();
							cardhand.addCard(cards[k - 4]);
							cardhand.addCard(cards[k - 3]);
							cardhand.addCard(cards[k - 2]);
							cardhand.addCard(cards[k - 1]);
							vector.add(cardhand);
						}
						j = 0;
					}
					i = cards[k].rank;
				} else {
					if (3 == j) {
						CardHand cardhand1 = new CardHand();
						cardhand1.addCard(cards[k - 4]);
						cardhand1.addCard(cards[k - 3]);
						cardhand1.addCard(cards[k - 2]);
						cardhand1.addCard(cards[k - 1]);
						vector.add(cardhand1);
					}
					break;
				}

			return vector.size();
		} else {
			return 0;
		}
	}

	/**
	 * Recounts ranks, then hands (rank, suit) pairs to HandSorter and writes the result back into
	 * the existing Card objects, resetting left, top and selected. A null result leaves the cards
	 * as they were.
	 */
	public final void sortCards() {
		countRanks();
		int i = size;
		if (i == 0)
			return;
		Card acard[] = cards;
		int ai[][] = new int[i][2];
		for (int j = 0; j < i; j++) {
			ai[j][0] = acard[j].rank;
			ai[j][1] = acard[j].suit;
		}

		int ai1[][] = HandSorter.getInstance().sortByRank(ai);
		if (ai1 != null)
			for (int k = 0; k < i; k++) {
				acard[k].rank = ai1[k][0];
				acard[k].suit = ai1[k][1];
				acard[k].left = 0;
				acard[k].top = 0;
				acard[k].selected = false;
			}

	}

	/**
	 * Collects each run of three or more consecutive exact pairs, of any length, with no link from
	 * rank 15; unlike collectPairStraightsOfSize there is no length target and no rescan.
	 */
	public final int collectPairStraights(Vector vector) {
		Vector vector1 = new Vector();
		if (collectPairs(vector1) < 3)
			return 0;
		int j = ((CardHand) vector1.get(0)).cards[0].rank;
		int k = 0;
		for (int l = 1; l <= vector1.size(); l++) {
			if (15 != j) {
				if (l == vector1.size()) {
					if (k >= 2) {
						CardHand cardhand = new CardHand();
						for (int j1 = 1; j1 <= k + 1; j1++)
							cardhand.addAllCards((CardHand) vector1.get(l - j1));

						vector.add(cardhand);
					}
					break;
				}
				if (j - ((CardHand) vector1.get(l)).cards[0].rank == 1)
					k++;
				else {
					if (k >= 2) {
						CardHand cardhand1 = new CardHand();
						for (int k1 = 1; k1 <= k + 1; k1++)
							cardhand1.addAllCards((CardHand) vector1
									.get(l - k1));

						vector.add(cardhand1);
					}
					k = 0;
				}
			} else {
				k = 0;
			}
			j = ((CardHand) vector1.get(l)).cards[0].rank;
		}

		return vector.size();
	}

	/**
	 * Same write-back as sortCards but in HandSorter.sortByCount order; countByRank is not
	 * recounted, though the ranks held are unchanged.
	 */
	public final void sortByCount() {
		int i = size;
		if (i == 0)
			return;
		Card acard[] = cards;
		int ai[][] = new int[i][2];
		for (int j = 0; j < i; j++) {
			ai[j][0] = acard[j].rank;
			ai[j][1] = acard[j].suit;
		}

		int k = 0;
		int ai1[][] = HandSorter.getInstance().sortByCount(ai);
		if (ai1 != null)
			for (int l = 0; l < i; l++) {
				acard[k + l].rank = ai1[l][0];
				acard[k + l].suit = ai1[l][1];
				acard[k + l].left = 0;
				acard[k + l].top = 0;
				acard[k + l].selected = false;
			}
	}

	/**
	 * Adds each rank that occurs once, skipping ranks 20 and 21; j holds the previous rank (0
	 * before the first) and i its extra copies. E.g. 21,13,13,9,5 gives 9 and 5. The closing check
	 * adds the last card when its run had no repeat.
	 */
	public final int collectSingles(Vector vector) {
		if (size > 0) {
			int i = 0;
			int j = 0;
			for (int k = 0; k < size; k++)
				if (21 != cards[k].rank && 20 != cards[k].rank) {
					if (j != 0)
						if (j == cards[k].rank)
							i++;
						else {
							if (i == 0) {
								CardHand cardhand = new CardHand();
								cardhand.addCard(cards[k - 1]);
								vector.add(cardhand);
							}
							i = 0;
						}
					j = cards[k].rank;
				}

			if (i == 0) {
				CardHand cardhand1 = new CardHand();
				cardhand1.addCard(cards[size - 1]);
				vector.add(cardhand1);
			}
			return vector.size();
		} else {
			return 0;
		}
	}

	/**
	 * Like collectSingles, but first adds the top card as a single when it is rank 20 or 21,
	 * unless the hand opens with 21 then 20, in which case neither is added.
	 */
	public final int collectSinglesWithJokers(Vector vector) {
		if (size > 0) {
			if (size > 1 && 21 == cards[0].rank && 20 == cards[1].rank)
				;
			else if (21 == cards[0].rank || 20 == cards[0].rank) {
				CardHand cardhand = new CardHand();
				cardhand.addCard(cards[0]);
				vector.add(cardhand);
			}
			int i = 0;
			int j = 0;
			for (int k = 0; k < size; k++)
				if (21 != cards[k].rank && 20 != cards[k].rank) {
					if (j != 0)
						if (j == cards[k].rank)
							i++;
						else {
							if (i == 0) {
								CardHand cardhand1 = new CardHand();
								cardhand1.addCard(cards[k - 1]);
								vector.add(cardhand1);
							}
							i = 0;
						}
					j = cards[k].rank;
				}

			if (i == 0) {
				CardHand cardhand2 = new CardHand();
				cardhand2.addCard(cards[size - 1]);
				vector.add(cardhand2);
			}
			return vector.size();
		} else {
			return 0;
		}
	}

	public final boolean isSingle() {
		return size == 1;
	}

	public final boolean isPair() {
		return size == 2 && cards[1].rank == cards[0].rank;
	}

	public final boolean isTriple() {
		return size == 3 && cards[1].rank == cards[0].rank
				&& cards[2].rank == cards[0].rank;
	}

	/**
	 * Each block of three must hold one rank, each block one rank below the block before, and the
	 * top rank under 15. E.g. 9,9,9,8,8,8 passes; 9,9,9,7,7,7 fails.
	 */
	public final boolean isTripleStraight() {
		if (size >= 6 && size % 3 == 0 && cards[0].rank < 15) {
			int i = cards[0].rank;
			int j = cards[1].rank;
			int k = cards[2].rank;
			for (int l = 0; l < size; l += 3)
				if (l < 3
						|| (i - cards[l].rank == 1 && j - cards[l + 1].rank == 1 && k
								- cards[l + 2].rank == 1)) {
					i = cards[l].rank;
					j = cards[l + 1].rank;
					k = cards[l + 2].rank;
					if (i != j || i != k)
						return false;
				} else {
					return false;
				}

			return true;
		} else {
			return false;
		}
	}

	// Returns 15 for an empty hand, 16 for a hand that forms no valid type,
	// otherwise the type code checked below in order.
	public final int handType() {
		if (size == 0)
			return 15;
		// Type 1 is exactly rank 21 followed by rank 20; the checks run in this order and the
		// first that fits decides.
		if (size == 2 && cards[0].rank == 21 && cards[1].rank == 20)
			return 1;
		if (isFourOfKind())
			return 2;
		if (isSingle())
			return 3;
		if (isPair())
			return 4;
		if (isTriple())
			return 5;
		// four cards: the middle pair matches exactly one of the outer cards
		boolean flag = false;
		// E.g. 7,7,7,4 and 9,4,4,4 both give i=2, since exactly one of cards 0 and 3 matches the
		// middle pair.
		if (size == 4 && cards[2].rank == cards[1].rank) {
			int i = cards[1].rank == cards[0].rank ? 1 : 0;
			i++;
			if (cards[3].rank == cards[2].rank)
				i++;
			flag = i == 2;
		}
		if (flag)
			return 6;
		// five cards: both ends are pairs and the middle card joins exactly one of them
		boolean flag1 = false;
		// k ends at 2 for 9,9,9,4,4 or 9,9,4,4,4.
		if (size == 5 && cards[1].rank == cards[0].rank
				&& cards[4].rank == cards[3].rank) {
			int k = cards[2].rank == cards[1].rank ? 2 : 1;
			if (cards[3].rank == cards[2].rank)
				k++;
			flag1 = k + 1 == 3;
		}
		if (flag1)
			return 7;
		boolean flag2 = false;
		// Type 8: five or more cards, top rank below 15, each card one rank below the last, e.g.
		// 10,9,8,7,6.
		if (size >= 5 && cards[0].rank < 15) {
			flag2 = true;
			int j = cards[0].rank;
			for (int j1 = 0; j1 < size; j1++) {
				if (j1 > 0 && j - cards[j1].rank != 1) {
					flag2 = false;
					break;
				}
				j = cards[j1].rank;
			}
		}
		if (flag2)
			return 8;
		boolean flag3 = false;
		// Type 9: an even count of six or more, each equal-rank pair one below the pair before,
		// e.g. 8,8,7,7,6,6.
		if (size >= 6 && size % 2 == 0 && cards[0].rank < 15) {
			flag3 = true;
			int l2 = cards[0].rank;
			int k3 = cards[1].rank;
			for (int i4 = 0; i4 < size; i4 += 2) {
				if (i4 >= 2
						&& (l2 - cards[i4].rank != 1 || k3 - cards[i4 + 1].rank != 1)) {
					flag3 = false;
					break;
				}
				l2 = cards[i4].rank;
				k3 = cards[i4 + 1].rank;
				if (l2 != k3) {
					flag3 = false;
					break;
				}
			}
		}
		if (flag3)
			return 9;
		if (isTripleStraight())
			return 10;
		boolean flag4 = false;
		// Type 11: after sortByCount the first three quarters must be a triple chain; the rest is
		// not checked. E.g. eight cards give a six-card chain plus two others.
		if (size >= 8 && size % 4 == 0) {
			Card acard[] = cards;
			int j2 = size;
			CardHand cardhand = new CardHand(acard, j2);
			cardhand.sortByCount();
			cardhand.size = j2 / 4 * 3;
			flag4 = cardhand.isTripleStraight();
		}
		if (flag4)
			return 11;
		boolean flag5 = false;
		// Type 12: the first three fifths must be a triple chain and the rest must split into
		// equal-rank pairs, e.g. ten cards as a six-card chain and two pairs.
		if (size >= 10 && size % 5 == 0) {
			Card acard1[] = cards;
			int k2 = size;
			CardHand cardhand1 = new CardHand(acard1, k2);
			cardhand1.sortByCount();
			int l3 = k2 / 5 * 3;
			cardhand1.size = l3;
			if (cardhand1.isTripleStraight()) {
				flag5 = true;
				int j4 = l3;
				while (j4 < k2)
					if (cardhand1.cards[j4].rank != cardhand1.cards[j4 + 1].rank) {
						flag5 = false;
						break;
					} else {
						j4 += 2;
					}
			}
		}
		if (flag5)
			return 12;
		boolean flag6 = false;
		// Type 13: six cards whose first four after sortByCount share a rank; the other two are
		// not checked.
		if (size == 6) {
			Card acard2[] = cards;
			int l1 = size;
			CardHand cardhand2 = new CardHand(acard2, l1);
			cardhand2.sortByCount();
			cardhand2.size = 4;
			flag6 = cardhand2.isFourOfKind();
		}
		if (flag6)
			return 13;
		boolean flag7 = false;
		// Type 14: eight cards, four of one rank followed by two equal-rank pairs.
		if (size == 8) {
			Card acard3[] = cards;
			int i3 = size;
			CardHand cardhand3 = new CardHand(acard3, i3);
			cardhand3.sortByCount();
			cardhand3.size = 4;
			if (cardhand3.isFourOfKind()) {
				flag7 = true;
				int l4 = 4;
				while (l4 < i3)
					if (cardhand3.cards[l4].rank != cardhand3.cards[l4 + 1].rank) {
						flag7 = false;
						break;
					} else {
						l4 += 2;
					}
			}
		}
		if (flag7)
			return 14;
		else
			return 16;
	}

	/**
	 * Checks only the first card, so it depends on a highest-first order.
	 */
	public final boolean hasBigJoker() {
		return size > 0 && 21 == cards[0].rank;
	}

	/**
	 * Looks at the first two slots, where rank 20 sits behind a rank-21 card.
	 */
	public final boolean hasSmallJoker() {
		return (size > 0 && 20 == cards[0].rank) || (size >= 2 && 20 == cards[1].rank);
	}

	/**
	 * Clears valueFlags, then walks a count-sorted copy: while each card matches the current
	 * group's first card, every fourth card flags that rank and starts a new group. E.g.
	 * 9,9,9,9,6,6,6,6,3 flags 9 and 6 and returns 2; the walk stops at the first group under four.
	 */
	public final int countBombs() {
		for (int i = 0; i <= 21; i++)
			valueFlags[i] = 0;

		int j = size;
		Card acard[] = cards;
		CardHand cardhand = new CardHand(acard, j);
		cardhand.sortByCount();
		Card acard1[] = cardhand.cards;
		int k = 0;
		for (int l = 1; l < j && acard1[l].rank == acard1[k].rank; l++)
			if ((l + 1) % 4 == 0) {
				valueFlags[acard1[l].rank] = 1;
				k = l + 1;
				l++;
			}

		return k / 4;
	}

	/**
	 * Counts rank-15 cards among the first six slots, or all slots when the hand is smaller.
	 */
	public final int countTwosInFirstSix() {
		int j = size > 6 ? 6 : size;
		int k = 0;
		for (int l = 0; l < j; l++)
			if (15 == cards[l].rank)
				k++;

		return k;
	}
}
