/*
 * Draws a pause panel over the table with music and sound toggles plus back and continue buttons,
 * and handles touches on them. draw and handleTouch act only while it is shown. Both toggles save
 * their setting to GameConfig2, and the music toggle also starts or pauses the activity's audio
 * service. Back goes to the activity's handler as a message, while continue resumes the table
 * directly.
 */
package com.pridatra.lord.game;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;

import com.analytics.agent.AnalyticsAgent;
import com.pridatra.ads.AppUtils;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.ads.TouchButton;
import com.pridatra.lord.data.GameConfig2;

public final class PauseMenu
{
  Table host;
  private Bitmap backgroundBitmap;
  private Bitmap musicOnBitmap;
  private Bitmap musicOffBitmap;
  private Bitmap voiceOnBitmap;
  private Bitmap voiceOffBitmap;
  private TouchButton backButton;
  private TouchButton nextButton;
  /**
   * Alpha for everything the panel draws; touches are ignored until it reaches 255.
   */
  int fadeAlpha;
  int fadeStep;
  boolean visible;
  /**
   * Milliseconds when the menu was last shown, 0 while hidden.
   */
  long showTime;
  /**
   * Toggle hit areas cover the same 80-by-80 squares where the icons are drawn, at 329,220 and
   * 417,220, passed through AppUtils.scaleRect.
   */
  private Rect musicRect;
  private Rect soundRect;

  public PauseMenu(Table table)
  {
    this.backgroundBitmap = null;
    this.musicOnBitmap = null;
    this.musicOffBitmap = null;
    this.voiceOnBitmap = null;
    this.voiceOffBitmap = null;
    this.backButton = null;
    this.nextButton = null;
    this.fadeAlpha = 0;
    this.fadeStep = 47;
    this.visible = false;
    this.host = table;
    BitmapHelper bm = BitmapHelper.getInstance();
    this.backgroundBitmap = bm.loadBitmap("drawable/set_bg.png");
    BitmapHelper bh = BitmapHelper.getInstance();
    this.musicOnBitmap = bh.loadBitmap("drawable/music.png");
    BitmapHelper bmm = BitmapHelper.getInstance();
    this.musicOffBitmap = bmm.loadBitmap("drawable/music_disabled.png");
    bmm = BitmapHelper.getInstance();
    this.voiceOnBitmap = bmm.loadBitmap("drawable/voice.png");
    bmm = BitmapHelper.getInstance();
    this.voiceOffBitmap = bmm.loadBitmap("drawable/voice_disabled.png");
    this.backButton = new TouchButton("drawable/back_up.png", "drawable/back_down.png", "drawable/back_down.png", 450, 347);
    this.nextButton = new TouchButton("drawable/next_up.png", "drawable/next_down.png", "drawable/next_down.png", 523, 347);
    this.fadeAlpha = 0;
    this.showTime = 0;
    this.visible = false;
    this.musicRect = AppUtils.scaleRect(329, 220, 409, 300);
    this.soundRect = AppUtils.scaleRect(417, 220, 497, 300);
  }

  /**
   * Draws nothing while hidden. Otherwise a positive fadeAlpha first fills the screen with a fixed
   * color, then the panel, both icons and both buttons are painted at fadeAlpha.
   */
  protected final void draw(ScaledCanvas canvas)
  {
    if (this.visible)
    {
      Paint paint = new Paint();
      paint.setAlpha(this.fadeAlpha);
      if (this.fadeAlpha > 0){
    	  canvas.canvas.drawColor(-1342177280);
      }
      canvas.drawBitmap(this.backgroundBitmap, 287.0F, 204.0F, paint);
      // Each icon is read fresh from GameConfig2 on every frame, so a toggle shows on the next
      // draw.
      if (!(GameConfig2.getInstance().isMusicOn()))
      {
        canvas.drawBitmap(this.musicOffBitmap, 329.0F, 220.0F, paint);
      }
      else
      {
        canvas.drawBitmap(this.musicOnBitmap, 329.0F, 220.0F, paint);
      }

      if (!(GameConfig2.getInstance().isSoundOn()))
      {
        canvas.drawBitmap(this.voiceOffBitmap, 417.0F, 220.0F, paint);
      }
      else
      {
        canvas.drawBitmap(this.voiceOnBitmap, 417.0F, 220.0F, paint);
      }

      this.backButton.drawButton(canvas, paint);
      this.nextButton.drawButton(canvas, paint);
    }
  }

  /**
   * Returns true in every case, so the menu consumes all touches even when hidden.
   */
  public final boolean handleTouch(MotionEvent event)
  {
    if (this.visible)
    {
      if (this.fadeAlpha < 255){
    	  return true;
      }
      this.backButton.handleTouch(event);
      this.nextButton.handleTouch(event);
      // A button counts only when the finger lifts over it, after both buttons have seen the
      // whole gesture.
      if (event.getAction() == MotionEvent.ACTION_UP)
      {
        int x = (int)event.getX();
        int y = (int)event.getY();
        // Checks run in the order back, continue, music, sound; only the first hit acts.
        if (this.backButton.hitTest(x, y))
        {
          Message message = new Message();
          Bundle bundle = new Bundle();
          bundle.putInt("msgtype", 5);
          message.setData(bundle);
          // msgtype 5 is handed to the handler, which decides what "back" does.
          this.host.activity.handler.sendMessage(message);
          AnalyticsAgent.onEvent(this.host.activity, "50", "pause_back");
        }
        else if (this.nextButton.hitTest(x, y))
        {
          // setPaused(1) also zeroes fadeAlpha, so the next time the menu is shown, touches stay
          // ignored until fadeAlpha is back at 255.
          this.host.paused = false;
          setPaused(1);
          AnalyticsAgent.onEvent(this.host.activity, "50", "pause_ct");
        }
        else if (this.musicRect.contains(x, y))
        {
          // Flips the saved flag, then reads it back so playback starts or pauses to match what
          // was saved.
          GameConfig2.getInstance().setMusicOn(this.host.activity, !(GameConfig2.getInstance().isMusicOn()));		
          if (GameConfig2.getInstance().isMusicOn())
          {
            this.host.activity.musicManager.audioService.startPlayMusic();
          }
          else
          {
            this.host.activity.musicManager.audioService.pausePlayMusic();
          }
          AnalyticsAgent.onEvent(this.host.activity, "50", "pause_music");
        }
        else if (this.soundRect.contains(x, y))
        {
          // Sound only flips the saved flag; no playback call is made here.
          GameConfig2.getInstance().setSoundOn(this.host.activity, !(GameConfig2.getInstance().isSoundOn()));	
          AnalyticsAgent.onEvent(this.host.activity, "50", "pause_sound");
        }
      }
    }
    return true;
  }

  /**
   * Recycles all five bitmaps and releases both buttons; drawing the menu afterwards would use
   * recycled bitmaps.
   */
  public final void release()
  {
    BitmapHelper bm = BitmapHelper.getInstance();
    bm.recycleBitmap(this.backgroundBitmap);
    bm = BitmapHelper.getInstance();
    bm.recycleBitmap(this.musicOnBitmap);
    bm = BitmapHelper.getInstance();
    bm.recycleBitmap(this.musicOffBitmap);
    bm = BitmapHelper.getInstance();
    bm.recycleBitmap(this.voiceOnBitmap);
    bm = BitmapHelper.getInstance();
    bm.recycleBitmap(this.voiceOffBitmap);
    this.backButton.release();
    this.nextButton.release();
  }

  /**
   * 0 shows the menu, stamps showTime and logs a view; any other value hides it and zeroes
   * showTime and fadeAlpha.
   */
  public final void setPaused(int which)
  {
    if (which == 0)
    {
      this.visible = true;
      this.showTime = System.currentTimeMillis();
      AnalyticsAgent.onEvent(this.host.activity, "50", "pause_pv");
    }
    else
    {
      this.visible = false;
      this.showTime = 0;
      this.fadeAlpha = 0;
    }
  }
}
