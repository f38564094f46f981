package com.pridatra.lord.data;

/**
 * One shop item: its label, its price and the currency it is paid in (0 gold, 1 panda coins).
 */
public final class RoomTier {

	public String name;
	public int price;
	public int currencyType;

	/**
	 * Package-private, so tiers are only built inside the data package.
	 */
	RoomTier(String n, int p, int c) {
		name = n;
		price = p;
		currencyType = c;
	}
}
