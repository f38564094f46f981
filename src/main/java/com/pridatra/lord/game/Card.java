/*
 * A playing card with a rank, a suit, a selection flag and an on-screen rectangle that is
 * hit-tested after scaling. Cards are ordered by rank, and suit breaks a tie.
 */
package com.pridatra.lord.game;

import com.pridatra.ads.AppUtils;

public final class Card 
{

	int width;
	int height;
	int left;
	int top;
	
	boolean selected = false;
	int rank;	//点数
	int suit;	//类型
	
	Card(int r, int s)
	{
		rank = r;
		suit = s;
		left = 0;
		top = 0;
		
		selected = false;
	}
	
	//复制构造函数
	Card(Card c)	
	{
		rank = c.rank;
		suit = c.suit;
	}
	
	public boolean contains(int x, int y)
	{
		return AppUtils.scaleRect(left, top, left + width, top + height).contains(x, y);
	}
	
	//比较牌的大小
	public boolean beats(Card otherCard)	
	{
		// Equal ranks fall back to suit, so rank 5 suit 2 beats rank 5 suit 1.
		if ((rank == otherCard.rank) && (suit > otherCard.suit))
			return true;
		return (rank > otherCard.rank);
	}
	
	public boolean isSameCard(Card otherCard) {
		if (rank == otherCard.rank && suit == otherCard.suit)
			return true;

		return false;
	}
}
