/*
 * Tallies cards by rank into 22 slots and hands out increasing sequence numbers; reset zeroes the
 * counts, tally, counter and depth.
 */
package com.pridatra.lord.game;

import java.util.Vector;

public final class CardTally
{
  CardTally()
  {
    reset();
  }

  public final void countCards(CardHand hand)
  {
    for (int i = 0; i < hand.size; i++){
    	// Counts add up across calls until reset; a rank outside 0 to 21 throws.
    	rankCounts[hand.cards[i].rank]++;
    }
  }

  public final int nextSeq()
  {
    this.counter = (1 + this.counter);
    return this.counter;
  }

  public final void reset() {
    for (int i = 0; i <= 21; i++){
    	this.rankCounts[i] = 0;
    }
    this.tally = 0;
    this.counter = 0;
    this.depth = 0;
  }
  
  int[] rankCounts = new int[22];
  Vector history = new Vector<>();
  int tally;
  int counter;
  int depth;
}
