/*
 * Holds the icon and title views of one tile, so OfferTileAdapter.getView can reuse them from the
 * view's tag instead of searching for them.
 */
package com.pridatra.offerwall;

import android.widget.ImageView;
import android.widget.TextView;

final class TileViewHolder {
		final OfferTileAdapter adapter;
		public ImageView icon;
		public TextView title;

		TileViewHolder(OfferTileAdapter adapter) {
			this.adapter = adapter;
		}
	}
