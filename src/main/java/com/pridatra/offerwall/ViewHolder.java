package com.pridatra.offerwall;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
		final OfferAdapter adapter;
		public ImageView icon;
		public TextView title;

		ViewHolder(OfferAdapter adapters) {
			this.adapter = adapters;
		}
	}
