package com.pridatra.lord.main;

import android.content.DialogInterface;

import com.nd.dianjin.ScreenOrientation;

/**
 * Accepting the low-gold dialog logs an event and opens the coin offer wall in landscape. Unlike
 * the coins button, this has no channel check.
 */
final class GoldYesListener implements DialogInterface.OnClickListener
{
	final MenuActivity menuActivity;
	GoldYesListener(MenuActivity menuactivity)
	{
		menuActivity = menuactivity;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		com.analytics.agent.AnalyticsAgent.onEvent(menuActivity, "50", "menugold_yes");
		com.nd.dianjin.OfferAppLauncher.launch(menuActivity, ScreenOrientation.LANDSCAPE);
	}
}
