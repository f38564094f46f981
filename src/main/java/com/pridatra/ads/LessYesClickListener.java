/*
 * Handles the "yes" button of CloseAdView's not-enough-coins dialog: it records an analytics
 * event, then opens the offer wall in portrait so the user can earn coins.
 */
package com.pridatra.ads;

import android.content.DialogInterface;

import com.nd.dianjin.ScreenOrientation;

final class LessYesClickListener implements DialogInterface.OnClickListener {
	final CloseAdView adView;

	LessYesClickListener(CloseAdView closeadview) {
		adView = closeadview;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		com.analytics.agent.AnalyticsAgent.onEvent(adView.context, "31", "less_yes");
		com.nd.dianjin.OfferAppLauncher.launch(adView.context, ScreenOrientation.PORTRAIT);
	}
}
