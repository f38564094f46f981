/*
 * Decides whether to show a third-party banner ad and, if so, puts it and a small close button at
 * the top of an activity. init stores the activity, reads the app version and the "LCONF"
 * preferences through loadConfig, and then runs checkShowAd, whose gates end in showAdView. Three
 * things feed back into what is shown: ad clicks that AdListener counts in the static clickCount,
 * a paid close that closeAdByMoney persists, and refreshConfig. init must run first, because
 * preferences and views are all reached through activity.
 */
package com.pridatra.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.admogo.AdMogoLayout;
import com.admogo.AdMogoManager;

public final class AdController
{
	Activity activity;
	AdMogoLayout adLayout;
	CloseAdView closeButton;
	final String appKey = "YOUR_ADMOGO_APP_KEY";
	/**
	 * Set once the banner exists, so showAdView adds its views to the activity at most once per
	 * controller.
	 */
	boolean adCreated;
	boolean closedByMoney;
	boolean adDisabled;
	String versionName;
	/**
	 * Static, so every controller in the process shares the count and only clearAd(true) resets
	 * it; at 5, checkShowAd stops showing the ad.
	 */
	static int clickCount = 0;
	/**
	 * A value of 1 means show the banner; it is persisted as "adshow" in LCONF.
	 */
	int showAd;

	public AdController()
	{
		adCreated = false;
		closedByMoney = false;
		adDisabled = false;
	}

	private void loadConfig()
	{
		SharedPreferences sp = activity.getSharedPreferences("LCONF", 0);
		showAd = sp.getInt("adshow", 0);
		showAd = 1;
		closedByMoney = sp.getBoolean("closeadbymoney", false);
		Logger.logInfo("getCONF", "adshow=" + showAd);
		Logger.logInfo("getCONF", "closeadbymoney=" + closedByMoney);
	}

	private void showAdView()
	{
		if (adCreated)
			return;
		adCreated = true;
		adLayout = new AdMogoLayout(activity, appKey);
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(AppUtils.scaleX(480), AppUtils.scaleY(72));
		params.topMargin = 0;
		// The banner is 480x72 design units, scaled.
		params.gravity = Gravity.TOP;
		// The listener counts clicks into clickCount and hides the banner from the fifth click on.
		adLayout.setAdMogoListener(new AdListener(this));
		activity.addContentView(adLayout, params);
		com.analytics.agent.AnalyticsAgent.getParam(activity, "closeadmoney");
		closeButton = new CloseAdView(activity, this);
		// The close button is 33x33 design units and is added after the banner, so it sits above
		// it along the top edge.
		params = new android.widget.FrameLayout.LayoutParams(AppUtils.scaleX(33), AppUtils.scaleY(33));
		params.gravity = Gravity.TOP;
		params.topMargin = 0;
		activity.addContentView(closeButton, params);
	}

	public final void init(Activity activity1)
	{
		activity = activity1;
		com.analytics.agent.AnalyticsAgent.refreshParams(activity);
		// If the package lookup fails, versionName stays null; checkShowAd then never matches a
		// non-empty ad_version and shows the ad.
		try
		{
			String packagename = activity.getPackageName();
			versionName = activity.getPackageManager().getPackageInfo(packagename, 0).versionName;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		// activity must be set before this line, since loadConfig reads its preferences.
		loadConfig();
		checkShowAd();
	}

	public final void clearAd(boolean flag)
	{
		AdMogoManager.clear();
		if (closeButton != null)
			closeButton.releaseIcon();
		// refreshAd passes false, which keeps the click count across ad refreshes.
		if (flag)
			clickCount = 0;
	}

	public final boolean isClosedByMoney()
	{
		return closedByMoney;
	}

	public final void closeAdByMoney()
	{
		SharedPreferences.Editor editor = activity.getSharedPreferences("LCONF", 0).edit();
		editor.putBoolean("closeadbymoney", true);
		closedByMoney = true;
		// commit writes synchronously, so a later loadConfig in refreshConfig reads the new flag.
		editor.commit();
		Logger.logInfo("setCONF", "closeadbymoney=" + closedByMoney);
	}

	/**
	 * The checks run in order and the first match decides: disabled, paid close, 5 or more clicks,
	 * stored showAd of 1, then the remote ad_version.
	 */
	public final void checkShowAd()
	{
		if (adDisabled)
		{
			Logger.logInfo("MyAD", "flag = true, not show");
			return;
		}
		if (closedByMoney)
		{
			Logger.logInfo("MyAD", "closeadbymoney = true, not show");
			return;
		}
		if (clickCount >= 5)
		{
			Logger.logInfo("MyAD", "clicknum =" + clickCount + ", MAXCLICK=5, not show");
			return;
		}
		if (showAd == 1)
		{
			Logger.logInfo("MyAD", "showad = 1, will show");
			showAdView();
			return;
		}
		String s = com.analytics.agent.AnalyticsAgent.getParam(activity, "ad_version");
		if ("".equals(s))
		{
			Logger.logInfo("MyAD", "ad_version is null, not show");
			return;
		}
		// Example: installed version 1.2 with ad_version 1.3 shows the ad and stores adshow=1, so
		// later launches skip this remote check; ad_version 1.2 keeps the ad hidden.
		if (s.equals(versionName))
		{
			Logger.logInfo("MyAD", (new StringBuilder("ad_version=")).append(s).append(",version=").append(versionName).append(", not show").toString());
			return;
		} else
		{
			Logger.logInfo("MyAD", (new StringBuilder("ad_version=")).append(s).append(",version=").append(versionName).append(", will show").toString());
			SharedPreferences.Editor editor = activity.getSharedPreferences("LCONF", 0).edit();
			editor.putInt("adshow", 1);
			showAd = 1;
			editor.commit();
			Logger.logInfo("setCONF", "adshow=1");
			showAdView();
			return;
		}
	}

	public final void closeAdOnce()
	{
		Logger.logInfo("MyAD", "CloseadOnce");
		// 8 is View.GONE; only the banner hides, the close button stays, and nothing is persisted.
		if (adLayout != null)
			adLayout.setVisibility(8);
	}

	public final void refreshConfig()
	{
		loadConfig();
		// Preferences are reloaded first, so a close committed by closeAdByMoney hides both views
		// here.
		if (closedByMoney && !adDisabled)
		{
			if (closeButton != null)
				closeButton.setVisibility(8);
			if (adLayout != null)
				adLayout.setVisibility(8);
		}
	}

	public final void refreshAd()
	{
		clearAd(false);
	}
}
