/*
 * Game-mode chooser. A ModeInfoView fills the screen and a MenuGallery of mode cards is layered
 * over it; card clicks go to openMenuItem and card selections go to the info view. openMenuItem
 * decides, in this order, whether to block the click, send the player to the shop for a locked
 * mode, warn about too little gold, or start GameActivity with the mode index. Touches that reach
 * the activity drive the back button drawn by ModeInfoView. Music and ads follow the same pause
 * and resume pattern as MainActivity, with launchingGame as the one-shot flag.
 */
package com.pridatra.lord.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pridatra.ads.AdController;
import com.pridatra.ads.AppUtils;
import com.pridatra.ads.OfferWall;
import com.pridatra.ads.ScreenUtil;
import com.pridatra.lord.data.AudioServiceHelper;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;
import com.pridatra.lord.game.GameActivity;

public class MenuActivity extends Activity{
	MenuGallery gallery = null;
	ModeInfoView menuView = null;
	AudioServiceHelper musicManager = new AudioServiceHelper();
	boolean launchingGame = false;
	AdController adManager = new AdController();
	/**
	 * Counts every openMenuItem call on this instance, including blocked ones, and is never reset.
	 */
	int clickCount = 0;
	public final void openMenuItem(int nItem) {
		clickCount++;
		// A false ScreenUtil.visible blocks every click. A false ScreenUtil.active lets clicks 1
		// and 2 through and blocks from click 3 onward, because clickCount is incremented before
		// this test.
		if(!ScreenUtil.visible) {
			com.analytics.agent.AnalyticsAgent.onEvent(this, "42", "ck");
			return;
		}
		if(clickCount > 2 && !ScreenUtil.active) {
			com.analytics.agent.AnalyticsAgent.onEvent(this, "42", "ckBreak_Menu");
			return;
		}
		
		com.analytics.agent.AnalyticsAgent.onEvent(this, "50", "menu" + nItem);
		
		boolean bOpen = true;
		// Mode 0 is always open. Modes 1 to 3 are open unless GameConfig2 reports them locked, and
		// any other index counts as open.
		switch(nItem){
		case 0:
			break;
		case 1:
			bOpen = !GameConfig2.getInstance().isLockMode2();
			break;
		case 2:
			bOpen = !GameConfig2.getInstance().isLockMode3();
			break;
		case 3:
			bOpen = !GameConfig2.getInstance().isLockMode4();
		    break;
		default:
				break;
		}
		if(bOpen) {
			// Gold is compared with the mode's base bet. For example, if the base bet is 100, then
			// 80 gold shows the dialog and 100 gold starts the game.
			int nGold = GameConfig2.getInstance().loadGold(0);
			int baseBet = GameConfig.getBaseBet(nItem);
			if(nGold < baseBet) {
				com.analytics.agent.AnalyticsAgent.onEvent(this, "50", "menugold" + nItem);
				// The dialog states the minimum bet and the gift timer. "Yes" opens the coin offer
				// wall through GoldYesListener, and "No" only logs.
				new AlertDialog.Builder(MenuActivity.this)
		    	.setTitle("熊猫斗地主")
				.setMessage("最小需要" + baseBet + "金币才能进入，系统每" + GameConfig.giftSeconds + "秒将送您" + GameConfig.giftGold + "个金币，或者用熊猫币在商店购买金币，现在去免费获得熊猫币？")
				.setNegativeButton("否", new GoldNoListener(this))
				.setPositiveButton("是", new GoldYesListener(this))
				.show();
			}
			else {
				Intent intent = new Intent(MenuActivity.this, GameActivity.class);
				intent.putExtra(GameConfig.EXTRA_MODE_INDEX, nItem);
				// Set so that the pause caused by starting the game leaves the music playing.
				launchingGame = true;
				this.startActivity(intent);
			}
		}
		else {
			// A locked mode opens the shop page (index 2) instead of the game, and it also sets
			// the flag that keeps the music playing.
			com.analytics.agent.AnalyticsAgent.onEvent(this, "50", "menulock" + nItem);
			Intent intent = new Intent(MenuActivity.this, SettingActivity.class);
			intent.putExtra(GameConfig.EXTRA_SETTING_INDEX, 2);
			launchingGame = true;
			this.startActivity(intent);
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        com.analytics.agent.AnalyticsAgent.init(this);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        ScreenUtil.initScreen(this);
        
        menuView = new ModeInfoView(this);
        setContentView(menuView);
        
        // The gallery spans the full width, is 310 design units tall and sits 30 units from the
        // top, scaled by AppUtils. addContentView layers it over menuView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.FILL_PARENT, AppUtils.scaleY(310));
        params.topMargin = AppUtils.scaleY(30);
        params.gravity = Gravity.LEFT;
    	gallery = new MenuGallery(this);
        gallery.setSpacing(0);
        gallery.setAdapter(new MenuAdapter(this));
        gallery.setOnItemClickListener(new MenuItemClickListener(this));
        gallery.setOnItemSelectedListener(new MenuItemSelectedListener(this));
        this.addContentView(gallery, params);

        musicManager.bindAudioService(MenuActivity.this);
        GameConfig2.getInstance().init(this);
        
        adManager.init(this);
        OfferWall.getInstance().init(this, adManager);
	}
    @Override
	protected void onDestroy() {
    	musicManager.unbindAudioService();
    	menuView.release();
    	// Like SettingActivity, this calls refreshAd on destroy, whereas MainActivity calls
    	// clearAd(true).
    	adManager.refreshAd();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		com.analytics.agent.AnalyticsAgent.onPause(this);
		
		// Same one-shot rule as MainActivity.onPause, using launchingGame as the flag.
		if(!launchingGame) {
			if(musicManager != null && musicManager.audioService != null) {
				musicManager.audioService.pauseMainMusic();
			}
		} else launchingGame = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		com.analytics.agent.AnalyticsAgent.onResume(this);
		
		if(musicManager != null && musicManager.audioService != null) {
			musicManager.audioService.startMainMusic();
		}
		// Takes back the shared offer wall and refreshes the ad config each time the player
		// returns from the game or settings.
		OfferWall.getInstance().init(this, adManager);
		if(adManager != null) {
			adManager.refreshConfig();
		}
		
		if(menuView != null) {
			menuView.postInvalidate();
		}
	}
	@Override public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed. Here they drive
		// ModeInfoView's button, and a release over it finishes this activity.
		menuView.button.handleTouch(event);
		
    	if(event.getAction() == MotionEvent.ACTION_UP) {
        	int posx = (int)event.getX();
        	int posy = (int)event.getY();
        	if(menuView.button.hitTest(posx, posy)) {
        		com.analytics.agent.AnalyticsAgent.onEvent(this, "50", "back2");
        		finish();
        	}
    	}
    	
    	menuView.postInvalidate();
    	return true;
	}
}
