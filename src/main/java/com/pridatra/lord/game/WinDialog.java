/*
 * Shows the end-of-round panel over the Table. setState(0) makes it visible and records the show
 * time, and any other value hides it and resets alpha to 0. draw paints the backgrounds, three
 * avatars, a win badge for each positive bonus, the bonuses, and the current gold and title for
 * seat 0 and the table's two AI seats. alpha is set only to 0 in this class, and handleTouch acts
 * only once alpha is at least 255: back finishes the activity, and next, when player gold allows,
 * hides the panel and starts a new game.
 */
package com.pridatra.lord.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.analytics.agent.AnalyticsAgent;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.ads.TouchButton;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;

final public class WinDialog {

	Bitmap endDialogBg = null;
	Bitmap endDialogFrame = null;
	Bitmap endMenuBg = null;
	Bitmap winBadge = null;
	private TouchButton backButton = null;
	private TouchButton nextButton = null;
	int alpha = 0;
	long showTime;
	/**
	 * Bonuses for rows 1 to 3. A positive value draws the win badge on that row.
	 */
	int bonus1;
	int bonus2;
	int bonus3;

	boolean visible = false;
	
	Table holder;
	
	public WinDialog(Table h) {
		holder = h;
		

		endDialogBg = BitmapHelper.getInstance().loadBitmap("drawable/end_dlg.png");
	    endDialogFrame = BitmapHelper.getInstance().loadBitmap("drawable/end_dlg2.png");
	    endMenuBg = BitmapHelper.getInstance().loadBitmap("drawable/end_mebg.png");
	    winBadge = BitmapHelper.getInstance().loadBitmap("drawable/win.png");
	    // Buttons are placed at fixed coordinates in the ScaledCanvas space, side by side 73 units
	    // apart.
	    backButton = new TouchButton("drawable/back_up.png", "drawable/back_down.png", "drawable/back_down.png", 450, 377);
	    nextButton = new TouchButton("drawable/next_up.png", "drawable/next_down.png", "drawable/next_down.png", 523, 377);

	    alpha = 0;
	    showTime = 0l;
	    
	    visible = false;
	    
	    
	}
	
	/**
	 * Frees the four bitmaps and both buttons, so the dialog must not be drawn after this.
	 */
	public final void recycle() {
		 BitmapHelper.getInstance().recycleBitmap(endDialogBg);
		 BitmapHelper.getInstance().recycleBitmap(endDialogFrame);
		 BitmapHelper.getInstance().recycleBitmap(endMenuBg);
		 BitmapHelper.getInstance().recycleBitmap(winBadge);
		 backButton.release();
		 nextButton.release();
	}
	
	public final void setState(int which) {
		if (which == 0) {
			visible = true;
			showTime = System.currentTimeMillis();
			AnalyticsAgent.onEvent(holder.activity, "50", "win_pv");
		} else {
			visible = false;
			showTime = 0l;
			alpha = 0;
		}
	}
	
	protected final void draw(ScaledCanvas dst) {
		if (visible) {
	
			Paint p = new Paint();
			p.setColor(Color.rgb(121, 69, 18));
			// setAlpha has to follow setColor, because setColor replaces the alpha with the
			// color's own 255. The same alpha then fades every bitmap and text drawn with p.
			p.setAlpha(alpha);

			if (alpha > 0) {
				// The dim overlay is drawn only after alpha rises above 0.
				dst.canvas.drawColor(0xb0000000);
			}
			
			dst.drawBitmap(endDialogBg, 189f, 39f,p);
			dst.drawBitmap(endDialogFrame, 189f, 39f,p);
			dst.drawBitmap(endMenuBg, 189f, 140f,p);
			// Rows sit 72 units apart, at y 140, 212 and 284, and the badges and text below reuse
			// those rows.
			dst.drawBitmap(holder.players[0].avatar, 228f, 140f,p);
			dst.drawBitmap(holder.players[1].avatar, 228f, 212f,p);
			dst.drawBitmap(holder.players[2].avatar, 228f, 284f,p);

			
			if (bonus1 > 0) {
				dst.drawBitmap(winBadge,216f,140f,p);
			}
			
			if (bonus2 > 0) {
				dst.drawBitmap(winBadge,216f,212f,p);
			}
			
			if (bonus3 > 0) {
				dst.drawBitmap(winBadge,216f,284f,p);
			}
			
			backButton.drawButton(dst, p);	
			// The next button is drawn only when player gold is at least GameConfig.minPlayGold,
			// matching the touch check below.
			if (GameConfig2.getInstance().loadGold(0) >= GameConfig.minPlayGold) {
				nextButton.drawButton(dst, p);
			}
			
			p.setFlags(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(22);
			// Text baselines are 48 below each row top, at 188, 260 and 332. Columns are bonus at
			// x 337, gold at 432 and title at 517.
			dst.drawText(String.valueOf(bonus1), 337,188, p);
			
			p.setTextSize(22);
			dst.drawText(String.valueOf(bonus2), 337,260, p);
			
			p.setTextSize(22);
			dst.drawText(String.valueOf(bonus3), 337,332, p);
			
			p.setTextSize(22);
			// loadGold reads GoldStore on each call, so every frame reads the store nine times
			// across the gold, title and button checks. Rows 2 and 3 take gold from
			// holder.aiSeatOne and aiSeatTwo, while their avatars come from players[1] and
			// players[2].
			dst.drawText(String.valueOf(GameConfig2.getInstance().loadGold(0)), 432,188, p);
			
			p.setTextSize(22);
			dst.drawText(String.valueOf(GameConfig2.getInstance().loadGold(holder.aiSeatOne)), 432,260, p);
			
			p.setTextSize(22);
			dst.drawText(String.valueOf(GameConfig2.getInstance().loadGold(holder.aiSeatTwo)), 432,332, p);
			
			//title
			p.setTextSize(22);
			String title1 = GameConfig.getTitleByScore(GameConfig2.getInstance().loadGold(0));
			// A three-character title is moved 11 units left, so it is drawn at x 506 instead of
			// 517.
			dst.drawText(title1, 517 - (title1.length() == 3 ? 11 : 0),188, p);
			
			p.setTextSize(22);
			String title2 = GameConfig.getTitleByScore(GameConfig2.getInstance().loadGold(holder.aiSeatOne));
			dst.drawText(title2, 517 - (title2.length() == 3 ? 11 : 0),260, p);
			
			p.setTextSize(22);
			String title3 = GameConfig.getTitleByScore(GameConfig2.getInstance().loadGold(holder.aiSeatTwo));
			dst.drawText(title3, 517 - (title3.length() == 3 ? 11 : 0),332, p);

		}
	}
	
	public final boolean handleTouch(MotionEvent event) {
			if (visible) {

				// Until alpha is at least 255, touches are ignored but still consumed.
				if (alpha >= 255) {
					// Both buttons get every event to track their pressed state, and the hit test
					// is done only on ACTION_UP.
					backButton.handleTouch(event);	
					nextButton.handleTouch(event);
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int x = (int) event.getX();
						int y = (int) event.getY();
						if (backButton.hitTest(x, y)) {
							AnalyticsAgent.onEvent(holder.activity, "50", "win_back");
							holder.activity.finish();
						} else if (GameConfig2.getInstance().loadGold(0) >= GameConfig.minPlayGold
								&& nextButton.hitTest(x, y)) {
							AnalyticsAgent.onEvent(holder.activity, "50", "win_next");
							// The panel is hidden and its alpha reset before the next game starts.
							setState(1); 
							holder.startGame();
						}
					}
				} 
				
			} 
        // Returns true in every case, even while hidden, so the caller always treats the event as
        // handled.
        return true;
	}
	
}
