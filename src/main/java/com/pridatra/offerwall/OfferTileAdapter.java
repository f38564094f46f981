/*
 * Builds the grid tiles of the offer wall in code: an icon above a title inside a vertical
 * LinearLayout, sized from ScreenMetrics. Each view is created once, with its two children stored
 * in a TileViewHolder kept as the view's tag, and recycled views reuse that holder. Every call
 * then sets the background, tile size, title and icon; offers that are not installed get a rounded
 * version of their icon.
 */
package com.pridatra.offerwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.offerwall.app.AppInfo;
import com.pridatra.offerwall.model.OfferItem;
import com.pridatra.offerwall.util.ImageUtils;
import com.pridatra.offerwall.util.ScreenMetrics;

import java.util.List;

public final class OfferTileAdapter extends BaseAdapter {
		private List offers;
		/**
		 * Bitmaps indexed in parallel with offers: position n in both lists describes the same
		 * offer.
		 */
		private List images;
		private Bitmap background;
		private Context context;
		private AppInfo appInfo;

		public OfferTileAdapter(Context context, List offers, List images, Bitmap background) {
			this.context = context;
			this.offers = offers;
			this.images = images;
			this.background = background;
			this.appInfo = new AppInfo(context);
		}

		@Override
		public final int getCount() {
			return this.offers.size();
		}

		@Override
		public final Object getItem(int position) {
			return this.offers.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return (long) position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// 创建一个ViewHolder
			TileViewHolder holder = new TileViewHolder(this);
			// 如果缓存convert为空
			if (convertView == null) {
				// 用代码创建Item布局
				convertView = new LinearLayout(this.context);
				((LinearLayout) convertView).setOrientation(1);
				// 初始化holder的图片
				holder.icon = new ImageView(this.context);
				// Fixed ids 0 and 1; PopupOfferClickListener finds the title through
				// findViewById(1).
				holder.icon.setId(0);
				// 设置图片宽和高(按屏幕比例缩放)
				((LinearLayout) convertView).addView(holder.icon,
						new LinearLayout.LayoutParams(
								(int) (90.0F * ScreenMetrics.scaleX),
								(int) (95.0F * ScreenMetrics.scaleY), 17.0F));
				holder.icon.setPadding(
						(int) (5.0F * ScreenMetrics.scaleX),
						(int) (5.0F * ScreenMetrics.scaleY),
						(int) (5.0F * ScreenMetrics.scaleX),
						(int) (1.0F * ScreenMetrics.scaleY));
				// 初始化holder的文字
				holder.title = new TextView(this.context);
				holder.title.setId(1);
				((LinearLayout) convertView).addView(holder.title,
						new LinearLayout.LayoutParams(-1,
								(int) (30.0F * ScreenMetrics.scaleY), 17.0F));
				((LinearLayout) convertView).setGravity(17);
				holder.title.setGravity(17);
				// -16777216 is opaque black, 0xFF000000.
				holder.title.setTextColor(-16777216);
				holder.title.setPadding(0, 0, 0,
										(int) (5.0F * ScreenMetrics.scaleY));
				// 根据手机分辨率调整文字大小
				if (ScreenMetrics.scaleX >= 1.0F
						&& ScreenMetrics.scaleY >= 1.0F) {
					holder.title
							.setTextSize(12.0F
									* (ScreenMetrics.scaleY + ScreenMetrics.scaleX)
									/ 2.0F);
				} else {
					holder.title
							.setTextSize(15.0F
									* (ScreenMetrics.scaleY + ScreenMetrics.scaleX)
									/ 2.0F);
				}

				// An exact 640x960 screen overrides either result with 11.
				if (ScreenMetrics.screenWidth == 640
						&& ScreenMetrics.screenHeight == 960) {
					holder.title.setTextSize(11.0F);
				}

				// 使holder和view关联
				convertView.setTag(holder);
			} else {
				// 否则直接从缓存中取
				holder = (TileViewHolder) convertView.getTag();
			}

			// Applied on every call, recycled views included, so each tile gets the shared
			// background and its size again.
			convertView.setBackgroundDrawable(new BitmapDrawable(this.background));
			AbsListView.LayoutParams fragyLayoutPara = null;
			// Type 2 gets 125x135 base units and type 1 gets 110x125; any other type leaves the
			// params null.
			if (ScreenMetrics.screenType == 2) {
				fragyLayoutPara = new AbsListView.LayoutParams(
						(int) (125.0F * ScreenMetrics.scaleX),
						(int) (135.0F * ScreenMetrics.scaleY));
			} else if (ScreenMetrics.screenType == 1) {
				fragyLayoutPara = new AbsListView.LayoutParams(
						(int) (110.0F * ScreenMetrics.scaleX),
						(int) (125.0F * ScreenMetrics.scaleY));
			}

			convertView.setLayoutParams(fragyLayoutPara);
			holder.title.setText(((OfferItem) this.offers.get(position))
					.getTitle());
		    // 未安装的应用显示处理过的图标
			if (!this.appInfo.isInstalled(((OfferItem) this.offers.get(position))
					.getPackageName())) {
				holder.icon.setImageBitmap(ImageUtils
						.toRoundedBitmap((Bitmap) this.images.get(position)));
			} else {
				holder.icon.setImageBitmap((Bitmap) this.images.get(position));
			}

			return convertView;
		}
	}
