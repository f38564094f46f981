package com.pridatra.offerwall;

/**
 * Ids of the views in the wall's layouts, looked up by name in OfferWallActivity.
 */
public final class ViewIds {
	/**
	 * These stay 0 until they are looked up, since static ints start at 0.
	 */
	public static int listView;
	public static int image;
	public static int name;
	public static int version;
	public static int size;
	public static int progressBar;
	public static int rate;
	public static int rateSize;
	public static int downloadButton;
	public static int cancelButton;
}
