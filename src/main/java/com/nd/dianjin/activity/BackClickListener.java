package com.nd.dianjin.activity;

import android.view.View;

/**
 * Closes the offer wall when its back control is tapped.
 */
final class BackClickListener implements View.OnClickListener {

	private OfferAppActivity activity;

	BackClickListener(OfferAppActivity activity) {

		this.activity = activity;
	}

	/**
	 * finish() ends this activity, so the wall closes as a whole.
	 */
	public final void onClick(View v) {

		// 返回: 关闭推广墙
		activity.finish();
	}

}
