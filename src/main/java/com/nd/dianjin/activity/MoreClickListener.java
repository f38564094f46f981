/*
 * Handles the load-more button: disables it so repeated taps wait, then asks the activity to show
 * or fetch more rows.
 */
package com.nd.dianjin.activity;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

	private OfferAppActivity activity;

	MoreClickListener(OfferAppActivity activity) {

		super();

		this.activity = activity;

	}

	public final void onClick(View v) {

		activity.loadMoreButton.setEnabled(false);
		activity.loadMore();
	}

}
