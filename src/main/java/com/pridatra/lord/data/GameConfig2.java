/*
 * Keeps sound, music and lock flags, usage timestamps and each role's wins, losses and gold in
 * memory, and saves them to the "GameSave" shared preferences, with gold going through GoldStore
 * instead. init must run first: it stores the context, passes it to GoldStore, then fills the
 * instance fields and every entry of GameConfig.roles from storage. The static methods work on
 * GameConfig.roles directly, and each setter updates its field before writing it back through the
 * PrefsHelper put methods with the caller's context. loadGold relies on the context stored by
 * init.
 */
package com.pridatra.lord.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.analytics.agent.AnalyticsAgent;
import com.pridatra.ads.Logger;
import com.pridatra.ads.PrefsHelper;

final public class GameConfig2 extends PrefsHelper {

	/**
	 * Set only by init; loadGold checks it before reading gold.
	 */
	Context context;
	
	/**
	 * Both default to true, and init keeps true when the matching key has never been saved.
	 */
	boolean soundOn = true;
	boolean musicOn = true;
	
	/**
	 * Start true, and only the disable methods below change them, always to false.
	 */
	boolean lockMode2 = true;
	boolean lockMode3 = true;
	boolean lockMode4 = true;
	
	/**
	 * Wall-clock milliseconds from System.currentTimeMillis; 0 means the time has never been
	 * recorded.
	 */
	long lastUseStartTime = 0l;
	long lastUseQuitTime = 0l;
	long lastNotifyTime = 0l;
			

	/**
	 * Created eagerly when the class loads, so getInstance needs no lock.
	 */
	private final static GameConfig2 instance = new GameConfig2();

	private GameConfig2() {}
	
	public static GameConfig2 getInstance() {
		return instance;
	}

	/**
	 * Returns the cached gold of role 0 only, without reading GoldStore, so it shows whatever
	 * init, loadGold or the gold setters last stored.
	 */
	public static int getGold() {
		return GameConfig.roles[0].gold;
	}
	
	/**
	 * Negative gold is clamped to 0, and the cached gold changes only when the store write
	 * succeeds.
	 */
	public static void setGold(int gold, int index) {
		if (gold < 0) {
			gold = 0;
		}
		if (GoldStore.getInstance().setGold(index, gold)) {
			GameConfig.roles[index].gold = gold;
		}
		// Logs the cached value, which is still the old gold if the store write failed.
		Logger.logInfo("setconf","playergold[" + index + "]=" + GameConfig.roles[index].gold);
	}
	
	public static void addWin(Context context, int index) {
		// The in-memory count goes up first, and the new total is saved under the same key that
		// init reads back.
		GameConfig.roles[index].wins += 1; 
		putPrefInt(context, "GameSave", "player_win_" + index, GameConfig.roles[index].wins);
		Logger.logInfo("setconf","player_win[" + index + "]=" + GameConfig.roles[index].wins);
	}
	
	public static int getWin(int index) {
		return GameConfig.roles[index].wins;
	}
	
	public static void addGold(int delta, int index) {
		// Starts from the store's value rather than the cache. A negative value skips the whole
		// update, including the log line.
		int currentGold = GoldStore.getInstance().getGold(index);
		if (currentGold >= 0) {
			// A loss bigger than the balance sets gold to 0: with 30 gold and delta -50,
			// abs(-50)=50 > 30, so 0 is stored. With delta -30 the else branch runs and adds -30,
			// which also gives 0.
			if (delta < 0 && Math.abs(delta) > currentGold) {
				if (GoldStore.getInstance().setGold(index, 0)) {
					GameConfig.roles[index].gold = 0;
				}
			} else {
				if (GoldStore.getInstance().addGold(index, delta)) {
					// The cache becomes the value read above plus delta, and only when the store
					// reports that the add worked.
					GameConfig.roles[index].gold = currentGold + delta;					
				}
			}
			Logger.logInfo("setconf","playergold[" + index + "]=" + GameConfig.roles[index].gold);
		}
	}
	
	/**
	 * The loss count is persisted under "player_lose_".
	 */
	public static void addLose(Context context, int index) {
		GameConfig.roles[index].losses += 1; 
		putPrefInt(context, "GameSave", "player_lose_" + index, GameConfig.roles[index].losses);
		Logger.logInfo("setconf","player_lose[" + index + "]=" + GameConfig.roles[index].losses);
	}
	
	public static int getLose(int index) {
		return GameConfig.roles[index].losses;
	}
	
	
	public static int getPlayNum(Context context) {
		return getPrefInt(context, "GameSave", "PlayNum");
	}
	
	public static void incrementPlayNum(Context context) {
		// Reads the stored count and writes it back plus one.
		putPrefInt(context, "GameSave", "PlayNum", getPlayNum(context) + 1);
	}
	
	/**
	 * Reads the stored gold and refreshes the cached gold for that role on every call.
	 */
	public final int loadGold(int index) {
		if (context == null) {
			AnalyticsAgent.onEvent(context, "80", "014");
			// deliberately crash when no context was set
			((String) null).equals("crash");
		}
		// Reads GoldStore on every call, so each caller gets the stored value and the cache is
		// refreshed to match.
		GameConfig.roles[index].gold = GoldStore.getInstance().getGold(index);
		return GameConfig.roles[index].gold;
	}

	
	public final void init(Context c) {
		context = c;
		if (context == null) {
			AnalyticsAgent.onEvent(context, "80", "013");
			// deliberately crash when no context was given
			((String) null).equals("crash");
		}
		// GoldStore needs this context before the getGold calls in the loop below.
		GoldStore.getInstance().setContext(context);
		SharedPreferences prefs = c.getSharedPreferences("GameSave", Context.MODE_PRIVATE);
		soundOn = prefs.getBoolean("open_sound", true);
		musicOn = prefs.getBoolean("open_music", true);
		lockMode2 = prefs.getBoolean("lockmode2", true);
		lockMode3 = prefs.getBoolean("lockmode3", true);
		lockMode4 = prefs.getBoolean("lockmode4", true);
		
		lastUseStartTime = prefs.getLong("LastUseStartTime", 0l);
		lastUseQuitTime = prefs.getLong("LastUseQuitTime", 0l);
		lastNotifyTime = prefs.getLong("LastNotifyLongTimeNoUseTime", 0l);
		
		
		// Runs for every role. A win or loss key that is missing reads as 0, while gold comes from
		// GoldStore and not from these preferences.
		for (int i = 0; i < GameConfig.roles.length; i++) {
			String key = "player_win_" + i;
			 GameConfig.roles[i].wins = prefs.getInt(key, 0);
		    key = "player_lose_" + i;
		    GameConfig.roles[i].losses = prefs.getInt(key, 0);
		    Logger.logInfo("getconf","player_win[" + i + "]=" + GameConfig.roles[i].wins);
		    Logger.logInfo("getconf","player_lose[" + i + "]=" + GameConfig.roles[i].losses);
		    GameConfig.roles[i].gold = GoldStore.getInstance().getGold(i);
		}
		
		Logger.logInfo("getconf","open_sound=" + soundOn);
		Logger.logInfo("getconf","open_music=" + musicOn);
		Logger.logInfo("getconf","lockmode2=" + lockMode2);
		Logger.logInfo("getconf","lockmode3=" + lockMode3);
		Logger.logInfo("getconf","lockmode4=" + lockMode4);
	}

	public final void setSoundOn(Context context, boolean on) {
		soundOn = on;
		putPrefBoolean(context, "GameSave", "open_sound", soundOn);
		Logger.logInfo("setCONF","open_sound=" + soundOn);
	}
	
	public final void recordStartTime(Context context) {
		// recordStartTime, recordQuitTime and recordNotifyTime all follow the same pattern: store
		// the current time in the field, then save it under its own key.
		lastUseStartTime = System.currentTimeMillis();
		putPrefLong(context, "GameSave",
                "LastUseStartTime", lastUseStartTime);
	}
	
	public final void setMusicOn(Context context, boolean on) {
		musicOn = on;
		putPrefBoolean(context, "GameSave", "open_music", musicOn);
		Logger.logInfo("setCONF","open_music=" + musicOn);
	}
	
	public final boolean isLockMode2() {
		return lockMode2;
	}
	
	public final void recordQuitTime(Context context) {
		lastUseQuitTime = System.currentTimeMillis();
		putPrefLong(context, "GameSave",
                "LastUseQuitTime", lastUseQuitTime);
	}
	
	public final boolean isLockMode3() {
		return lockMode3;
	}
	
	public final void recordNotifyTime(Context context) {
		lastNotifyTime = System.currentTimeMillis();
		putPrefLong(context, "GameSave",
                "LastNotifyLongTimeNoUseTime", lastNotifyTime);
	}
	
	
	public final boolean isLockMode4() {
		return lockMode4;
	}

	public final boolean isSoundOn() {
		return soundOn;
	}

	public final boolean isMusicOn() {
		return musicOn;
	}
	
	public final long getLastUseStartTime() {
		return lastUseStartTime;
	}
	
	public final void disableLockMode2(Context context) {
		// Saves false under the key init reads, so the mode stays unlocked on later launches.
		lockMode2 = false;
		putPrefBoolean(context, "GameSave",
				"lockmode2", lockMode2);
		Logger.logInfo("setCONF","lockmode2=" + lockMode2);
	}
	
	public final long getLastUseQuitTime() {
		return lastUseQuitTime;
	}
	
	public final void disableLockMode3(Context context) {
		lockMode3 = false;
		putPrefBoolean(context, "GameSave",
				"lockmode3", lockMode3);
		Logger.logInfo("setCONF","lockmode3=" + lockMode3);
	}
	
	public final long getLastNotifyTime() {
		return lastNotifyTime;
	}

	public final void disableLockMode4(Context context) {
		lockMode4 = false;
		putPrefBoolean(context, "GameSave",
				"lockmode4", lockMode4);
		Logger.logInfo("setCONF","lockmode4=" + lockMode4);
	}
	

}
