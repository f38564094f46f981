/*
 * Hosts one game session. onCreate goes fullscreen, reads the mode index from the intent, binds
 * the audio service, initializes GameConfig2, shows a loading view and starts GameInitThread with
 * this activity. currentView decides where key and touch events go: to the loading view or to
 * gameRoot's update thread. The broadcast receiver is registered in onResume and unregistered in
 * onPause, and background music is paused and resumed at those same points. Leaving the foreground
 * auto-pauses a game that is running.
 */
package com.pridatra.lord.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.analytics.agent.AnalyticsAgent;
import com.pridatra.ads.AdController;
import com.pridatra.ads.BitmapHelper;
import com.pridatra.ads.Logger;
import com.pridatra.ads.ScreenUtil;
import com.pridatra.lord.data.AudioServiceHelper;
import com.pridatra.lord.data.GameConfig;
import com.pridatra.lord.data.GameConfig2;

public class GameActivity extends Activity {

	GameView gameRoot;
    GameLoadingView loadingView;
    GameMessageHandler handler;
    
    BroadcastReceiver actionReceiver;
    /**
     * onPause checks this as well as gameRoot being non-null before it touches the update thread.
     */
    boolean gameLoaded = false;
    
    
    View currentView;

    /**
     * Defaults to 0 when the intent has no EXTRA_MODE_INDEX extra.
     */
    int selectedMode;
    
    int progress = 0;
    int secondsLeft = GameConfig.giftSeconds;
    
    boolean goldUpdated = false;
    
    AudioServiceHelper musicManager = new AudioServiceHelper();
    
    AdController adManager = new AdController();
    
    
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        AnalyticsAgent.init(this);
        Logger.logInfo("Activity", "onCreate!");
        
        // Android needs requestWindowFeature to be called before any setContentView, so it comes
        // first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        ScreenUtil.initScreen(this);
        
        selectedMode = getIntent().getIntExtra(GameConfig.EXTRA_MODE_INDEX, 0);
        
        Logger.logInfo("GameActivity", "getDataFromIntent:SelectModeIndex=" + selectedMode);
        
        // bind audio service
        musicManager.bindAudioService(this);
        
        // Comes before the handler and the init thread, because GameConfig2.loadGold depends on
        // the context that init stores.
        GameConfig2.getInstance().init(this);
        
        handler = new GameMessageHandler(this); 

        BitmapHelper.getInstance().setContext(this);
        
        Logger.logInfo("Activity", "new GameLoadingView!");
        loadingView = new GameLoadingView(this);
        setContentView(loadingView);
        // onKeyDown and onTouchEvent compare against this to tell loading from play.
        currentView = loadingView;
        
        GameInitThread initThread = new GameInitThread(this);
        initThread.start();
        
        // Registration is done in onResume; unregister happens in onPause.
        actionReceiver = new GameTimeReceiver(this);
        
    }
    
    
    @Override
    public void onDestroy() {
    	Logger.logInfo("GameActivity", "onDestroy.");
    	
    	musicManager.unbindAudioService();
        
    	// Both checks are needed because the activity can be destroyed while still loading, before
    	// gameRoot exists.
    	if (loadingView != null) {
    		loadingView.recycle();
    	}
    	
    	if (gameRoot != null) {
    		gameRoot.stop();
    	}
    	adManager.refreshAd();
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (currentView == gameRoot) {
        	if (keyCode == KeyEvent.KEYCODE_BACK) {
        		// Back pauses a game in state 1 or 2 and is consumed. If the game is already
        		// paused the key is also consumed. In any other case super.onKeyDown handles back
        		// as usual.
        		if (!gameRoot.updateThread.data.paused
        				&& (gameRoot.updateThread.data.gameState == 1
        					|| gameRoot.updateThread.data.gameState == 2)) {
        			gameRoot.updateThread.data.pause();
        			return true;
        		} else if (gameRoot.updateThread.data.paused) {
        			return true;
        		}
        	} 
        }
        return super.onKeyDown(keyCode, event);
    }

    
    @Override
    protected void onPause() {
        super.onPause();
        Logger.logInfo("GameActivity", "onPause.");
        AnalyticsAgent.onPause(this);
        // Pairs with the registerReceiver in onResume, which always runs before onPause in the
        // lifecycle.
        unregisterReceiver(actionReceiver);
        // audioService stays null until the bound service connects, so this check keeps early
        // pauses from failing.
        if (musicManager != null && musicManager.audioService != null) {
			musicManager.audioService.pausePlayMusic();
		}
        // The game is auto-paused only when gameLoaded is set and play is active.
        if ((gameLoaded)
        		&& (gameRoot != null)
        		&& (!gameRoot.updateThread.data.paused
    				&& (gameRoot.updateThread.data.gameState == 1
    					|| gameRoot.updateThread.data.gameState == 2))) {
			gameRoot.updateThread.data.pause();
		}
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfo("GameActivity", "onResume.");
        AnalyticsAgent.onResume(this);
        if (musicManager != null && musicManager.audioService != null) {
			// Resumes the music that onPause paused, when the service is connected.
			musicManager.audioService.startPlayMusic();
		}
        
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GameConfig.BROADCAST_ACTION);
		registerReceiver(actionReceiver, intentFilter);
		
    }
   
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (currentView == loadingView) {
			event.getAction();
        } else {
			// Once loading is over, every touch goes to the update thread, and true is returned so
			// the activity consumes it.
			gameRoot.updateThread.onTouch(event);
        }
        return true;
	}

}
