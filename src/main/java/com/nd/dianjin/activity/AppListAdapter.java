/*
 * Builds the rows of the offer list in code and binds each app's data to them, exposing only the
 * first count entries of the shared app list as set through setCount. A row's views are created
 * once and kept in a ViewHolder stored as the view's tag, so recycled rows are only rebound. Each
 * bind gives the row's button an InstallClickListener for that app. That listener,
 * showInstallDialog and the dialog's confirm and cancel listeners share the idle and canRetry
 * flags, which gate when a new install flow may start.
 */
package com.nd.dianjin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.app.AppInfo;
import com.nd.dianjin.app.ImageLoader;
import com.nd.dianjin.app.PackageChecker;
import com.nd.dianjin.util.DrawableLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Application List Adapter to make up list item of app list
 * 
 */
public class AppListAdapter extends BaseAdapter {

	/**
	 * Rows reported to the list, set by OfferAppActivity and OfferLoadCallback in steps of ten;
	 * getView indexes items by position, so count must not exceed items.size().
	 */
	private  int count = 0;

	/**
	 * This holds the id of the app whose download was last confirmed, and -1 until the first
	 * one.
	 */
	public static int pendingId = -1;

	/**
	 * The list is held by reference, so entries later added to OfferWallApi.apps become visible
	 * once count is raised.
	 */
	public AppListAdapter(Context context, List apps) {

		this.context = context;

		this.items = apps;

	}

	/**
	 * shows the install confirmation; the download task is started when confirmed
	 * 
	 * @param app
	 * AppInfo app 
	 */
	protected final void showInstallDialog(final AppInfo app) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("安装" + app.getName());

		builder.setMessage(app.getDescription());

		builder.setIcon(0);

		// The confirm listener starts the download when storage allows and sets idle back to true;
		// the cancel listener also sets idle back to true.
		builder.setPositiveButton("确认", new InstallConfirmListener(this,app));

		builder.setNegativeButton("取消",new CancelListener(this));

		builder.show();
	}

	public final void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * True when no install flow is running; InstallClickListener sets it false, and the dialog's
	 * confirm and cancel listeners set it true again.
	 */
	boolean idle = true;
	
	/**
	 * When true, lets a tap pass InstallClickListener's guard even if the app is installed or a
	 * flow is running; that listener sets it false after opening the dialog.
	 */
	boolean canRetry = false;
	
	private List items;
	
	Context context = null;

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) { 
		ViewHolder holder;

		// Only views carrying a holder in their tag are reused, and the reused flag tells the bind
		// step to reset the row's image loader.
		if (convertView != null && convertView.getTag() != null) {

			holder = (ViewHolder) convertView.getTag();

			holder.reused = true;

		} else {
			holder = new ViewHolder();

			holder.reused = false;

			// Each row owns one ImageLoader for its whole life, so the same loader serves every
			// app the row later shows.
			holder.iconLoader = new ImageLoader(context);

			// item 布局
			RelativeLayout linearLayout = new RelativeLayout(context);
			// Dip values become pixels for the screen density and the int cast truncates: 10 dip
			// at density 1.5 gives 15 px, and 6.67 dip gives 10.005, stored as 10.
			int paddingleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
			linearLayout.setPadding(paddingleft, 0, 0, 0);

			int width = 0;
			int height = 0;
			int margintop = 0;
			int marginleft = 0;
			int marginright = 0;
			int marginbottom = 0;

			// 头像框
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, context.getResources().getDisplayMetrics());

			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());

			// The fixed ids 10000 and 10001 let the title and size views below position themselves
			// with RIGHT_OF and BELOW; they need to be unique only within the row.
			imageView.setId(10000);
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));

			layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView.setLayoutParams(layoutparams);
			linearLayout.addView(imageView);
			holder.icon = imageView;

			// 标题
			TextView textview = new TextView(context);
			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 167, context.getResources().getDisplayMetrics());
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
			marginleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.67F, context.getResources().getDisplayMetrics());
			margintop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.67F, context.getResources().getDisplayMetrics());
			marginright = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.34F, context.getResources().getDisplayMetrics());
			marginbottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.34F, context.getResources().getDisplayMetrics());
			textview.setSingleLine();
			textview.setTextSize(16.0F);
			textview.setTextColor(Color.BLACK);
			textview.setEllipsize(TextUtils.TruncateAt.END);
			textview.setId(10001);
			RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));

			layoutparams2.addRule(RelativeLayout.RIGHT_OF, 10000);
			layoutparams2.setMargins(marginleft, margintop, marginright, marginbottom);
			textview.setLayoutParams(layoutparams2);
			linearLayout.addView(textview);
			holder.title = textview;

			// 版本信息
			textview = new TextView(context);
			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 133.34F, context.getResources().getDisplayMetrics());
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.67F, context.getResources().getDisplayMetrics());
			textview.setTextSize(11F);
			textview.setTextColor(Color.BLACK);
			textview.setEllipsize(TextUtils.TruncateAt.END);
			layoutparams2 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));

			layoutparams2.addRule(RelativeLayout.RIGHT_OF, 10000);
			layoutparams2.addRule(RelativeLayout.BELOW, 10001);
			layoutparams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			textview.setLayoutParams(layoutparams2);
			textview.requestLayout();

			marginleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.67F, context.getResources().getDisplayMetrics());
			margintop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.34F, context.getResources().getDisplayMetrics());
			marginright = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.34F, context.getResources().getDisplayMetrics());
			marginbottom = 0;
			layoutparams2.setMargins(marginleft, margintop, marginright, marginbottom);

			linearLayout.addView(textview);
			holder.sizeInfo = textview;

			// 安装Button
			Button button = new Button(context);
			// Placeholder background; the bind step always replaces it with the installed or the
			// pressed/normal drawable.
			Drawable installButtonbg = DrawableLoader.loadDrawable("/res/drawable/dianjin_install.png");
			button.setBackgroundDrawable(installButtonbg);

			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66.67F, context.getResources().getDisplayMetrics());
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33.34F, context.getResources().getDisplayMetrics());
			layoutparams2 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));

			// The button is pinned to the row's right edge, independent of the icon and text ids.
			layoutparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			button.setGravity(Gravity.CENTER);
			margintop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
			marginright = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
			marginbottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.67F, context.getResources().getDisplayMetrics());
			layoutparams2.setMargins(0, margintop, marginright, marginbottom);
			button.setLayoutParams(layoutparams2);

			button.setTextSize(12F);
			linearLayout.addView(button);
			holder.actionButton = button;

			convertView = linearLayout;

			( convertView ).setTag( holder );

		}

		// add data to view instance 

		AppInfo ai = (AppInfo) items.get(position);

		holder.title.setText( ai.getName());

		TextView textView = holder.sizeInfo;

		// The integer division drops only the bytes under a kilobyte: 3,500,000 bytes gives 3417 KB
		// and shows "3.34M".
		float size = ai.getSize() / 1024 / 1024.0F;
		DecimalFormat format = new DecimalFormat("#0.00");
		// The HTML builds two orange lines, for example version and size "3.34M" on the first line
		// and the reward with its amount, unit and money name on the second.
		String remark = new StringBuffer().append("<font color=\"#ff6600\">").append("版本").append(ai.getVersion()).append(" | ").append(format.format(size)).append("M").append("<br>").append("安装激活赚取")
				.append(ai.getReward()).append(ai.getMoneyUnit()).append(ai.getMoneyName()).append("</font>").toString();

		textView.setText(Html.fromHtml(remark));

		// A new listener is set on every bind so a recycled row's button acts on the app it now
		// shows, not the one it showed before.
		holder.actionButton.setOnClickListener(new InstallClickListener(this,ai));

		// This check runs on every bind; OfferAppActivity.onResume sets
		// PackageChecker.installedPackages to null and re-sets the adapter, so rows are checked
		// again when the activity returns.
		if (PackageChecker.isInstalled(context, ai.getPackageName())) {

			holder.actionButton.setText("已安装");

			Drawable installedBackground = DrawableLoader.loadDrawable("/res/drawable/dianjin_installed.png");

			holder.actionButton.setBackgroundDrawable(installedBackground);

			holder.actionButton.setEnabled(false);
		} else {

			holder.actionButton.setText("安装");

			Button actionButton = holder.actionButton;

			// The pressed state is added before the empty state set, because a StateListDrawable
			// picks the first matching entry and the empty set matches every state.
			StateListDrawable background = new StateListDrawable();

			Drawable press = DrawableLoader.loadDrawable("/res/drawable/dianjin_press.png");

			background.addState(new int[] { android.R.attr.state_pressed }, press);

			Drawable normal = DrawableLoader.loadDrawable("/res/drawable/dianjin_normal.png");

			background.addState(new int[] {}, normal);

			actionButton.setBackgroundDrawable(background);
			// Re-enabling is needed because a recycled row may have been disabled while showing an
			// installed app.
			holder.actionButton.setEnabled(true);
		}

		// The default icon is set before loading so a recycled row does not keep the previous
		// app's icon while the new one loads.
		Drawable defaultDrawable = DrawableLoader.loadDrawable("/res/drawable/dianjin_defaulticon.png");

		holder.icon.setImageDrawable(defaultDrawable);

		if (holder.iconLoader != null && ai.getIconUrl() != null) {

			// Only recycled rows call reset, as their loader last served another app; a fresh
			// loader is used as created.
			if(holder.reused) { 

				holder.iconLoader.reset();
			}

			String applicationName = ai.getName();

			holder.iconLoader.loadImage(applicationName, holder.icon,
					ai.getIconUrl());
		}

		return convertView;
	}

}
