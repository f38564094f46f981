package com.pridatra.lord.main;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * A gallery tap may show an ad, then opens the mode at that position.
 */
final class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final MenuActivity menuActivity;
	MenuItemClickListener(MenuActivity menuactivity)
	{
		menuActivity = menuactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int arg2, long arg3)
	{
		Log.i("mMenuGallery", (new StringBuilder()).append("arg2:").append(arg2).append(",arg3:").append(arg3).toString());
		menuActivity.adManager.checkShowAd();
		// arg2 is the adapter position and is used directly as the mode index.
		menuActivity.openMenuItem(arg2);
	}
}
