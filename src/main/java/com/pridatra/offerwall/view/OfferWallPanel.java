package com.pridatra.offerwall.view;

import android.content.Context;
import android.view.View;

/**
 * The wall's panel view: the type of OfferWall.panel, which nothing fills.
 */
public final class OfferWallPanel extends View {
	/**
	 * Only a placeholder type; it draws nothing of its own.
	 */
	public OfferWallPanel(Context context) {
		super(context);
	}
}
