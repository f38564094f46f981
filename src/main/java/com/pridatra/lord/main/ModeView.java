/*
 * Draws one mode's selection card. The constructor stores the mode index and loads that mode's
 * image plus a lock image. onDraw paints the card at 58,0. For modes 1 to 3 it then overlays the
 * lock at 254,173 whenever GameConfig2 reports that mode as locked.
 */
package com.pridatra.lord.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.lord.data.GameConfig2;

/**
 * 模式选择界面
 *
 */
public final class ModeView extends View {
	/**
	 * 模式
	 */
	private Bitmap modeBitmap = null;
	/**
	 * 锁定图片
	 */
	private Bitmap lockBitmap = null;
	/**
	 * 模式选择
	 */
	private int mode = 0;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param mode
	 *            模式
	 */
	public ModeView(Context context, int mode) {
		super(context);
		this.context = context;
		this.mode = mode;
		String path = "";
		// Index 0 to 3 selects mode1 to mode4; for example, mode 2 loads mode3.png.
		switch (mode) {
		case 0:
			path = "drawable/mode1.png";
			break;
		case 1:
			path = "drawable/mode2.png";
			break;
		case 2:
			path = "drawable/mode3.png";
			break;
		case 3:
			path = "drawable/mode4.png";
			break;
		}
		modeBitmap = BitmapHelper.getInstance().loadBitmap(path);
		lockBitmap = BitmapHelper.getInstance().loadBitmap("drawable/lock.png");
	}

	/**
	 * 上下文
	 */
	private Context context = null;

	@Override
	protected void onDraw(Canvas canvas) {
		ScaledCanvas sCanvas = new ScaledCanvas(canvas);
		sCanvas.drawBitmap(modeBitmap, 58f, 0f, null);
		// The lock state is read again on every draw, so a mode unlocked in GameConfig2 loses its
		// lock on the next redraw. Mode 0 has no case here and is never shown locked.
		switch (mode) {
		case 1:
			if (GameConfig2.getInstance().isLockMode2())
				sCanvas.drawBitmap(lockBitmap, 254f, 173f, null);
			break;
		case 2:
			if (GameConfig2.getInstance().isLockMode3())
				sCanvas.drawBitmap(lockBitmap, 254f, 173f, null);
			break;
		case 3:
			if (GameConfig2.getInstance().isLockMode4())
				sCanvas.drawBitmap(lockBitmap, 254f, 173f, null);
			break;
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are not consumed by this view.
		return false;
	}
}
