/*
 * Handles the "no" button of CloseAdView's enough-coins dialog; it only records an analytics event
 * and spends no coins.
 */
package com.pridatra.ads;

import android.content.DialogInterface;

final class MoreNoClickListener implements DialogInterface.OnClickListener
{
	final CloseAdView adView;

	MoreNoClickListener(CloseAdView adview)
	{
		adView = adview;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		com.analytics.agent.AnalyticsAgent.onEvent(adView.context, "31", "more_no");
	}
}
