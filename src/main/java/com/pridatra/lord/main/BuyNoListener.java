/*
 * Logs an analytics event when the user declines the purchase confirmation dialog. The event is
 * labelled with the shop item index stored on the PageView.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;

final class BuyNoListener implements DialogInterface.OnClickListener {
	final PageView view;

	BuyNoListener(PageView pageView) {
		this.view =pageView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AnalyticsAgent.onEvent(view.context,"15","buy_no"+view.selectedIndex);
	}
	
}
