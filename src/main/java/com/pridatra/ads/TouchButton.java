/*
 * An image button drawn at design coordinates through ScaledCanvas and hit-tested in screen
 * pixels. handleTouch maps a touch to a state, drawButton picks the image for that state, and
 * setLocked with hitTest disables the button. Three constructors fix different positions: the
 * bitmap one at x 675, the path one at a given x and y, and the path one with a disabled image at
 * y 306.
 */
package com.pridatra.ads;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.MotionEvent;

public final class TouchButton {
	private int drawX = 0;
	private int drawY = 0;
	private int hitX = 0;
	private int hitY = 0;
	private int hitWidth = 0;
	private int hitHeight = 0;
	private Bitmap normalImage = null;
	private Bitmap pressedImage = null;
	private Bitmap downImage = null;
	private Bitmap disabledImage = null;
	/**
	 * 0 is normal, 1 pressed while moving inside, 2 just pressed down and 3 locked; drawButton
	 * picks the image from it.
	 */
	private int state = 0;
	private boolean lockable = false;
	private boolean locked = false;

	public TouchButton(Bitmap normal, Bitmap pressed, Bitmap down, Bitmap disabled, int y) {
		normalImage = normal;
		pressedImage = pressed;
		downImage = down;
		disabledImage = disabled;
		lockable = true;
		drawX = 675;
		drawY = y;
		hitX = AppUtils.scaleX(drawX);
		// The position is scaled to screen pixels, but the width and height are the bitmap's own.
		hitY = AppUtils.scaleY(drawY);
		hitWidth = normalImage.getWidth();
		hitHeight = normalImage.getHeight();
	}

	public TouchButton(String normalPath, String pressedPath, String downPath, int x, int y) {
		// This constructor leaves disabledImage null and lockable false, so the button cannot be
		// locked.
		normalImage = BitmapHelper.getInstance().loadBitmap(normalPath);
		pressedImage = BitmapHelper.getInstance().loadBitmap(pressedPath);
		downImage = BitmapHelper.getInstance().loadBitmap(downPath);
		drawX = x;
		drawY = y;
		hitX = AppUtils.scaleX(x);
		hitY = AppUtils.scaleY(y);
		hitWidth = normalImage.getWidth();
		hitHeight = normalImage.getHeight();
	}

	public TouchButton(String normalPath, String pressedPath, String downPath, String disabledPath, int x) {
		normalImage = BitmapHelper.getInstance().loadBitmap(normalPath);
		pressedImage = BitmapHelper.getInstance().loadBitmap(pressedPath);
		downImage = BitmapHelper.getInstance().loadBitmap(downPath);
		disabledImage = BitmapHelper.getInstance().loadBitmap(disabledPath);
		lockable = true;
		drawX = x;
		drawY = 306;
		hitX = AppUtils.scaleX(drawX);
		hitY = AppUtils.scaleY(drawY);
		hitWidth = normalImage.getWidth();
		hitHeight = normalImage.getHeight();
	}

	/**
	 * Recycles three images but not disabledImage; all three must be non-null.
	 */
	public final void release() {
		state = 0;
		if (!normalImage.isRecycled()) {
			normalImage.recycle();
		}
		if (!pressedImage.isRecycled()) {
			pressedImage.recycle();
		}
		if (!downImage.isRecycled()) {
			downImage.recycle();
		}
	}

	public final void handleTouch(MotionEvent motionevent) {
		// A locked button ignores touches and stays drawn with the disabled image.
		if (locked) {
			state = 3;
			return;
		}
		int x = (int) motionevent.getX();
		int y = (int) motionevent.getY();
		// Bounds are inclusive: hitX 100 with width 50 accepts x from 100 to 150.
		if (x >= hitX && x <= hitX + hitWidth && y >= hitY && y <= hitY + hitHeight) {
			switch (motionevent.getAction()) {
			// Action 0 is down, 1 up and 2 move; down shows downImage and a move inside shows
			// pressedImage.
			case 0:
				state = 2;
				break;

			case 1:
				state = 0;
				break;

			case 2:
				state = 1;
				break;

			default:
				state = 0;
				break;
			}
		} else {
			// Sliding outside resets the state to normal, so releasing off the button ends in
			// state 0.
			state = 0;
		}
	}

	public final void drawButton(ScaledCanvas scaledcanvas, Paint paint) {
		switch (state) {
		case 0:
			scaledcanvas.drawBitmap(normalImage, drawX, drawY, paint);
			return;

		case 1:
			scaledcanvas.drawBitmap(pressedImage, drawX, drawY, paint);
			return;

		case 2:
			scaledcanvas.drawBitmap(downImage, drawX, drawY, paint);
			return;

		case 3:
			scaledcanvas.drawBitmap(disabledImage, drawX, drawY, paint);
			break;

		default:
			scaledcanvas.drawBitmap(normalImage, drawX, drawY, paint);
			break;
		}
	}

	public final void setLocked(boolean flag) {
		// Only buttons built with lockable true can be locked; the constructor with x and y never
		// sets it.
		if (lockable) {
			locked = flag;
			if (locked) {
				state = 3;
			} else {
				state = 0;
			}
		}
	}

	public final boolean hitTest(int x, int y) {
		// A locked button never reports a hit; otherwise this is the same inclusive test as
		// handleTouch, without any check of the action.
		if (locked) {
			return false;
		}
		return x >= hitX
				&& x <= hitX + hitWidth
				&& y >= hitY
				&& y <= hitY + hitHeight;
	}
	
}
