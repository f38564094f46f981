/*
 * Hosts the game surface. The constructor starts a GameDataThread and an AIThread that live beyond
 * any one surface, while a DrawThread is created for each surface. drawFrame clips the canvas and
 * hands it to the data thread's draw. The surface callbacks set the data thread's dataReady flag
 * to match whether a surface exists, and start or stop the draw thread. stop ends the AI thread,
 * resets the data thread and clears both references, so drawing and the surface callbacks must not
 * run after it.
 */
package com.pridatra.lord.game;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pridatra.ads.Logger;
import com.pridatra.ads.OfferWall;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.ads.ScreenUtil;

public final class GameView extends SurfaceView implements
		SurfaceHolder.Callback {
	/**
	 * Game activity
	 */
	GameActivity activity;

	DrawThread drawThread = null;

	GameDataThread updateThread = null;

	AIThread aiThread = null;

	GameView(GameActivity a) {
		super(a);
		activity = a;

		getHolder().addCallback(this);

		updateThread = new GameDataThread(this);
		updateThread.start();

		aiThread = new AIThread(this);
		aiThread.start();
	}

	public void stop() {
		aiThread.stopThread();
		aiThread = null;

		updateThread.reset();
		updateThread = null;
	}

	public void drawFrame(ScaledCanvas canvas) {
		canvas.canvas.clipRect(0, 0, ScreenUtil.screenHeight,
				ScreenUtil.screenWidth);
		updateThread.draw(canvas);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.logInfo("GameView", "surfaceCreated..");

		updateThread.dataReady = true;

		if (drawThread == null) {
			drawThread = new DrawThread(this, getHolder());
			drawThread.start();
		}

		// The offer wall is initialised on every surface creation. The ad manager's configuration
		// is refreshed only when the activity has an ad manager.
		OfferWall.getInstance().init(activity, activity.adManager);
		if (null != activity.adManager) {
			activity.adManager.refreshConfig();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.logInfo("GameView", "surfaceDestroyed..");

		updateThread.dataReady = false;

		if (drawThread != null) {
			if (drawThread.isAlive()) {
				drawThread.running = false;
				drawThread = null;
			}
		}
	}
}
