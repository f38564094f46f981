/*
 * Entry screen of the game. It sets up a full-screen MainMenuView, the shared helpers, the audio
 * binding, the background service and ads, and it reports launch analytics. MainMenuView drives
 * navigation through startMenu and startSettings. Both set launchingChild, so the pause caused by
 * opening the child screen leaves the menu music playing. onResume restarts the music and takes
 * back the shared offer wall each time the screen returns. onDestroy releases what onCreate set
 * up, and the back key asks for confirmation before the activity finishes.
 */
package com.pridatra.lord.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pridatra.ads.AdController;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.Logger;
import com.pridatra.ads.OfferWall;
import com.pridatra.ads.OfferWallManager;
import com.pridatra.ads.ScreenUtil;
import com.pridatra.lord.R;
import com.pridatra.lord.data.AudioServiceHelper;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;
import com.pridatra.lord.data.LordServiceInterface;

public class MainActivity extends Activity{
	private MainMenuView mainView = null;
	private PopupWindow popupWindow = null;
	/**
	 * One-shot flag set just before a child activity starts. onPause reads it once and clears it,
	 * so only that single pause skips pausing the music.
	 */
	boolean launchingChild = false;
	AudioServiceHelper musicManager = new AudioServiceHelper();
	LordServiceInterface lordServiceInterface = new LordServiceInterface();
	AdController adManager = new AdController();
	public final void startMenu() {
		Intent intent = new Intent(MainActivity.this, MenuActivity.class);
		launchingChild = true;
		this.startActivity(intent);
	}
	/**
	 * i selects the SettingActivity page through EXTRA_SETTING_INDEX. MainMenuView passes 0 for
	 * role, 1 for help and 2 for shop.
	 */
	public final void startSettings(int i) {
		Intent intent = new Intent(MainActivity.this, SettingActivity.class);
		intent.putExtra(GameConfig.EXTRA_SETTING_INDEX, i);
		launchingChild = true;
		this.startActivity(intent);
	}
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        com.analytics.agent.AnalyticsAgent.init(this);
	        
	        // Android requires window features to be requested before setContentView, so this must
	        // stay ahead of the view setup below.
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        
	        Logger.setTag(GameConfig.LOG_TAG);
	        // The screen metrics and the bitmap helper's context are set up before MainMenuView is
	        // built, because its constructor loads all its bitmaps through BitmapHelper.
	        ScreenUtil.initScreen(this);
	        BitmapHelper.getInstance().setContext(this);
			mainView = new MainMenuView(this);
			setContentView(mainView);
			GameConfig2.getInstance().init(this);
			
			musicManager.bindAudioService(MainActivity.this);
			lordServiceInterface.startLordService(MainActivity.this);
			OfferWallManager.getInstance().init(MainActivity.this);
			adManager.init(this);
			OfferWall.getInstance().init(this, adManager);
			
			com.analytics.agent.AnalyticsAgent.onEvent(this, "12", GameConfig.getTitleByScore(GameConfig2.getInstance().getGold()));
			
			Intent intent = getIntent();
			// Launch source id from the starting intent; it is 0 when the extra is absent.
			int nSrcID = intent.getIntExtra("srcid", 0);
			Logger.logInfo("onResume", "srcid=" + nSrcID);
			com.analytics.agent.AnalyticsAgent.onEvent(this, "13", String.valueOf(nSrcID));
			GameConfig2.getInstance().recordStartTime(this);
			
			String packageName = this.getPackageName();
			com.analytics.agent.AnalyticsAgent.onEvent(this, "40", packageName);
			String channelName = this.getResources().getString(R.string.channel);
			com.analytics.agent.AnalyticsAgent.onEvent(this, "41", channelName);
		}
	    @Override
		protected void onDestroy() {
	    	// Reports the play count as a range label, records the quit time, then releases the
	    	// audio binding, the view's bitmaps, ads and the background service before the
	    	// superclass teardown.
	    	com.analytics.agent.AnalyticsAgent.onEvent(this, "34", GameConfig.getScoreRangeLabel(GameConfig2.getInstance().getPlayNum(this)));
	    	
	    	GameConfig2.getInstance().recordQuitTime(this);
	    	
	    	musicManager.unbindAudioService();
	    	mainView.releaseBitmaps();
	    	adManager.clearAd(true);
			lordServiceInterface.stopLordService();
			super.onDestroy();
		}
		@Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                // The back key is consumed by returning true and replaced by a yes/no dialog. Only
                // the positive button actually finishes the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                	new AlertDialog.Builder(MainActivity.this)
                	.setTitle("熊猫斗地主")
	    			.setMessage("是否退出游戏?")
	    			.setNegativeButton("否", new ExitCancelListener(MainActivity.this))
	    			.setPositiveButton("是", new ExitConfirmListener(MainActivity.this))
	    			.show();
    				return true;     
                }
                return super.onKeyDown(keyCode, event);
        }
		
		@Override
		protected void onPause() {
			super.onPause();
			
			com.analytics.agent.AnalyticsAgent.onPause(this);
			
			// The music is paused only when the pause is not caused by opening a child screen. In
			// that case the flag is cleared instead, so the next ordinary pause does pause it.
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
			
			// MenuActivity and SettingActivity each initialise the shared OfferWall with
			// themselves, so this screen takes it back with its own adManager on every return.
			OfferWall.getInstance().init(this, adManager);
			if(adManager != null) {
				adManager.refreshConfig();
			}
		}
}
