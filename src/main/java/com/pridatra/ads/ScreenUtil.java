/*
 * Reads the display size once, normalizes it so the long side is screenHeight in either
 * orientation, and derives scale factors against an 800x480 design. It also reads channel and
 * pandaId from manifest meta-data, and for one channel it sets offerWallOpen from a remote
 * parameter. Other code reads these static fields after initScreen has run.
 */
package com.pridatra.ads;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenUtil {

	/**
	 * 屏幕高度宽度 像素
	 */
	public static int screenHeight = 800;
	public static int screenWidth = 480;

	/**
	 * 是否ScreenUtil初始化
	 */
	public static boolean initialized = false;
	public static float baseScale = 1.0F;
	public static float xScale = 1.0F;
	public static float yScale = 1.0F;

	public static float zoomScale = 1.0F;
	public static boolean visible = true;
	public static boolean active = true;


	public static String channel = "";

	/**
	 * 熊猫ID
	 */
	public static int pandaId = 0;

	public static boolean offerWallOpen = true;

	/**
	 * 初始化屏幕的大小信息
	 */
	public static void initScreen(Activity activity) {
		// Later calls return here, so the first call also fixes channel and the offer-wall state.
		if (initialized) {
			return;
		}

		DisplayMetrics dm = new DisplayMetrics();
		//将当前默认的屏幕范围数据设置进去
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Logger.logInfo("PandaUtil", "手机屏幕分辨率:" + dm.widthPixels + "*" + dm.heightPixels);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// screenHeight 取长边，screenWidth 取短边
		if (screenWidth < screenHeight) {
			Logger.logInfo("PandaUtil", "switch:"
					+ screenHeight + "*" + screenWidth);
		} else {
			// Example: 1920x1080 reported in landscape is swapped to screenWidth 1080 and
			// screenHeight 1920; a square screen also takes this branch, with no change.
			screenWidth = dm.heightPixels;
			screenHeight = dm.widthPixels;
		}


		//计算相对于 800 * 480 的缩放比例
		if (!initialized) {
			// These first two lines log the values from before the computation.
			Logger.logInfo("PandaUtil", "wfactor="+xScale);
			Logger.logInfo("PandaUtil", "hfactor="+yScale);
			// Example: for 1080x1920, xScale is 2.4, yScale 2.25 and zoomScale 1.7778/1.6667 ≈
			// 1.0667, the aspect ratio relative to 800/480.
			xScale = (screenHeight * 1.0F) / 800F;
			yScale = (screenWidth * 1.0F) / 480F;
			zoomScale = (((float) screenHeight / screenWidth) / 1.6666666F); //缩放比
			initialized = true;
			Logger.logInfo("PandaUtil", "wfactor="+xScale);
			Logger.logInfo("PandaUtil", "hfactor="+yScale);
			Logger.logInfo("PandaUtil", "zfactor="+zoomScale);
		}

		channel = AppUtils.getMetaDataString(activity, "UMENG_CHANNEL");
		pandaId = AppUtils.getMetaDataInt(activity, "PANDAID");
		
		/** 安智渠道：仅当当前版本低于在线参数 open_offerwall 时才开启积分墙 **/
		if (channel.equals("anzhi")) {
			offerWallOpen = false;
			String version = com.analytics.agent.AnalyticsAgent.getParam(activity, "open_offerwall");
			// An empty remote value keeps the offer wall closed on this channel; other channels
			// keep the default of true.
			if (!version.equals("")) {
				String nowversion = AppUtils.getVersionName(activity);
				if (AppUtils.compareVersions(nowversion, version) < 0) {
					offerWallOpen = true;
				}
			}
		}
	}
}
