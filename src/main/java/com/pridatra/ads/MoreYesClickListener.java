/*
 * Handles the "yes" button of CloseAdView's enough-coins dialog by asking OfferWall to spend
 * costThreshold coins with action 100, then recording an analytics event.
 */
package com.pridatra.ads;

import android.content.DialogInterface;

final class MoreYesClickListener
	implements android.content.DialogInterface.OnClickListener
{

	final CloseAdView adView;

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		OfferWall.getInstance().spendCoins(Float.valueOf(adView.costThreshold), 100);
		com.analytics.agent.AnalyticsAgent.onEvent(adView.context, "31", "more_yes");
	}

	MoreYesClickListener(CloseAdView closeadview)
	{
		adView = closeadview;
	}
}
