/*
 * Shows a loading screen of a background and a loading image, redrawn by a LoadingDrawThread that
 * starts when the surface is created. Each frame checks the activity's progress. Once progress
 * reaches 100, the frame sends one message with msgtype 0 to the activity's handler. When the
 * surface is destroyed, the view clears the thread's running flag, and the thread stops after its
 * current frame. recycle frees both bitmaps, which drawFrame draws, so it belongs after the thread
 * has stopped.
 */
package com.pridatra.lord.game;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.Logger;
import com.pridatra.ads.ScaledCanvas;

public final class GameLoadingView extends SurfaceView implements
		SurfaceHolder.Callback {
	/**
	 * Game activity
	 */
	GameActivity activity;

	/**
	 * 游戏资源与图片实例
	 */
	Bitmap background;
	Bitmap loadingImage;

	LoadingDrawThread drawThread = null;

	boolean started = false;

	GameLoadingView(GameActivity a) {
		super(a);
		activity = a;

		getHolder().addCallback(this);

		// The helper receives the activity as its context before it loads the two bitmaps below.
		BitmapHelper.getInstance().setContext(activity);
		background = BitmapHelper.getInstance().loadBitmap(
				"drawable/game_bg.png");
		loadingImage = BitmapHelper.getInstance().loadBitmap(
				"drawable/loading_3.png");
	}

	public final void recycle() {
		BitmapHelper.getInstance().recycleBitmap(background);
		BitmapHelper.getInstance().recycleBitmap(loadingImage);
	}

	public final void drawFrame(ScaledCanvas canvas) {
		canvas.drawBitmap(background, 0, 0, null);
		canvas.drawBitmap(loadingImage, 578, 416, null);

		// Runs on every frame after loading reaches 100; the started flag makes the message go to
		// the handler only once, even though drawing keeps going.
		if (activity.progress == 100 && !started) {
			started = true;

			// loading finished: notify the activity once
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putInt("msgtype", 0);
			msg.setData(b);
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		// DO nothing
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		Logger.logInfo("GameLoadingView", "surfaceCreated..");
		// The null check stops a second draw thread from starting while one is still referenced.
		if (drawThread == null) {
			drawThread = new LoadingDrawThread(this, getHolder());
			drawThread.start();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		Logger.logInfo("GameLoadingView", "surfaceDestroyed..");
		if (drawThread != null && drawThread.isAlive()) {
			// Clearing running makes the loop exit after its current frame and sleep. Dropping the
			// reference lets the next surfaceCreated start a fresh thread.
			drawThread.running = false;

			drawThread = null;
		}
	}
}
