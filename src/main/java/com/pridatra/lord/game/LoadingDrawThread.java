/*
 * Redraws the loading view roughly every 100 ms until running is cleared. Each pass locks the
 * surface canvas, wraps it in the one reused ScaledCanvas, draws while holding the holder's
 * monitor, then posts the canvas.
 */
package com.pridatra.lord.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.pridatra.ads.ScaledCanvas;

public final class LoadingDrawThread extends Thread {
	GameLoadingView loadingView;

	SurfaceHolder surfaceHolder;

	/**
	 * Declared volatile so that when the view clears the flag on another thread, this loop sees
	 * the change.
	 */
	volatile boolean running = true;

	int sleepMillis = 100;

	public LoadingDrawThread(GameLoadingView view, SurfaceHolder h) {
		super.setName("##-DrawThread");
		loadingView = view;
		surfaceHolder = h;
		running = true;
	}

	@Override
	public void run() {
		Canvas c = null;
		ScaledCanvas sc = new ScaledCanvas();

		while (running) {
			try {
				c = surfaceHolder.lockCanvas(null);
				sc.canvas = c;
				synchronized (surfaceHolder) {
					loadingView.drawFrame(sc);
				}
			} catch (Exception ce) {
				ce.printStackTrace();
			} finally {
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}

			try {
				sleep(sleepMillis);
			} catch (Exception ie) {
				ie.printStackTrace();
			}
		}
	}
}
