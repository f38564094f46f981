package com.pridatra.offerwall.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.pridatra.offerwall.DownloadController;
import com.pridatra.offerwall.util.ConfigUtils;
import com.pridatra.offerwall.util.ScreenMetrics;

import java.io.InputStream;

/**
 * The popup of a game that is not installed: its icon, the download bar, and the buttons
 * "下载" (starts the download) and "关闭" (closes the popup). Places are in design units from
 * ScreenMetrics.baseX, baseY.
 */
public final class ItemDetailPanel extends View {
	public ProgressIndicator progressIndicator = new ProgressIndicator();
	private DownloadController controller = null;
	private Bitmap image = null;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ItemDetailPanel(Activity activity, DownloadController controller, String imageUrl) {
		super(activity);
		this.controller = controller;
		String fileName = ConfigUtils.toFileName(imageUrl);
		InputStream in;
		// Looks first in the app's files, where AppInfo.downloadFile saves, then in the bundled
		// assets, then falls back to local.png.
		try {
			in = activity.openFileInput(fileName);
		} catch (Exception e) {
			in = getClass().getResourceAsStream("/assets/" + fileName);
			if (in == null) {
				in = getClass().getResourceAsStream("/assets/local.png");
			}
		}
		this.image = BitmapFactory.decodeStream(in);
	}

	/**
	 * Example: with baseX 0 and scaleX 1.5, a left of 83 design units becomes 124.5 pixels.
	 */
	private static RectF rect(float left, float top, float right, float bottom) {
		return new RectF((left + ScreenMetrics.baseX) * ScreenMetrics.scaleX, (top + ScreenMetrics.baseY) * ScreenMetrics.scaleY,
				(right + ScreenMetrics.baseX) * ScreenMetrics.scaleX, (bottom + ScreenMetrics.baseY) * ScreenMetrics.scaleY);
	}

	private void drawButton(Canvas canvas, RectF r, int color, String text) {
		this.paint.setColor(color);
		canvas.drawRect(r, this.paint);
		this.paint.setColor(0xFFFFFFFF);
		this.paint.setTextAlign(Paint.Align.CENTER);
		this.paint.setTextSize(r.height() / 2);
		// Moving the baseline down by a sixth of the height puts the text near the vertical
		// middle.
		canvas.drawText(text, r.centerX(), r.centerY() + r.height() / 6, this.paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.paint.setColor(0xFF303030);
		canvas.drawRect(rect(0, 0, 413, 176), this.paint);
		canvas.drawBitmap(this.image, null, rect(10, 10, 74, 74), null);
		this.paint.setColor(0xFF808080);
		canvas.drawRect(rect(83, 80, 330, 106), this.paint);
		this.paint.setColor(0xFF30A040);
		// The bar spans 247 units from 83 to 330; at 50 percent it ends at 83 + 123 = 206 (integer
		// division).
		canvas.drawRect(rect(83, 80, 83 + 247 * this.progressIndicator.percent / 100, 106), this.paint);
		drawButton(canvas, rect(83, 120, 196, 160), 0xFF2060C0, "下载");
		drawButton(canvas, rect(217, 120, 330, 160), 0xFFC03030, "关闭");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The button rectangles here must match the ones drawn in onDraw.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (rect(83, 120, 196, 160).contains(event.getX(), event.getY())) {
				this.controller.start();
			} else if (rect(217, 120, 330, 160).contains(event.getX(), event.getY())) {
				this.controller.close();
			}
		}
		// Returning true takes the ACTION_DOWN, and without it ACTION_UP would not arrive.
		return true;
	}
}
