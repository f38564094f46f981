/*
 * Draws a small close icon over the banner. Tapping it checks the offer-wall coin balance and
 * opens one of three dialogs: retry when the balance is unknown, spend costThreshold coins to
 * remove ads for good, or go and earn coins. The four *ClickListener classes handle the dialog
 * buttons and read context and costThreshold from this view.
 */
package com.pridatra.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class CloseAdView extends View
{
	Context context = null;
	/**
	 * Coins needed to remove the ads; the yes listener spends exactly this amount.
	 */
	int costThreshold = 168;
	Rect hitRect;
	private Bitmap closeIcon = null;
	private AdController adController = null;

	public final void releaseIcon() {
		BitmapHelper.recycleBitmap(closeIcon);
	}

	public CloseAdView(Context context1, AdController adcontroller) {
		super(context1);
		context = context1;
		adController = adcontroller;
		costThreshold = 168;
		BitmapHelper bitmaphelper = BitmapHelper.getInstance();
		context1 = context;
		closeIcon = bitmaphelper.loadBitmap("drawable/closead.png");
		// Touch coordinates arrive in screen pixels, so the 33x33 design-unit area is scaled to
		// match them.
		hitRect = AppUtils.scaleRect(0, 0, 33, 33);
	}

	protected final void onDraw(Canvas canvas) {
		new ScaledCanvas(canvas).drawBitmap(closeIcon, 0.0F, 0.0F, null);
		super.onDraw(canvas);
	}

	public final boolean onTouchEvent(MotionEvent motionevent) {
		if (motionevent.getAction() == 1) // 抬起手指之后触发
		{
			int x = (int)motionevent.getX();
			int y = (int)motionevent.getY();
			if (hitRect.contains(x, y)) {
				Float balance = OfferWall.getInstance().getBalance();
				// -1 is the starting balance, and it stays until a balance query succeeds.
				if (balance == -1F) {
					com.analytics.agent.AnalyticsAgent.onEvent(context, "31", "try");
					(new android.app.AlertDialog.Builder(context)).setMessage("正在获取熊猫币，请检查网络是否联通后，再试一次...").setPositiveButton("确定", null).show();
				} else{
				  // Example: a balance of 200 offers to spend 168; a balance of 100 offers to earn
				  // more.
				  if (balance >= (float)costThreshold) {
					(new android.app.AlertDialog.Builder(context)).setTitle("免费去广告").setMessage((new StringBuilder("您当前熊猫币为")).append(balance).append("，是否扣除").append(costThreshold).append("熊猫币永久去广告?").toString()).setNegativeButton("否", new MoreNoClickListener(this)).setPositiveButton("是", new MoreYesClickListener(this)).show();
				  } else{
					(new android.app.AlertDialog.Builder(context)).setTitle("免费去广告").setMessage((new StringBuilder("您当前熊猫币为")).append(balance).append("，免费去广告获取永久纯净版需熊猫币").append(costThreshold).append("，现在去获取熊猫币?").toString()).setNegativeButton("否", new LessNoClickListener(this)).setPositiveButton("是", new LessYesClickListener(this)).show();
				  }
				}
			}
		}
		// Consuming every event, including the down event, is what lets this view receive the
		// later up event.
		return true;
	}

}
