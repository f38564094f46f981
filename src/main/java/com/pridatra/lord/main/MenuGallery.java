/*
 * A Gallery that consumes fling gestures by returning true without scrolling, so a fling never
 * carries the cards along on momentum.
 */
package com.pridatra.lord.main;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

public final class MenuGallery extends Gallery {
	public MenuGallery(Context context) {
		super(context);
	}
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}
}
