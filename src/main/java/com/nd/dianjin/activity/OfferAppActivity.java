/*
 * Shows the offer wall, a title bar with a back button above a list of apps from OfferWallApi.apps
 * with a load-more footer, in the orientation passed by OfferAppLauncher. loadMore pages through
 * the shared list ten rows at a time by raising the adapter's count. When every fetched app is
 * already shown, it sends a request through RequestQueue, and OfferLoadCallback applies the
 * result. shownCount, total, scrollPosition, the footer and the button are shared with the
 * listener classes of this package. onCreate must build the list, the footer and the adapter
 * before calling loadMore, which uses all three.
 */
package com.nd.dianjin.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.app.PackageChecker;
import com.nd.dianjin.network.OfferWallApi;
import com.nd.dianjin.network.RequestQueue;
import com.nd.dianjin.util.DrawableLoader;

/**
 * Handle application list page
 * 
 */
public class OfferAppActivity extends Activity {

	/**
	 * The total count application list can display offer wall api return
	 * value;
	 */
	static int total = 0;
	/**
	 * Rows currently shown; loadMore caps it at the shared list's size, OfferLoadCallback at
	 * total.
	 */
	int shownCount = 0;

	/**
	 * adapter of the offer application list
	 */

	public AppListAdapter adapter;

	/**
	 * Removed from the list once shownCount reaches total.
	 */
	LinearLayout footerLayout;

	ListView listView;

	/**
	 * Disabled while loading, re-enabled by loadMore or by OfferLoadCallback.
	 */
	Button loadMoreButton;
	
	// 记录滚动的ListView 位置 
	int scrollPosition = 10;

	/**
	 * load apps from offer wall api
	 */
	final void loadMore() {
		int size = OfferWallApi.apps.size();

		// An empty shared list restarts the count at 0; otherwise the current count is kept.
		shownCount = size == 0 ? 0 : shownCount;

		if (shownCount < size) {

			// With size 25, shownCount goes 0, 10, 20, then 25 (capped); the next call then finds
			// nothing left and sends a request.
			shownCount = (shownCount + 10) <= size ? shownCount + 10 : size;

			// With total 25, the footer is removed when shownCount reaches 25.
			if (shownCount == total) {
				listView.removeFooterView(footerLayout);
			}

			adapter.setCount(shownCount);
			adapter.notifyDataSetChanged();
			loadMoreButton.setVisibility(View.VISIBLE);
			loadMoreButton.setEnabled(true);
			loadMoreButton.setText("查看更多");
		} else {

			// shownCount is passed with the callback; OfferLoadCallback then raises the count and
			// re-enables the button.
			RequestQueue.send(this, shownCount, new OfferLoadCallback(this));

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Ordinals follow ScreenOrientation's order, 0 landscape, 1 portrait, 2 sensor, so
		// reordering the enum changes this mapping; a missing extra reads as 0.
		int orientation = getIntent().getIntExtra("oriention", 0);
		
		if (orientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
		} else if (orientation == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); 
		}

		// Window features must be requested before setContentView, which runs at the end of this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout rootLayout = new LinearLayout(this);

		LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(android.view.WindowManager.LayoutParams.FILL_PARENT, android.view.WindowManager.LayoutParams.FILL_PARENT);

		rootLayout.setLayoutParams(rLayoutParams);

		// The vertical orientation stacks the title bar above the list.
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// 顶部布局
		RelativeLayout rL = new RelativeLayout(this);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				getResources().getDisplayMetrics());

		RelativeLayout.LayoutParams rLayoutParams2 = new RelativeLayout.LayoutParams(android.view.WindowManager.LayoutParams.FILL_PARENT, height);

		rL.setLayoutParams(rLayoutParams2);

		Drawable topBGimg = DrawableLoader.loadDrawable("/res/drawable/dianjin_backnavigationbg.png");

		rL.setBackgroundDrawable(topBGimg);

		// 返回按钮
		Button backButton = new Button(this);
		backButton.setText("返回");
		backButton.setTextSize(14);

		StateListDrawable bg = new StateListDrawable();
		Drawable sbbg = DrawableLoader.loadDrawable("/res/drawable/dianjin_bluebacked.png");
		bg.addState(new int[] { android.R.attr.state_pressed }, sbbg);
		Drawable sbbg1 = DrawableLoader.loadDrawable("/res/drawable/dianjin_blueback.png");
		bg.addState(new int[] {}, sbbg1);

		backButton.setBackgroundDrawable(bg);
		
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
		
		height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		
		int paddingleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		
		RelativeLayout.LayoutParams rLayoutParams3 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(width, height));
		
		int marginleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		int margintop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		int marginright = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		int marginbottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		rLayoutParams3.setMargins(marginleft, margintop, marginright, marginbottom);
		
		backButton.setLayoutParams(new ViewGroup.LayoutParams(width,height));
		
		backButton.setPadding(paddingleft, 0, 0, 0);
		
		backButton.setOnClickListener(new BackClickListener(this));

		// Adding with rLayoutParams3 makes these the button's params, including the margins set
		// above.
		rL.addView(backButton,rLayoutParams3);
		
		// 顶部显示Title 布局
		TextView titleText = new TextView(this);
		titleText.setText("推广墙");
		
		height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
		
		RelativeLayout.LayoutParams rLayoutParams4 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
		
		// The title spans the full width and is centered, so its text stays centered whatever the
		// back button's size.
		rLayoutParams4.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		int marntop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		
		rLayoutParams4.topMargin = marntop;
		
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.WHITE);
		
		titleText.setLayoutParams(rLayoutParams4);
		
		rL.addView(titleText);
		
		rootLayout.addView(rL);
			

		// listview
		ListView listView = new ListView(this);
		
		int listheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layoutparam.gravity = Gravity.CENTER;
		listView.setLayoutParams(layoutparam); 
		
		Drawable listviewbg = DrawableLoader.loadDrawable("/res/drawable/dianjin_listviewbackground.png");
		
		listView.setBackgroundDrawable(listviewbg);
		
		Drawable linebrush = DrawableLoader.loadDrawable("/res/drawable/dianjin_line.png");
		listView.setDivider(linebrush);

		int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.4F, getResources().getDisplayMetrics());

		// 153 of 255 leaves the divider image about 60% opaque.
		listView.getDivider().setAlpha(153);

		listView.setDividerHeight(dividerHeight);

		// A cache color hint of 0 keeps the background image visible while scrolling instead of a
		// solid fill.
		listView.setCacheColorHint(0);
		listView.setHorizontalFadingEdgeEnabled(false);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setFadingEdgeLength(0);
		// The listener stores the first visible row in scrollPosition, which onResume restores.
		listView.setOnScrollListener(new OfferScrollListener(this));

		// 底部加载更多布局
		footerLayout = new LinearLayout(this);
		loadMoreButton = new Button(this);
		// The button starts disabled with loading text until loadMore or OfferLoadCallback sets it
		// to "查看更多".
		loadMoreButton.setText("正在加载中...");
		loadMoreButton.setGravity(Gravity.CENTER);
		loadMoreButton.setEnabled(false);
		footerLayout.addView(loadMoreButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		footerLayout.setGravity(Gravity.CENTER);
		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		listView.addFooterView(footerLayout);
		loadMoreButton.setOnClickListener(new MoreClickListener(this));

		adapter = new AppListAdapter(this, OfferWallApi.apps);

		shownCount = 0;

		listView.setAdapter(adapter);

		// loadMore and the listener classes use this field, so it must be set before loadMore
		// runs.
		this.listView = listView;

		rootLayout.addView(listView);

		setContentView(rootLayout);

		/**
		 * trigger the click load more or load more next times
		 */
		loadMore();

	}

	@Override
	protected void onDestroy() {
		if (shownCount != 0) {

			shownCount = 0;
		}
		super.onDestroy();
	}

	/**
	 * when package has been changed then re-calculate the package action of
	 * Button and background drawable
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Setting PackageChecker.installedPackages to null and re-setting the adapter rebinds the
		// rows, so each button is checked again, for example after returning from an installer.
		PackageChecker.installedPackages = null;
		listView.setAdapter(adapter);
		// Restores the row recorded by OfferScrollListener; scrollPosition starts at 10.
		listView.setSelection(scrollPosition);
	}

}
