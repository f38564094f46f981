/*
 * Logs an analytics event, tagged with PageView's selected item index, when the user declines the
 * not-enough-gold dialog. Nothing else happens.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;

final class GoldlessNoListener implements DialogInterface.OnClickListener {
	final PageView view;

	GoldlessNoListener(PageView pageView) {
		this.view =pageView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AnalyticsAgent.onEvent(view.context,"15","goldless_no"+view.selectedIndex);
	}
	
}
