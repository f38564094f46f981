/*
 * Keeps the activity's scrollPosition equal to the first visible row on each scroll, so onResume
 * can restore it; state changes are ignored.
 */
package com.nd.dianjin.activity;

import android.widget.AbsListView;

final class OfferScrollListener implements AbsListView.OnScrollListener {

	private OfferAppActivity activity;

	OfferScrollListener(OfferAppActivity activity) {

		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		activity.scrollPosition = firstVisibleItem;
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
