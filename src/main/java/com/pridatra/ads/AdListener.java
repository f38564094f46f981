/*
 * Receives the ad SDK's callbacks for the banner that AdController creates; only a click changes
 * state, and every other callback just logs.
 */
package com.pridatra.ads;

import com.admogo.AdMogoListener;

final class AdListener
	implements AdMogoListener
{
	final AdController owner;

	public final void onClickAd()
	{
		// Writes the controller's static clickCount, so the count is kept across listener
		// instances.
		owner.clickCount = 1 + owner.clickCount;
		Logger.logInfo("MyAD", (new StringBuilder("onClickAd..clicknum=")).append(owner.clickCount).toString());
		// Every click from the fifth on hides the banner and reports the event again; checkShowAd
		// also refuses to show the ad at this count.
		if (owner.clickCount >= 5)
		{
			Logger.logInfo("MyAD", "clickadtoomore");
			com.analytics.agent.AnalyticsAgent.onEvent(owner.activity, "14", "clickadtoomore");
			owner.closeAdOnce();
		}
	}

	public final void onCloseAd()
	{
		Logger.logInfo("MyAD", "onCloseAd..");
	}

	public final void onCloseMogoDialog()
	{
		Logger.logInfo("MyAD", "onCloseMogoDialog..");
	}

	public final void onFailedReceiveAd()
	{
		Logger.logInfo("MyAD", "onFailedReceiveAd..");
	}

	public final void onRealClickAd()
	{
		Logger.logInfo("MyAD", "onRealClickAd..");
	}

	public final void onReceiveAd()
	{
		Logger.logInfo("MyAD", "onReceiveAd..");
	}

	public final void onRequestAd()
	{
		Logger.logInfo("MyAD", "onRequestAd..");
	}

	AdListener(AdController adcontroller)
	{
		owner = adcontroller;
	}
}
