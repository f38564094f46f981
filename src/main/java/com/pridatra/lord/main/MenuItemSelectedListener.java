/*
 * Keeps the info view in step with the gallery by passing each newly selected card's position to
 * ModeInfoView.setMode. When nothing is selected, the last shown mode stays.
 */
package com.pridatra.lord.main;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
	final MenuActivity menuActivity;
	MenuItemSelectedListener(MenuActivity menuactivity)
	{
		menuActivity = menuactivity;
	}
	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int position, long id)
	{
		Log.i("mMenuGallery", (new StringBuilder()).append("Selected,arg2:").append(position).append(",arg3:").append(id).toString());
		// The position is passed unchanged, so the gallery's card order must match the mode
		// numbering that setMode and openMenuItem use.
		menuActivity.menuView.setMode(position);
	}
	@Override
	public final void onNothingSelected(AdapterView adapterview){}
}
