/*
 * Handles the OK button of the notice that the player already holds over 5000 gold. It logs an
 * analytics event tagged with PageView's selected item index, and nothing is bought.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;

final class Gold5000Listener implements DialogInterface.OnClickListener {
	final PageView view;


	Gold5000Listener(PageView pageView) {
		this.view =pageView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AnalyticsAgent.onEvent(view.context,"15","already5000gold_"+view.selectedIndex);
	}
	
}
