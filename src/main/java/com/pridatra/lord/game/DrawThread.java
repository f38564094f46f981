/*
 * Render loop for the game surface. Each pass locks the SurfaceHolder canvas, wraps it in a
 * ScaledCanvas and has GameView draw a frame under a lock on the holder. It then waits until at
 * least 34 ms have passed, about 29 frames a second.
 */
package com.pridatra.lord.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.pridatra.ads.ScaledCanvas;

public final class DrawThread extends Thread {
  SurfaceHolder holder;
  
  GameView game;
  
  volatile boolean running = true;
  
  public DrawThread(GameView gameview, SurfaceHolder surfaceholder) {
    super.setName("##-DrawThread");
    this.game = gameview;
    this.holder = surfaceholder;
    this.running = true;
  }

  
  @Override
  public final void run() {
    Canvas canvas = null;
    ScaledCanvas c = new ScaledCanvas();
    while (this.running) {
      long updateTime = System.currentTimeMillis();
      try {
        canvas = this.holder.lockCanvas(null);
        c.canvas = canvas;
        synchronized (this.holder) {
          this.game.drawFrame(c);
        } 
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      finally {
        // Only a canvas actually obtained is posted back, and the finally block does this even
        // when drawFrame throws.
        if (canvas != null) this.holder.unlockCanvasAndPost(canvas);
      } 
      int elapsed = (int)(System.currentTimeMillis() - updateTime);
      // Busy-waits with yield rather than sleeping; a frame that already took over 33 ms starts
      // the next one at once.
      while (elapsed <= 33) {
        elapsed = (int)(System.currentTimeMillis() - updateTime);
        Thread.yield();
       } 
    } 
  }
}
