/*
 * A full-screen custom view for SettingActivity that shows one of three screens: per-role
 * statistics, a static help text, or a shop of room tiers. The screen is chosen once at
 * construction from the activity's initial mode, and the constructor loads only the bitmaps and
 * buttons that mode needs. onDraw renders the current mode and page. onTouchEvent feeds the
 * buttons their press states, acts on finger-up by finishing the activity, changing page or
 * calling purchaseItem, and then requests a redraw. purchaseItem checks the balance and opens a
 * dialog whose listeners read this view's context and selectedIndex.
 */
package com.pridatra.lord.main;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.analytics.agent.AnalyticsAgent;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.OfferWall;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.ads.TouchButton;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;

public final class PageView extends View {

	/**
	 * Every bitmap field stays null unless the constructor's branch for the current mode loads it,
	 * yet recycleBitmaps hands all of them to BitmapHelper whatever the mode.
	 */
	private Bitmap otherBackground     = null;
	private Bitmap shopBackground      = null;
	private Bitmap buyUpBitmap         = null;
	private Bitmap buyDownBitmap       = null;
	private Bitmap buyGrayBitmap       = null;
	private Bitmap roleBackground      = null;
	private Bitmap goods1Bitmap        = null;
	private Bitmap goods2Bitmap        = null;
	private Bitmap goods3Bitmap        = null;
	private Bitmap goods4Bitmap        = null;
	private Bitmap goods5Bitmap        = null;
	private Bitmap coinBitmap          = null;
	private Bitmap pandaCoinBitmap     = null;
	
	/**
	 * Holds one slot per entry of GameConfig.roles. The slots are filled only in mode 0, and
	 * onDraw reads them at index (page-1)*3+row, so page 2 reads slots 3 to 5.
	 */
	private Bitmap[] roleBitmaps = new Bitmap[GameConfig.roles.length];
	
	/**
	 * backButton is created in every mode. The buy buttons exist only in mode 2, and the page
	 * arrows only in modes 0 and 2; in mode 1 the arrows stay null, so recycleBitmaps checks them
	 * before release.
	 */
	private TouchButton backButton      = null;
	TouchButton buyButton1     = null;
	TouchButton buyButton2     = null;
	TouchButton buyButton3     = null;
	private TouchButton nextPageRightButton  = null;
	private TouchButton nextPageLeftButton  = null;
	/**
	 * Holds the hosting SettingActivity. The dialog listeners read it for analytics calls and for
	 * launching the offer app.
	 */
	Context context = null;

	// Currency type 0 is gold coins, anything else is panda coins
	private Bitmap getCoinBitmap(int currencyType){
		switch (currencyType){
			case 0: return coinBitmap;
			default: return pandaCoinBitmap;
		}
	}
	
	
	// Mode 0: role statistics, mode 1: game help, mode 2: shop
	public PageView(Context context) {
		super(context);
		this.context = context;
		// Casting the context to SettingActivity means this view can only be hosted by that
		// activity; any other Context throws ClassCastException here. The mode is read once, so
		// later changes to initialMode do not affect this view.
		mode = ((SettingActivity)this.context).initialMode;
		// Every screen opens on page 1, and each page shows three rows.
		page = 1;
		activity = (SettingActivity)this.context;
		if (mode == 0){
			roleBackground      = BitmapHelper.getInstance().loadBitmap("drawable/role_bg.jpg");
			for (int i = 0;i < GameConfig.roles.length;i++){
				roleBitmaps[i] = BitmapHelper.getInstance().loadScaledBitmap(GameConfig.roles[i].imagePath);
			}
			// The page arrows sit side by side at x 485 (left) and 555 (right), on the same row as
			// each other.
			nextPageRightButton = new TouchButton("drawable/next_page_r_up.png", "drawable/next_page_r_down.png",
					"drawable/next_page_r_down.png", 555, 359);
			nextPageLeftButton = new TouchButton("drawable/next_page_l_up.png", "drawable/next_page_l_down.png",
					"drawable/next_page_l_down.png", 485, 359);
		} else if (mode == 1){
			otherBackground     = BitmapHelper.getInstance().loadBitmap("drawable/other_bg.jpg");
		} else if (mode == 2){
			shopBackground      = BitmapHelper.getInstance().loadBitmap("drawable/shop_bg.jpg");
			buyUpBitmap         = BitmapHelper.getInstance().loadBitmap("drawable/buy_up.png");
			buyDownBitmap       = BitmapHelper.getInstance().loadBitmap("drawable/buy_down.png");
			buyGrayBitmap       = BitmapHelper.getInstance().loadBitmap("drawable/buy_gray.png");
			goods1Bitmap        = BitmapHelper.getInstance().loadBitmap("drawable/goods1.png");
			goods2Bitmap        = BitmapHelper.getInstance().loadBitmap("drawable/goods2.png");
			goods3Bitmap        = BitmapHelper.getInstance().loadBitmap("drawable/goods3.png");
			goods4Bitmap        = BitmapHelper.getInstance().loadBitmap("drawable/goods4.png");
			
			goods5Bitmap        = BitmapHelper.getInstance().loadBitmap("drawable/goods5.png");
			
			// The three buy buttons share the same four bitmaps and differ only in the last
			// argument (143, 216, 290). These values rise with the goods rows drawn at y 133, 207
			// and 280 in onDraw.
			buyButton1 = new TouchButton(buyUpBitmap,buyDownBitmap,buyDownBitmap,buyGrayBitmap,143);
			buyButton2 = new TouchButton(buyUpBitmap,buyDownBitmap,buyDownBitmap,buyGrayBitmap,216);
			buyButton3 = new TouchButton(buyUpBitmap,buyDownBitmap,buyDownBitmap,buyGrayBitmap,290);
			nextPageRightButton = new TouchButton("drawable/next_page_r_up.png", "drawable/next_page_r_down.png",
					"drawable/next_page_r_down.png", 555, 359);
			nextPageLeftButton = new TouchButton("drawable/next_page_l_up.png", "drawable/next_page_l_down.png",
					"drawable/next_page_l_down.png", 485, 359);
			coinBitmap          = BitmapHelper.getInstance().loadBitmap("drawable/shop_coin.png");
			pandaCoinBitmap     = BitmapHelper.getInstance().loadBitmap("drawable/shop_panda_coin.png");
		} 
		// The back button is built for every mode, which lets onDraw and onTouchEvent use it
		// without a null check.
		backButton = new TouchButton("drawable/back_up.png","drawable/back_down.png","drawable/back_down.png",50, 377);
	}


	/**
	 * Frees every bitmap field through BitmapHelper, frees the role images when in mode 0, and
	 * releases the back and page-arrow buttons that exist. The buy buttons are not released here.
	 */
	public final void recycleBitmaps(){
		BitmapHelper.getInstance().recycleBitmap(otherBackground);
		BitmapHelper.getInstance().recycleBitmap(shopBackground);
		BitmapHelper.getInstance().recycleBitmap(buyUpBitmap);
		BitmapHelper.getInstance().recycleBitmap(buyDownBitmap);
		BitmapHelper.getInstance().recycleBitmap(buyGrayBitmap);
		BitmapHelper.getInstance().recycleBitmap(roleBackground);
		BitmapHelper.getInstance().recycleBitmap(coinBitmap);
		BitmapHelper.getInstance().recycleBitmap(pandaCoinBitmap);
		BitmapHelper.getInstance().recycleBitmap(goods1Bitmap);
		BitmapHelper.getInstance().recycleBitmap(goods2Bitmap);
		BitmapHelper.getInstance().recycleBitmap(goods3Bitmap);
		BitmapHelper.getInstance().recycleBitmap(goods4Bitmap);
		BitmapHelper.getInstance().recycleBitmap(goods5Bitmap);
		// Role images are loaded only in mode 0, so they are recycled only in that mode.
		if (mode == 0)
			for (int i = 0;i < GameConfig.roles.length;i++){
				BitmapHelper.getInstance().recycleBitmap(roleBitmaps[i]);
			}
		if (backButton != null){
			backButton.release();
		}
		if (nextPageRightButton != null){
			nextPageRightButton.release();
		}
		if (nextPageLeftButton != null){
			nextPageLeftButton.release();
		}
	}
	
	
	/**
	 * purchaseItem writes price and selectedIndex before it shows any dialog. The listeners, which
	 * are each handed this view, read selectedIndex to build their analytics labels.
	 */
	int price = 0;
	int selectedIndex = 0;
	SettingActivity activity;
	
	/**
	 * Starts buying room tier index. It logs the attempt, records the price and index, and then
	 * shows exactly one dialog: a gold shortage, a panda coin shortage, the over-5000-gold notice,
	 * or the purchase confirmation.
	 */
	private void purchaseItem(int index) {
		AnalyticsAgent.onEvent(context,"15","buy"+index);
		
		price = GameConfig.roomTiers[index].price;
		selectedIndex = index;
		if (GameConfig.roomTiers[index].currencyType == 0){
			// Gold-priced tiers are checked against loadGold(0), the gold of role 0. For example,
			// a price of 1000 with 800 gold shows the shortage dialog, whose positive button opens
			// the offer app launcher.
			if (GameConfig2.getInstance().loadGold(0) < price) {
				new AlertDialog.Builder(context)
				        .setTitle("熊猫斗地主")
				        .setMessage("您的金币不足， 可用熊猫币兑换金币，是否免费获取熊猫币?")
				        .setNegativeButton("否", new GoldlessNoListener(this))
				        .setPositiveButton("是", new GoldlessYesListener(this)).show();
				return;
			}
		} else {
			// Panda-coin tiers are checked against the offer wall balance. A balance of -1, which
			// onDraw treats as unknown, is below any non-negative price, so it also leads to the
			// shortage dialog.
			if (OfferWall.getInstance().getBalance() < price) {
				new AlertDialog.Builder(context)
				        .setTitle("熊猫斗地主")
				        .setMessage("您的熊猫币不足， 是否免费获取熊猫币?")
				        .setNegativeButton("否", new PandaGoldlessNoListener(this))
				        .setPositiveButton("是", new PandaGoldlessYesListener(this)).show();
				return;
			}
			// Only tier 0 has this check, and only when it is priced in panda coins and the
			// balance covers it. With 5001 gold the notice is shown and nothing is bought; exactly
			// 5000 passes, because the test is strictly greater.
			boolean over5000 = false;
			switch (index){
				case 0:over5000 = GameConfig2.getInstance().loadGold(0) > 5000;break;
			}
			if (over5000){
				new AlertDialog.Builder(context)
		        .setTitle("熊猫斗地主")
		        .setMessage("您的金币已经超过5000，请战胜对手赢金币")
		        .setPositiveButton("确定", new Gold5000Listener(this)).show();
				return;
			}
		}
		// The confirmation text combines the tier name, the price and the currency name from
		// GameConfig.getCurrencyName. The positive button passes this view to
		// PurchaseConfirmListener.
		new AlertDialog.Builder(context)
		        .setTitle("熊猫斗地主")
		        .setMessage("是否购买" + GameConfig.roomTiers[index].name + ",将消耗"+price+GameConfig.getCurrencyName(GameConfig.roomTiers[index].currencyType)+"?")
		        .setNegativeButton("否", new BuyNoListener(this))
		        .setPositiveButton("是", new PurchaseConfirmListener(this)).show();
	}


	/**
	 * mode is set once by the constructor. page is 1 or 2 and changes only when a page arrow is
	 * tapped in onTouchEvent.
	 */
	int mode = 0;
	int page = 1;
	
	@Override
	protected final void onDraw(Canvas canvas) {
		ScaledCanvas g = new ScaledCanvas(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		if (mode == 0){
			g.clear();
			g.drawBitmap(roleBackground,0,0,paint);
			backButton.drawButton(g, paint);
			// pageCount rounds up roomTiers.length / 3. With 5 tiers, (5-1)/3+1 = 2, so the right
			// arrow shows on page 1 and the left arrow on page 2.
			int pageCount = (GameConfig.roomTiers.length-1)/3 + 1;
			if (pageCount > 0 && page < pageCount )nextPageRightButton.drawButton(g, paint);
			if (pageCount > 0 && page > 1 )nextPageLeftButton.drawButton(g, paint);
			
			// Row k of page p shows role (p-1)*3+k. Page 2 therefore needs GameConfig.roles to
			// hold at least six entries.
			g.drawBitmap(roleBitmaps[(page-1)*3+0],71,133,paint);
			g.drawBitmap(roleBitmaps[(page-1)*3+1],71,133+74,paint);
			g.drawBitmap(roleBitmaps[(page-1)*3+2],71,280,paint);
			paint.setColor(Color.WHITE);paint.setFlags(Typeface.BOLD);paint.setTextSize(30);
			g.drawText(GameConfig.roles[(page-1)*3+0].name, 169, 183,paint);
			// Each row shows the role's name, wins, losses and gold, followed by a title that
			// GameConfig.getTitleByScore derives from that gold.
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().getWin((page-1)*3+0)), 320, 183,paint);
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().getLose((page-1)*3+0)), 425, 183,paint);
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().loadGold((page-1)*3+0)),525,183,paint);
			// A title of three characters is drawn 11 units further left (x 634 instead of 645).
			paint.setTextSize(30);String roleTitle = GameConfig.getTitleByScore(GameConfig2.getInstance().loadGold((page-1)*3+0)); g.drawText(roleTitle,645-(roleTitle.length()==3?11:0),183,paint);
			
			paint.setTextSize(30);g.drawText(GameConfig.roles[(page-1)*3+1].name, 169, 257,paint);
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().getWin((page-1)*3+1)), 320, 257,paint);
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().getLose((page-1)*3+1)), 425, 257,paint);
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().loadGold((page-1)*3+1)),525,257,paint);
			paint.setTextSize(30);String roleTitle2 = GameConfig.getTitleByScore(GameConfig2.getInstance().loadGold((page-1)*3+1)); g.drawText(roleTitle2,645-(roleTitle2.length()==3?11:0),257,paint);
			
			paint.setTextSize(30);g.drawText(GameConfig.roles[(page-1)*3+2].name, 169, 330,paint);
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().getWin((page-1)*3+2)), 320, 330,paint);
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().getLose((page-1)*3+2)), 425, 330,paint);
			paint.setTextSize(30);g.drawText(String.valueOf(GameConfig2.getInstance().loadGold((page-1)*3+2)),525,330,paint);
			paint.setTextSize(30);String roleTitle3 = GameConfig.getTitleByScore(GameConfig2.getInstance().loadGold((page-1)*3+2)); g.drawText(roleTitle3,645-(roleTitle3.length()==3?11:0),330,paint);
			
		} else  if (mode == 1){
			g.clear();
			g.drawBitmap(otherBackground, 0, 0, paint);
			backButton.drawButton(g, paint);
			Paint paint1 = new Paint();
			paint1.setColor(Color.WHITE);
			paint1.setFlags(Typeface.BOLD);
			paint1.setTextSize(30);g.drawText("游戏说明：各个区都有要求最小进入金", 150, 161,paint1);
			// The help text fills in the minimum entry gold of the four room areas from
			// GameConfig.getBaseBet(0) to (3), so the text follows the config. Lines are 35 units
			// apart.
			paint1.setTextSize(30);g.drawText("币，分别为：(普通区:"+GameConfig.getBaseBet(0)+",二倍普通区:", 180, 196,paint1);
			paint1.setTextSize(30);g.drawText(GameConfig.getBaseBet(1)+",疯狂区:"+GameConfig.getBaseBet(2)+",二倍疯狂区:"+GameConfig.getBaseBet(3)+")", 180, 231,paint1);
			paint1.setTextSize(30);g.drawText("当玩家金币少于一定值时，会每过几", 180, 266,paint1);
			paint1.setTextSize(30);g.drawText("十秒送一个金币，或去获取免费熊猫", 180, 301,paint1);
			paint1.setTextSize(30);g.drawText("币兑换大量金币。", 180, 336,paint1);
			paint1.setTextSize(30);g.drawText("示例工作室出品", 530, 425,paint1);
			
		}  else if (mode == 2){
			g.clear();
			g.drawBitmap(shopBackground, 0, 0, paint);
			backButton.drawButton(g, paint);
			// The two currency icons sit at the top right, beside the balances drawn at (625, 66)
			// and (625, 99) at the end of this branch.
			g.drawBitmap(coinBitmap,580,42,paint);
			g.drawBitmap(pandaCoinBitmap,580,74,paint);
			int pageCount = (GameConfig.roomTiers.length-1)/3 + 1;
			if (pageCount > 0 && page < pageCount )nextPageRightButton.drawButton(g, paint);
			if (pageCount > 0 && page > 1 )nextPageLeftButton.drawButton(g, paint);
			paint.setColor(Color.WHITE);paint.setFlags(Typeface.BOLD);
			// All buy buttons are unlocked at the start of every frame and then locked again per
			// page, so the lock state reflects the current config on each redraw.
			buyButton1.setLocked(false);
			buyButton2.setLocked(false);
			buyButton3.setLocked(false);

			if (page == 1){
				g.drawBitmap(goods1Bitmap, 71, 133, paint);
				g.drawBitmap(goods2Bitmap, 71, 207, paint);
				g.drawBitmap(goods3Bitmap, 71, 280, paint);
				g.drawBitmap(getCoinBitmap(GameConfig.roomTiers[0].currencyType), 171, 159, paint);
				g.drawBitmap(getCoinBitmap(GameConfig.roomTiers[1].currencyType), 171, 233, paint);
				g.drawBitmap(getCoinBitmap(GameConfig.roomTiers[2].currencyType), 171, 306, paint);
				paint.setTextSize(30);g.drawText(String.valueOf(GameConfig.roomTiers[0].price),205,183,paint);
				paint.setTextSize(30);g.drawText(GameConfig.roomTiers[0].name, 336, 183,paint);
				paint.setTextSize(30);g.drawText(String.valueOf(GameConfig.roomTiers[1].price),205,257,paint);
				paint.setTextSize(30);g.drawText(GameConfig.roomTiers[1].name, 336, 257,paint);
				paint.setTextSize(30);g.drawText(String.valueOf(GameConfig.roomTiers[2].price),205,330,paint);
				paint.setTextSize(30);g.drawText(GameConfig.roomTiers[2].name, 336, 330,paint);
				// On page 1 the second and third buttons are locked when isLockMode2 or
				// isLockMode3 returns false.
				if (!GameConfig2.getInstance().isLockMode2()) buyButton2.setLocked(true);
				if (!GameConfig2.getInstance().isLockMode3()) buyButton3.setLocked(true);
				buyButton1.drawButton(g, paint);
				buyButton2.drawButton(g, paint);
				buyButton3.drawButton(g, paint);
			} else if (page == 2){
				g.drawBitmap(goods4Bitmap, 71, 133, paint);
				g.drawBitmap(goods5Bitmap, 71+17, 133+96, paint);
				g.drawBitmap(getCoinBitmap(GameConfig.roomTiers[3].currencyType), 171, 159, paint);
				g.drawBitmap(getCoinBitmap(GameConfig.roomTiers[4].currencyType), 171, 233, paint);
				paint.setTextSize(30);g.drawText(String.valueOf(GameConfig.roomTiers[3].price),205,183,paint);
				paint.setTextSize(30);g.drawText(GameConfig.roomTiers[3].name, 336, 183,paint);
				paint.setTextSize(30);g.drawText(String.valueOf(GameConfig.roomTiers[4].price),205,257,paint);
				paint.setTextSize(30);g.drawText(GameConfig.roomTiers[4].name, 336, 257,paint);
				if (!GameConfig2.getInstance().isLockMode4()) buyButton1.setLocked(true);
				// The second page-2 item is locked once the ads have been removed with coins.
				if (activity.adManager.isClosedByMoney()) buyButton2.setLocked(true);
				buyButton1.drawButton(g, paint);
				buyButton2.drawButton(g, paint);
			}
			// The gold shown is role 0's, the same balance purchaseItem checks for gold-priced
			// tiers.
			paint.setTextSize(30);String roleLevelTitle = String.valueOf(GameConfig2.getInstance().loadGold(0));g.drawText(roleLevelTitle,625,66,paint);
			paint.setTextSize(30);
			// A balance of -1 means the panda coin balance is not known
			if (OfferWall.getInstance().getBalance().floatValue() == -1){
				g.drawText("--",625,99,paint);
			} else {
				// The balance is truncated for display, so 12.7 shows as 12.
				String coin2 = String.valueOf((int)OfferWall.getInstance().getBalance().floatValue());g.drawText(coin2,625,99,paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// handleTouch gets every event so the buttons can track their press state. The back button
		// always gets it, the shop buttons only in mode 2; in mode 0 the page arrows are only
		// hit-tested on release.
		backButton.handleTouch(event);
		if (mode == 2){
			buyButton1.handleTouch(event);
			buyButton2.handleTouch(event);
			buyButton3.handleTouch(event);
			nextPageRightButton.handleTouch(event);
			nextPageLeftButton.handleTouch(event);
		}
		// Actions fire only on ACTION_UP, at the point where the finger is lifted.
		if (event.getAction() == MotionEvent.ACTION_UP){
			int x = (int)event.getX();
			int y = (int)event.getY();
			if (mode == 0){
				// The back button is tested first, so a release over it never also changes page.
				// Each arrow is tested only on the page where it is drawn: right on page 1, left
				// on page 2.
				if (backButton.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","back3");
					((SettingActivity)context).finish();
				} else if (page == 1){
					if (nextPageRightButton.hitTest(x, y)){
						AnalyticsAgent.onEvent(context,"50","next_page_r"+mode);
						page = 2;
					}
				} else if (page == 2){
					if (nextPageLeftButton.hitTest(x, y)){
						AnalyticsAgent.onEvent(context,"50","next_page_l"+mode);
						page = 1;
					}
				}
			}  else if (mode == 1){
				if (backButton.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","back3");
					((SettingActivity)context).finish();
				}
			}  else if (mode == 2){
			if (backButton.hitTest(x, y)){
				AnalyticsAgent.onEvent(context,"50","back3");
				((SettingActivity)context).finish();
			} else if (page == 1){
				// Buttons map to tier indices: on page 1, buttons 1 to 3 map to tiers 0 to 2; on
				// page 2, buttons 1 and 2 map to tiers 3 and 4. The "buyN" label under event "50"
				// uses the same tier number, and purchaseItem logs again under event "15".
				if (buyButton1.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","buy0");
					purchaseItem(0);
				} else if (buyButton2.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","buy1");
					purchaseItem(1);	
				} else if (buyButton3.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","buy2");
					purchaseItem(2);	
				} else if (nextPageRightButton.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","next_page_r"+mode);
					page = 2;
				}
			} else if (page == 2){
				if (buyButton1.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","buy3");
					purchaseItem(3);	
				} else if (buyButton2.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","buy4");
					purchaseItem(4);	
				} else if (nextPageLeftButton.hitTest(x, y)){
					AnalyticsAgent.onEvent(context,"50","next_page_l"+mode);
					page = 1;
				}
			}
			
		}}
		// Every event, handled or not, triggers a redraw so that press states and page changes
		// appear. Returning true keeps the view receiving the rest of the gesture.
		postInvalidate();
		return true;
	}
}
