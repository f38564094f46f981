package com.pridatra.offerwall;

/**
 * Ids of the wall's layouts, looked up by name in OfferWallActivity.
 */
public final class LayoutIds {
	/**
	 * These stay 0 until they are looked up, since static ints start at 0.
	 */
	public static int progressLayout;
	public static int listItemLayout;
	public static int offerWallLayout;
}
