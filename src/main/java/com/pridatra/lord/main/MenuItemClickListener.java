/*
 * Routes a tap on a gallery card to MenuActivity. It logs the position and id, lets the ad
 * controller decide whether to show an ad, then opens the mode at that position.
 */
package com.pridatra.lord.main;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final MenuActivity menuActivity;
	MenuItemClickListener(MenuActivity menuactivity)
	{
		menuActivity = menuactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		Log.i("mMenuGallery", (new StringBuilder()).append("arg2:").append(position).append(",arg3:").append(id).toString());
		// The ad check runs before openMenuItem, so it also runs for clicks that openMenuItem then
		// blocks.
		menuActivity.adManager.checkShowAd();
		// The adapter position is used directly as the mode index.
		menuActivity.openMenuItem(position);
	}
}
