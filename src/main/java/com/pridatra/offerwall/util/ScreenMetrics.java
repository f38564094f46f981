package com.pridatra.offerwall.util;

/**
 * The screen the wall is drawn on, set by OfferWall.updateScreenMetrics. Layouts are designed for
 * 800x480 (landscape) or designWidth x designHeight (portrait); scaleX and scaleY map design units
 * to pixels, from the origin baseX, baseY.
 */
public final class ScreenMetrics {
	/**
	 * All fields are static and shared by the whole wall.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int orientation;
	/**
	 * 0 until they are set, so any size computed from them before then is 0.
	 */
	public static float scaleX;
	public static float scaleY;
	public static int designWidth = 480;
	public static int designHeight = 800;
	public static float density;
	public static int screenType;
	public static float baseX;
	public static float baseY;
}
