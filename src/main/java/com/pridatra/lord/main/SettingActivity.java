/*
 * Hosts a single PageView and otherwise follows the other screens' lifecycle. On create it sets
 * the full-screen window, analytics, audio binding and ads; on resume it refreshes music and ads;
 * on destroy it tears them down. The requested page is read into initialMode before PageView is
 * constructed with this activity. Every open logs the same "get_in_shop" event, whichever page was
 * requested.
 */
package com.pridatra.lord.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pridatra.ads.AdController;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.Logger;
import com.pridatra.ads.OfferWall;
import com.pridatra.ads.ScreenUtil;
import com.pridatra.lord.data.AudioServiceHelper;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;

/**
 * Settings, shop and help screen. The page comes from the EXTRA_SETTING_INDEX extra.
 */
public class SettingActivity extends Activity{
	public PageView settingView = null;
	/**
	 * One-shot flag read by onPause. When it is true, that pause leaves the music running and the
	 * flag is cleared.
	 */
	boolean launchingChild = false;
	AudioServiceHelper musicManager = new AudioServiceHelper();
	AdController adManager = new AdController();
	int initialMode = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        com.analytics.agent.AnalyticsAgent.init(this);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Logger.setTag(GameConfig.LOG_TAG);
        ScreenUtil.initScreen(this);
        BitmapHelper.getInstance().setContext(this);
        Intent intent = getIntent();
        // Falls back to page 0 when the extra is missing. MainMenuView sends 0, 1 or 2, and
        // MenuActivity sends 2 for a locked mode.
        initialMode = intent.getIntExtra(GameConfig.EXTRA_SETTING_INDEX, 0);
        
        com.analytics.agent.AnalyticsAgent.onEvent(this, "15", "get_in_shop");
        
        GameConfig2.getInstance().init(this);
        settingView = new PageView(this);
        setContentView(settingView);
        
        musicManager.bindAudioService(SettingActivity.this);
        
        adManager.init(this);
        OfferWall.getInstance().init(this, adManager);
	}
    @Override
	protected void onDestroy() {
    	musicManager.unbindAudioService();
    	// The page's bitmaps are recycled before the ad refresh and the superclass teardown.
    	settingView.recycleBitmaps();
    	adManager.refreshAd();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		com.analytics.agent.AnalyticsAgent.onPause(this);
		
		if(!launchingChild) {
			if(musicManager != null && musicManager.audioService != null) {
				musicManager.audioService.pauseMainMusic();
			}
		} else launchingChild = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		com.analytics.agent.AnalyticsAgent.onResume(this);
		
		if(musicManager != null && musicManager.audioService != null) {
			musicManager.audioService.startMainMusic();
		}
		// Takes back the shared offer wall with this activity's adManager on every resume, as the
		// other screens do.
		OfferWall.getInstance().init(this, adManager);
		if(adManager != null) {
			adManager.refreshConfig();
		}
	}
}
