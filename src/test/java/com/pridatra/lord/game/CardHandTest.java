package com.pridatra.lord.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class CardHandTest {

	// a hand as a play is checked: suits cycle so equal ranks differ, jokers sit in their columns
	private static CardHand hand(int... ranks) {
		CardHand h = new CardHand();
		for (int i = 0; i < ranks.length; i++)
			h.addCard(new Card(ranks[i], ranks[i] == 20 ? 1 : ranks[i] == 21 ? 2 : i % 4));
		h.sortCards();
		return h;
	}

	@Test
	public void handSorterOrdersAHand() {
		// sortByRank orders by rank descending, then by suit descending.
		int[][] rows = { { 3, 0 }, { 15, 1 }, { 20, 1 }, { 3, 3 }, { 21, 2 }, { 15, 2 } };
		assertArrayEquals(new int[][] { { 21, 2 }, { 20, 1 }, { 15, 2 }, { 15, 1 }, { 3, 3 }, { 3, 0 } },
				HandSorter.getInstance().sortByRank(rows));

		// sortByCount puts the largest groups first: four 5s, three 9s, two 7s, then singles by
		// rank, jokers included. Within a group, suits run descending.
		rows = new int[][] { { 4, 0 }, { 7, 1 }, { 9, 0 }, { 5, 0 }, { 21, 2 }, { 9, 3 }, { 5, 3 },
				{ 7, 2 }, { 5, 1 }, { 9, 1 }, { 20, 1 }, { 5, 2 } };
		assertArrayEquals(new int[][] { { 5, 3 }, { 5, 2 }, { 5, 1 }, { 5, 0 }, { 9, 3 }, { 9, 1 },
				{ 9, 0 }, { 7, 2 }, { 7, 1 }, { 21, 2 }, { 20, 1 }, { 4, 0 } },
				HandSorter.getInstance().sortByCount(rows));
	}

	@Test
	public void eachHandTypeIsRecognised() {
		int[][] hands = { { 20, 21 }, { 7, 7, 7, 7 }, { 9 }, { 9, 9 }, { 9, 9, 9 }, { 3, 9, 9, 9 },
				{ 9, 4, 9, 4, 9 }, { 7, 3, 5, 4, 6 }, { 3, 3, 4, 4, 5, 5 }, { 4, 3, 4, 3, 4, 3 },
				{ 3, 3, 3, 4, 4, 4, 7, 9 }, { 9, 3, 3, 3, 4, 4, 4, 7, 7, 9 }, { 6, 6, 6, 6, 3, 9 },
				{ 6, 6, 6, 6, 3, 3, 9, 9 } };
		// The hand at index i has type i + 1, for example 1 for the two jokers and 2 for four of a
		// kind.
		for (int i = 0; i < hands.length; i++)
			assertEquals(i + 1, hand(hands[i]).handType());

		// An empty hand is type 15.
		assertEquals(15, hand().handType());
		// Type 16 means the hand is no play, for example a straight reaching 15, two pairs, or
		// triples that are not consecutive.
		int[][] wrong = { { 3, 4 }, { 20, 9 }, { 3, 4, 5, 6 }, { 11, 12, 13, 14, 15 }, { 9, 9, 9, 4, 5 },
				{ 3, 3, 4, 4 }, { 3, 3, 3, 5, 5, 5 }, { 6, 6, 6, 6, 3, 3, 9 } };
		for (int[] w : wrong)
			assertEquals(16, hand(w).handType());
	}

	@Test
	public void whichHandBeatsWhich() {
		// With an empty lead, any valid play beats it and an invalid one does not.
		CardHand lead = hand();
		assertTrue(hand(3).beatsHand(lead));
		assertFalse(hand(3, 4).beatsHand(lead));

		assertTrue(hand(9, 9).beatsHand(hand(8, 8)));
		assertFalse(hand(8, 8).beatsHand(hand(9, 9)));
		assertFalse(hand(8, 8).beatsHand(hand(8, 8)));
		// Triples compare by the triple's rank alone: 10 beats 9 even though its kicker 3 is lower
		// than 14.
		assertTrue(hand(10, 10, 10, 3).beatsHand(hand(9, 9, 9, 14)));
		assertTrue(hand(4, 5, 6, 7, 8).beatsHand(hand(3, 4, 5, 6, 7)));
		// A straight of another length never beats one of a different length.
		assertFalse(hand(4, 5, 6, 7, 8, 9).beatsHand(hand(3, 4, 5, 6, 7)));
		// A hand of another type never beats the lead, unless it is a bomb or the rocket.
		assertFalse(hand(14, 14).beatsHand(hand(3)));

		CardHand bomb = hand(3, 3, 3, 3);
		// A bomb beats any hand that is not a bomb; between bombs, the higher rank wins.
		assertTrue(bomb.beatsHand(hand(15)));
		assertTrue(bomb.beatsHand(hand(3, 3, 3, 4, 4, 4, 7, 9)));
		assertTrue(hand(4, 4, 4, 4).beatsHand(bomb));
		assertFalse(bomb.beatsHand(hand(4, 4, 4, 4)));

		// The rocket beats everything, even the highest bomb.
		CardHand rocket = hand(21, 20);
		assertTrue(rocket.beatsHand(hand(15, 15, 15, 15)));
		assertTrue(rocket.beatsHand(hand(15)));
		assertFalse(hand(15, 15, 15, 15).beatsHand(rocket));
		assertFalse(hand(21).beatsHand(rocket));
	}

	// a hand of the big joker alone has no second card to pair it into a rocket
	@Test
	public void aLoneBigJokerIsASingle() {
		Vector<CardHand> singles = new Vector<>();
		hand(21).collectSinglesWithJokers(singles);
		assertEquals(21, singles.get(0).cards[0].rank);
	}
}
