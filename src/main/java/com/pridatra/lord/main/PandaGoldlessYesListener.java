/*
 * Handles the user accepting the not-enough-panda-coins dialog. It logs an analytics event tagged
 * with PageView's selected item index, then opens the offer app launcher in landscape so that more
 * panda coins can be obtained.
 */
package com.pridatra.lord.main;

import android.content.DialogInterface;

import com.analytics.agent.AnalyticsAgent;
import com.nd.dianjin.OfferAppLauncher;
import com.nd.dianjin.ScreenOrientation;

final class PandaGoldlessYesListener implements DialogInterface.OnClickListener {
	final PageView view;


	PandaGoldlessYesListener(PageView pageView) {
		this.view =pageView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AnalyticsAgent.onEvent(view.context,"15","pdgoldless_yes"+view.selectedIndex);
		OfferAppLauncher.launch(view.context, ScreenOrientation.LANDSCAPE);
	}
	
}
