package com.pridatra.offerwall.view;

import android.content.Context;
import android.view.View;

/**
 * The wall's loading view: the type of OfferWall.loader, which nothing fills.
 */
public final class OfferWallView extends View {
	/**
	 * Only a placeholder type; it draws nothing of its own.
	 */
	public OfferWallView(Context context) {
		super(context);
	}
}
