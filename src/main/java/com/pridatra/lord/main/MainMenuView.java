/*
 * Custom-drawn main menu. It loads a backdrop, panel and toggle bitmaps plus nine TouchButtons at
 * fixed design coordinates, draws them through ScaledCanvas, and turns touch releases into
 * navigation, dialogs and setting changes. Two flags shape the screen: detailOpen shows a panel
 * with set, help, more and coins, and settingOpen, nested inside it, shows the music and sound
 * toggles. Every touch event goes to all buttons for their pressed state. On ACTION_UP, the action
 * of the button under the finger runs and the view redraws. The constructor also stores the two
 * package-name check results in ScreenUtil.visible and ScreenUtil.active, which
 * MenuActivity.openMenuItem reads.
 */
package com.pridatra.lord.main;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.nd.dianjin.ScreenOrientation;
import com.pridatra.ads.AppUtils;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.OfferWallManager;
import com.pridatra.ads.ScaledCanvas;
import com.pridatra.ads.ScreenUtil;
import com.pridatra.ads.TouchButton;
import com.pridatra.lord.data.GameConfig2;

public final class MainMenuView extends View{
	private Bitmap backgroundBitmap = null;
	private Bitmap detailBgBitmap = null;
	private Bitmap settingBgBitmap = null;
	private Rect musicRect;
	private Rect soundRect;
	private Bitmap musicOnBitmap = null;
	private Bitmap musicOffBitmap = null;
	private Bitmap voiceOnBitmap = null;
	private Bitmap voiceOffBitmap = null;
	private TouchButton detailButton = null;
	private TouchButton playButton = null;
	private TouchButton helpButton = null;
	private TouchButton shopButton = null;
	private TouchButton roleButton = null;
	private TouchButton moreButton = null;
	private TouchButton backButton = null;
	private TouchButton setButton = null;
	private TouchButton coinsButton = null;
	Context context = null;
	/**
	 * detailOpen gates the panel buttons in both drawing and hit tests, so panel buttons that are
	 * not drawn cannot fire.
	 */
	private boolean detailOpen = false;
	/**
	 * settingOpen only has an effect while detailOpen is true. Closing the detail panel leaves it
	 * unchanged, so reopening the panel shows the toggles again.
	 */
	private boolean settingOpen = false;
	public MainMenuView(Context _context){ 
		super(_context); 
		context = _context;
		
	    backgroundBitmap = BitmapHelper.getInstance().loadBitmap("drawable/main.png");
	    detailBgBitmap = BitmapHelper.getInstance().loadBitmap("drawable/detail_bg.png");
		playButton = new TouchButton(
				"drawable/play_up.png", 
				"drawable/play_down.png", 
				"drawable/play_down.png", 
				544, 246);	
		backButton = new TouchButton(
				"drawable/back_up.png", 
				"drawable/back_down.png", 
				"drawable/back_down.png", 
				50, 377);
		setButton = new TouchButton(
				"drawable/set_up.png", 
				"drawable/set_down.png", 
				"drawable/set_down.png", 
				533, 352);
		detailButton = new TouchButton(
				"drawable/detail_up.png", 
				"drawable/detail_down.png", 
				"drawable/detail_down.png", 
				738, 422);
		shopButton = new TouchButton(
				"drawable/shop_up.png", 
				"drawable/shop_down.png", 
				"drawable/shop_down.png", 
				683, 422);
		moreButton = new TouchButton(
				"drawable/more_up.png", 
				"drawable/more_down.png", 
				"drawable/more_down.png", 
				643, 352);
		helpButton = new TouchButton(
				"drawable/help_up.png", 
				"drawable/help_down.png", 
				"drawable/help_down.png", 
				600, 352);
		roleButton = new TouchButton(
				"drawable/role_up.png", 
				"drawable/role_down.png", 
				"drawable/role_down.png", 
				628, 422);
		coinsButton = new TouchButton(
				"drawable/coins_up.png", 
				"drawable/coins_down.png", 
				"drawable/coins_down.png", 
				738, 352);
		
		settingBgBitmap = BitmapHelper.getInstance().loadBitmap("drawable/set_bg.png");
		musicOnBitmap = BitmapHelper.getInstance().loadBitmap("drawable/music.png");
		musicOffBitmap = BitmapHelper.getInstance().loadBitmap("drawable/music_disabled.png");
		voiceOnBitmap = BitmapHelper.getInstance().loadBitmap("drawable/voice.png");
		voiceOffBitmap = BitmapHelper.getInstance().loadBitmap("drawable/voice_disabled.png");
		
		// These hit boxes cover the spots where onDraw puts the music and voice icons (329,220 and
		// 417,220), each an 80 by 80 design box. They go through AppUtils.scaleRect because
		// contains is later tested against raw touch coordinates.
		musicRect = AppUtils.scaleRect(329, 220, 409, 300);
		soundRect = AppUtils.scaleRect(417, 220, 497, 300);
		// The results are written to static ScreenUtil fields, so each construction of this view
		// overwrites them for the whole process.
		ScreenUtil.visible = checkPackageName();
		ScreenUtil.active = checkPackageNameAgain();
	}
	// Verifies that the package name has not been changed.
	private boolean checkPackageName() {
		// The early tests require a 14-character package name with fixed letters at set positions.
		// Any mismatch returns false before the final three-letter test is reached.
		boolean retVal = false;
		try {
			String pkgName = this.context.getPackageName();
			if(pkgName.length() != 14) return false;
			if(pkgName.charAt(0) != 'c') return false;
			if(pkgName.charAt(4) != 'p') return false;
			if(pkgName.charAt(8) != 'a') return false;
			if(pkgName.charAt(10) != 'l') return false;
			if(pkgName.charAt(13) != 'd') return false;
			boolean bCheck1 = (pkgName.charAt(1) == 'o');
			boolean bCheck2 = (pkgName.charAt(5) == 'a');
			boolean bCheck3 = (pkgName.charAt(7) == 'd');
			retVal = bCheck1 && (bCheck2 && bCheck3);
		} catch(Exception e) {
			e.printStackTrace();
			return true;
		}
		
		return retVal;
	}
	// Second, identical package name check.
	private boolean checkPackageNameAgain() {
		// The result goes to ScreenUtil.active, which MenuActivity.openMenuItem only consults from
		// the third click onward.
		boolean retVal = false;
		try {
			String pkgName = this.context.getPackageName();
			if(pkgName.length() != 14) return false;
			if(pkgName.charAt(0) != 'c') return false;
			if(pkgName.charAt(4) != 'p') return false;
			if(pkgName.charAt(8) != 'a') return false;
			if(pkgName.charAt(10) != 'l') return false;
			if(pkgName.charAt(13) != 'd') return false;
			boolean bCheck1 = (pkgName.charAt(1) == 'o');
			boolean bCheck2 = (pkgName.charAt(5) == 'a');
			boolean bCheck3 = (pkgName.charAt(7) == 'd');
			retVal = bCheck1 && (bCheck2 && bCheck3);
		} catch(Exception e) {
			e.printStackTrace();
			return true;
		}
		
		return retVal;
	}
	/**
	 * Called from MainActivity.onDestroy. It releases every bitmap and button image the
	 * constructor loaded.
	 */
	public final void releaseBitmaps() {
		BitmapHelper.getInstance().recycleBitmap(backgroundBitmap);
		BitmapHelper.getInstance().recycleBitmap(detailBgBitmap);
		BitmapHelper.getInstance().recycleBitmap(settingBgBitmap);
		BitmapHelper.getInstance().recycleBitmap(musicOnBitmap);
		BitmapHelper.getInstance().recycleBitmap(musicOffBitmap);
		BitmapHelper.getInstance().recycleBitmap(voiceOnBitmap);
		BitmapHelper.getInstance().recycleBitmap(voiceOffBitmap);
		
		playButton.release();
		helpButton.release();
		roleButton.release();
		backButton.release();
		coinsButton.release();
		setButton.release();
		detailButton.release();
		shopButton.release();
		moreButton.release();
	}
    @Override
    protected final void onDraw(Canvas canvas){
    	// A new ScaledCanvas and Paint are made each frame. Drawing order sets the layering: base
    	// buttons first, then the detail panel, then the settings panel on top.
    	ScaledCanvas canvas2 = new ScaledCanvas(canvas);
    	final Paint paint = new Paint();
        paint.setAntiAlias(true); 
        paint.setColor(Color.BLACK);
        
        canvas2.clear();

		canvas2.drawBitmap(backgroundBitmap, 0, 0, paint);
		
		playButton.drawButton(canvas2, paint);
		
		shopButton.drawButton(canvas2, paint);
		
		detailButton.drawButton(canvas2, paint);
		
		roleButton.drawButton(canvas2, paint);
		
		backButton.drawButton(canvas2, paint);
		
		// The panel background is drawn before its four buttons, so they appear over it.
		if(detailOpen) {
			//detail background and buttons
			canvas2.drawBitmap(detailBgBitmap, 529, 352, paint);

			setButton.drawButton(canvas2, paint);
			
			helpButton.drawButton(canvas2, paint);
			
			moreButton.drawButton(canvas2, paint);
			
			coinsButton.drawButton(canvas2, paint);

			if(settingOpen) {
				canvas2.drawBitmap(settingBgBitmap, 287, 204, paint);
				
				// The icon choice reads the saved flags from GameConfig2 on every draw, so a
				// toggle shows as soon as postInvalidate redraws the view.
				if(!GameConfig2.getInstance().isMusicOn()) {
					canvas2.drawBitmap(musicOffBitmap, 329, 220, paint);
				} else {
					canvas2.drawBitmap(musicOnBitmap, 329, 220, paint);
				}
				
				if(!GameConfig2.getInstance().isSoundOn()) {
					canvas2.drawBitmap(voiceOffBitmap, 417, 220, paint);
				} else {
					canvas2.drawBitmap(voiceOnBitmap, 417, 220, paint);
				}
			}
		}
		
    	super.onDraw(canvas); 

    }
    @Override public boolean onTouchEvent(MotionEvent event) {
    	// Each button sees every event, including down and move, even set, help, more and coins
    	// while the detail panel is closed.
    	playButton.handleTouch(event);
    	helpButton.handleTouch(event);
    	roleButton.handleTouch(event);
    	backButton.handleTouch(event);
    	coinsButton.handleTouch(event);
    	setButton.handleTouch(event);
    	detailButton.handleTouch(event);
    	shopButton.handleTouch(event);
    	moreButton.handleTouch(event);
    	
    	// Actions fire only on release, using the raw view coordinates of the touch.
    	if(event.getAction() == MotionEvent.ACTION_UP) {
        	int posx = (int)event.getX();
        	int posy = (int)event.getY();
        	// play and shop are standalone if statements tested on every release. The else-if
        	// chain that starts at role then runs at most one of the remaining actions, in the
        	// order written.
        	if(playButton.hitTest(posx, posy)) {
        		((MainActivity)context).startMenu();
        		
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "play");
        		
        		((MainActivity)context).adManager.checkShowAd();
        	}
        	// Page 2 is the same settings page MenuActivity opens for a locked mode.
        	if(shopButton.hitTest(posx, posy)) {
        		((MainActivity)context).startSettings(2);
        		
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "shop");
        	}
        	if(roleButton.hitTest(posx, posy)) {
        		((MainActivity)context).startSettings(0);
        		
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "role");
        	} else if(detailOpen && helpButton.hitTest(posx, posy)) {
        		((MainActivity)context).startSettings(1);
        		
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "help");
        	} else if(detailOpen && moreButton.hitTest(posx, posy)) {
        		// For the "anzhi" and "appchina" channels, the more button only logs its event.
        		if(!ScreenUtil.channel.equals("anzhi") && !ScreenUtil.channel.equals("appchina")) {
        			OfferWallManager.getInstance().refresh();
        		}
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "more");
        	} else if(detailOpen && coinsButton.hitTest(posx, posy)) {
        		// Uses the same channel rule as the more button; for those two channels the coin
        		// wall is not launched.
        		if(!ScreenUtil.channel.equals("anzhi") && !ScreenUtil.channel.equals("appchina")) {
        			com.nd.dianjin.OfferAppLauncher.launch(context, ScreenOrientation.LANDSCAPE);
        		}
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "coins");
        	} else if(backButton.hitTest(posx, posy)) {
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "back1");
        		
        		new AlertDialog.Builder(context)
            	.setTitle("熊猫斗地主")
    			.setMessage("是否退出游戏?")
    			.setNegativeButton("否", new MainViewExitCancelListener(this))
    			.setPositiveButton("是", new MainViewExitConfirmListener(this))
    			.show();
    			// Returns at once, skipping postInvalidate, because opening the dialog changes
    			// nothing on the view.
    			return true;
        	} else if(detailOpen && setButton.hitTest(posx, posy)) {
        		settingOpen = !settingOpen;
        		
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "set");
        	} else if(detailButton.hitTest(posx, posy)){
        		// Closing the panel here also hides the toggles, without resetting settingOpen.
        		detailOpen = !detailOpen;
        		
        		com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "detail");
        	} else if(detailOpen && settingOpen && musicRect.contains(posx, posy)){
    			// The new setting is saved first, and the music state then follows the saved
    			// value; a service not bound yet reads the saved value when it starts.
    			GameConfig2.getInstance().setMusicOn(context, !GameConfig2.getInstance().isMusicOn());
    			if(((MainActivity)context).musicManager.audioService != null) {
    				if(GameConfig2.getInstance().isMusicOn()) {
    					((MainActivity)context).musicManager.audioService.startMainMusic();
    				} else {
    					((MainActivity)context).musicManager.audioService.pauseMainMusic();
    				}
    			}
    			
    			com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "music");
    		} else if(detailOpen && settingOpen && soundRect.contains(posx, posy)){
    			// Only the saved sound flag flips here; unlike music, no audio service call
    			// follows.
    			GameConfig2.getInstance().setSoundOn(context, !GameConfig2.getInstance().isSoundOn());
    			
    			com.analytics.agent.AnalyticsAgent.onEvent(context, "50", "sound");
    		}
    	}
    	
    	// Redraws after every event, so pressed images and flag changes appear.
    	postInvalidate();
    	return true;
	}
}
