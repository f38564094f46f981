/*
 * Logs an analytics event, tagged with PageView's selected item index, when the user declines the
 * not-enough-panda-coins dialog. Nothing else happens.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;

final class PandaGoldlessNoListener implements DialogInterface.OnClickListener {
	final PageView view;

	PandaGoldlessNoListener(PageView pageView) {
		this.view =pageView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AnalyticsAgent.onEvent(view.context,"15","pdgoldless_no"+view.selectedIndex);
	}
	
}
