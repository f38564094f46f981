/*
 * Builds the GameView off the main thread after preparing a Looper for it, then marks the
 * activity's game as loaded with progress 100.
 */
package com.pridatra.lord.game;

import android.os.Looper;

final class GameInitThread extends Thread {
  final GameActivity activity;
  
  GameInitThread(GameActivity gameActivity) {
    this.activity = gameActivity;
  }

  
  @Override
  public final void run() {
    Looper.prepare();
    
    this.activity.gameRoot = new GameView(this.activity);
    this.activity.gameLoaded = true;
    this.activity.progress = 100;
  }
}
