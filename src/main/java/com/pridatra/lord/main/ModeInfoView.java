/*
 * Shows the description screen for the selected game mode. The constructor loads a background,
 * four description images and a back button. setMode picks which description to show and schedules
 * a redraw. onDraw paints the background, the chosen description and the button, in that order,
 * through a ScaledCanvas. release frees each loaded image and the button.
 */
package com.pridatra.lord.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.ads.TouchButton;

/**
 * 模式选择说明界面
 *
 */
public final class ModeInfoView extends View {
	private Bitmap background = null;// 背景

	/** 模式1说明 */
	private Bitmap description1 = null;
	/** 模式2说明 */
	private Bitmap description2 = null;
	/** 模式3说明 */
	private Bitmap description3 = null;
	/** 模式4说明 */
	private Bitmap description4 = null;
	/**
	 * 按钮返回
	 */
	TouchButton button = null;
	/**
	 * 模式选择
	 */
	private int mode = 0;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public ModeInfoView(Context context) {
		super(context);
		this.context = context;
		// All images are loaded once here and reused by every onDraw call until release frees
		// them.
		background = BitmapHelper.getInstance().loadBitmap("drawable/modebg.png");
		description1 = BitmapHelper.getInstance().loadBitmap("drawable/desc1.png");
		description2 = BitmapHelper.getInstance().loadBitmap("drawable/desc2.png");
		description3 = BitmapHelper.getInstance().loadBitmap("drawable/desc3.png");
		description4 = BitmapHelper.getInstance().loadBitmap("drawable/desc4.png");

		button = new TouchButton("drawable/back_up.png", "drawable/back_down.png", "drawable/back_down.png", 50, 377);

	}

	/**
	 * 上下文
	 */
	private Context context = null;

	/**
	 * 释放资源
	 */
	public void release() {
		BitmapHelper.getInstance().recycleBitmap(background);
		BitmapHelper.getInstance().recycleBitmap(description1);
		BitmapHelper.getInstance().recycleBitmap(description2);
		BitmapHelper.getInstance().recycleBitmap(description3);
		BitmapHelper.getInstance().recycleBitmap(description4);
		button.release();
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 *            模式
	 */
	public void setMode(int mode) {
		this.mode = mode;
		// postInvalidate queues a redraw and may be called from a thread other than the UI thread,
		// so the new mode appears on the next frame.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ScaledCanvas sCanvas = new ScaledCanvas(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);

		sCanvas.clear();
		sCanvas.drawBitmap(background, 0f, 0f, paint);
		// Modes 0 to 3 map to description1 to description4, all drawn at the same spot, 256,324;
		// any other value, such as -1 or 4, falls back to description1.
		switch (mode) {
		case 0:
			sCanvas.drawBitmap(description1, 256f, 324f, paint);
			break;
		case 1:
			sCanvas.drawBitmap(description2, 256f, 324f, paint);
			break;
		case 2:
			sCanvas.drawBitmap(description3, 256f, 324f, paint);
			break;
		case 3:
			sCanvas.drawBitmap(description4, 256f, 324f, paint);
			break;
		default:
			sCanvas.drawBitmap(description1, 256f, 324f, paint);
			break;
		}
		// The button is drawn after the description so it sits on top of it.
		button.drawButton(sCanvas, paint);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false means this view consumes no touch events, so they pass back to its
		// parent.
		return false;
	}

}
