/*
 * Holds one list row's child views and its icon loader, kept in the row's tag for reuse.
 */
package com.nd.dianjin.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.dianjin.app.ImageLoader;

final class ViewHolder{

		boolean reused = false;

		TextView title;

		TextView sizeInfo;

		Button actionButton;

		ImageView icon;

		ImageLoader iconLoader;

	}
