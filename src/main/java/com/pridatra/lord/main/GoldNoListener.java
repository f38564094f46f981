/*
 * Handles the "No" button of the low-gold dialog raised by MenuActivity.openMenuItem. It only
 * records a "menugold_no" analytics event, so the player stays on the mode menu.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

final class GoldNoListener implements DialogInterface.OnClickListener
{
	final MenuActivity menuActivity;
	GoldNoListener(MenuActivity menuactivity)
	{
		menuActivity = menuactivity;
	}
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		com.analytics.agent.AnalyticsAgent.onEvent(menuActivity, "50", "menugold_no");
	}
}
