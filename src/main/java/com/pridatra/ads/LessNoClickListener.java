/*
 * Handles the "no" button of CloseAdView's not-enough-coins dialog; it only records an analytics
 * event.
 */
package com.pridatra.ads;

import android.content.DialogInterface;

final class LessNoClickListener
	implements DialogInterface.OnClickListener
{
	final CloseAdView adView;

	LessNoClickListener(CloseAdView closeadview)
	{
		adView = closeadview;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		com.analytics.agent.AnalyticsAgent.onEvent(adView.context, "31", "less_no");
	}
}
