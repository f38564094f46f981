package com.pridatra.lord.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.pridatra.ads.AppUtils;

/**
 * The mode gallery's adapter: one ModeView per mode 0-3, 400 design units wide (the mode image
 * sits 58 units in from each side).
 */
final class MenuAdapter extends BaseAdapter {
	private final MenuActivity menuActivity;

	/**
	 * The gallery shows modes 0 to 3, one ModeView per position.
	 */
	MenuAdapter(MenuActivity menuactivity) {
		menuActivity = menuactivity;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new ModeView is built for every call.
		ModeView view = new ModeView(menuActivity, position);
		// 400 by 310 design units, scaled to screen pixels.
		view.setLayoutParams(new Gallery.LayoutParams(AppUtils.scaleX(400), AppUtils.scaleY(310)));
		return view;
	}
}
