package com.pridatra.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Wraps a Canvas and maps design coordinates to screen pixels with the ScreenUtil scales.
 */
public final class ScaledCanvas {
  public Canvas canvas;
  
  /**
   * With this constructor canvas stays null until it is assigned, and every draw call throws until
   * then.
   */
  public ScaledCanvas()
  {
  }
  
  public ScaledCanvas(Canvas canvas2)
  {
	canvas = canvas2;
  }

/**
 * 清屏 
 */
  public final void clear()
  {
    this.canvas.drawColor(Color.BLACK);
  }

  public final void drawBitmap(Bitmap bitmap, float x, float y, Paint paint)
  {
    this.canvas.drawBitmap(bitmap, x * ScreenUtil.xScale, y * ScreenUtil.yScale, paint);
  }

  public final void drawText(String string, int x, int y, Paint paint)
  {
    // The Paint's own text size is put back, so drawing with the same Paint again does not scale
    // it twice.
    float textSize = paint.getTextSize();
    paint.setTextSize(textSize *ScreenUtil.xScale);
    this.canvas.drawText(string, x * ScreenUtil.xScale, y * ScreenUtil.yScale, paint);
    paint.setTextSize(textSize);
  }
}
