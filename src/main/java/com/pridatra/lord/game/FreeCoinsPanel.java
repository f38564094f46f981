/*
 * Draws a panel with two icons, a button, the stored gold amount and a seconds counter onto a
 * scaled canvas, and opens an offer wall when the button is released. The constructor loads every
 * image and reads gold and the gift seconds once. No method here changes gold or secondsLeft
 * afterwards, so drawFrame keeps showing those values. recycle frees the bitmaps, button images
 * and digit images, so drawFrame must not run after it.
 */
package com.pridatra.lord.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.nd.dianjin.ScreenOrientation;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.NumberView;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.ads.TouchButton;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;

public final class FreeCoinsPanel {
	/**
	 * Main drawer
	 */
	Table parent;

	/**
	 * 游戏资源与图片实例
	 */
	Bitmap coinsIcon = null;
	Bitmap gotCoinsIcon = null;
	private TouchButton freeCoinsButton = null;
	NumberView numberDrawer;

	int gold;
	int secondsLeft;

	public FreeCoinsPanel(Table table) {
		parent = table;

		coinsIcon = BitmapHelper.getInstance().loadBitmap(
				"drawable/show_coins.png");
		gotCoinsIcon = BitmapHelper.getInstance().loadBitmap(
				"drawable/got_coins_free.png");
		freeCoinsButton = new TouchButton("drawable/freecoins_up.png",
				"drawable/freecoins_down.png", "drawable/freecoins_down.png",
				159, 301);
		numberDrawer = new NumberView("drawable/num.png");

		gold = GameConfig2.getInstance().loadGold(0);

		secondsLeft = GameConfig.giftSeconds;
	}

	public void recycle() {
		BitmapHelper.getInstance().recycleBitmap(coinsIcon);
		BitmapHelper.getInstance().recycleBitmap(gotCoinsIcon);
		freeCoinsButton.release();
		numberDrawer.releaseDigits();
	}

	protected void drawFrame(ScaledCanvas canvas) {
		Paint p = new Paint();

		canvas.drawBitmap(coinsIcon, 169, 320, p);

		canvas.drawBitmap(gotCoinsIcon, 296, 311, p);

		freeCoinsButton.drawButton(canvas, p);

		numberDrawer.drawNumber(canvas, p, gold);

		p.setColor(Color.rgb(0x79, 0x45, 0x12));
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(19);

		// One-digit values start 5 units further right (309 rather than 304), so a single digit
		// sits roughly where two digits would be centred.
		if (secondsLeft < 10) {
			canvas.drawText(String.valueOf(secondsLeft), 309, 337, p);
		} else {
			canvas.drawText(String.valueOf(secondsLeft), 304, 337, p);
		}
	}

	public boolean handleTouch(MotionEvent me) {
		// The button sees every event first, so its pressed image follows the finger. The offer
		// wall opens only on ACTION_UP inside the button, so pressing there and releasing
		// elsewhere launches nothing.
		freeCoinsButton.handleTouch(me);
		if (me.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) me.getX();
			int y = (int) me.getY();
			if (freeCoinsButton.hitTest(x, y)) {
				com.analytics.agent.AnalyticsAgent.onEvent(parent.activity, "50", "freecoins");
				com.nd.dianjin.OfferAppLauncher.launch(parent.activity, ScreenOrientation.LANDSCAPE);
			}
		}
		// Every event is reported as consumed, whether or not it touched the button.
		return true;
	}
}
