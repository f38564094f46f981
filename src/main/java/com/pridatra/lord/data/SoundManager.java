/*
 * Loads and plays the game's sound effects and the win and lose tracks. Effects play only while
 * GameConfig2 reports sound on. The constructor creates the pool, and loadSounds must run before
 * playSound gets a valid ID or the players exist. playSound takes one of the public ID fields, and
 * startMediaPlayer takes winPlayer or losePlayer. releaseAll frees the players and the pool and
 * sets them to null. After that, a playSound call throws inside its try block and the exception is
 * only printed.
 */
package com.pridatra.lord.data;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.pridatra.lord.R;

/**
 * Holds the win and lose players and a four-stream SoundPool; the sound fields are the pool IDs
 * returned by load.
 */
final public class SoundManager {
	
	/**
	 * Used by loadSounds both for the MediaPlayer resources and for the pool loads.
	 */
	Context context;
    SoundPool soundPool;
	
    public int beginSound;
    public int playCardSound;

    /**
     * The number suffix gives the resource loaded into each field: 3 to 10 use single3 to
     * single10, 11 to 14 use singlej, singleq, singlek and singlea, 15 uses single2, and 20 and 21
     * use singlesmallj and singlebigj.
     */
    public int singleSound3;
    public int singleSound4;
    public int singleSound5;
    public int singleSound6;
    public int singleSound7;
    public int singleSound8;
    public int singleSound9;
    public int singleSound10;
    public int singleSound11;
    public int singleSound12;
    public int singleSound13;
    public int singleSound14;
    public int singleSound15;
    public int singleSound20;
    public int singleSound21;

    /**
     * The suffixes follow the same order as the single sounds: 11 to 15 map to pairj, pairq,
     * pairk, paira and pair2.
     */
    public int pairSound3;
    public int pairSound4;
    public int pairSound5;
    public int pairSound6;
    public int pairSound7;
    public int pairSound8;
    public int pairSound9;
    public int pairSound10;
    public int pairSound11;
    public int pairSound12;
    public int pairSound13;
    public int pairSound14;
    public int pairSound15;

    /**
     * Each suffix is tied to one resource in loadSounds, for example 5 to three, 8 to shunzhi and
     * 13 to fourtwo.
     */
    public int typeSound5;
    public int typeSound6;
    public int typeSound7;
    public int typeSound8;
    public int typeSound9;
    public int typeSound10;
    public int typeSound13;

    public int planeSound;
    public int rocketSound;
    public int bombSound;
    public int passSound;
    /**
     * bidSound0 plays the nocall resource, and 1 to 3 play call1 to call3.
     */
    public int bidSound0;
    public int bidSound1;
    public int bidSound2;
    public int bidSound3;
	
    public MediaPlayer winPlayer;
    public MediaPlayer losePlayer;

    
    public SoundManager(Context c) {
        context = c;
        // The music stream is used for effects too, so they follow the same volume control as the
        // background music.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    }
    
    
    public static void startMediaPlayer(MediaPlayer player) {
		// Gated by the sound flag, not the music flag. A player that is already playing is not
		// restarted, and exceptions from start are printed and swallowed.
		if (player != null && GameConfig2.getInstance().isSoundOn()) {
			try {
				if (!player.isPlaying()) {
					player.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
    public final void loadSounds()
    {
        // MediaPlayer.create can return null, which startMediaPlayer and releaseAll both check
        // for.
        winPlayer = MediaPlayer.create(context, R.raw.win);
        losePlayer = MediaPlayer.create(context, R.raw.lose);
    	// SoundPool.load returns an ID right away while decoding continues in the background, so a
    	// play soon after loading may give no sound.
    	beginSound = soundPool.load(context, R.raw.begin, 1);
        playCardSound = soundPool.load(context, R.raw.playcard, 1);
        singleSound3 = soundPool.load(context, R.raw.single3, 1);
        singleSound4 = soundPool.load(context, R.raw.single4, 1);
        singleSound5 = soundPool.load(context, R.raw.single5, 1);
        singleSound6 = soundPool.load(context, R.raw.single6, 1);
        singleSound7 = soundPool.load(context, R.raw.single7, 1);
        singleSound8 = soundPool.load(context, R.raw.single8, 1);
        singleSound9 = soundPool.load(context, R.raw.single9, 1);
        singleSound10 = soundPool.load(context, R.raw.single10, 1);
        singleSound11 = soundPool.load(context, R.raw.singlej, 1);
        singleSound12 = soundPool.load(context, R.raw.singleq, 1);
        singleSound13 = soundPool.load(context, R.raw.singlek, 1);
        singleSound14 = soundPool.load(context, R.raw.singlea, 1);
        singleSound15 = soundPool.load(context, R.raw.single2, 1);
        singleSound20 = soundPool.load(context, R.raw.singlesmallj, 1);
        singleSound21 = soundPool.load(context, R.raw.singlebigj, 1);
        pairSound3 = soundPool.load(context, R.raw.pair3, 1);
        pairSound4 = soundPool.load(context, R.raw.pair4, 1);
        pairSound5 = soundPool.load(context, R.raw.pair5, 1);
        pairSound6 = soundPool.load(context, R.raw.pair6, 1);
        pairSound7 = soundPool.load(context, R.raw.pair7, 1);
        pairSound8 = soundPool.load(context, R.raw.pair8, 1);
        pairSound9 = soundPool.load(context, R.raw.pair9, 1);
        pairSound10 = soundPool.load(context, R.raw.pair10, 1);
        pairSound11 = soundPool.load(context, R.raw.pairj, 1);
        pairSound12 = soundPool.load(context, R.raw.pairq, 1);
        pairSound13 = soundPool.load(context, R.raw.pairk, 1);
        pairSound14 = soundPool.load(context, R.raw.paira, 1);
        pairSound15 = soundPool.load(context, R.raw.pair2, 1);
        typeSound5 = soundPool.load(context, R.raw.three, 1);
        typeSound6 = soundPool.load(context, R.raw.threeone, 1);
        typeSound7 = soundPool.load(context, R.raw.threetwo, 1);
        typeSound8 = soundPool.load(context, R.raw.shunzhi, 1);
        typeSound9 = soundPool.load(context, R.raw.shuntwo, 1);
        typeSound10 = soundPool.load(context, R.raw.shumthree, 1);
        typeSound13 = soundPool.load(context, R.raw.fourtwo, 1);
        planeSound = soundPool.load(context, R.raw.fly, 1);
        rocketSound = soundPool.load(context, R.raw.rocket, 1);
        bombSound = soundPool.load(context, R.raw.bomb, 1);
        passSound = soundPool.load(context, R.raw.pass, 1);
        bidSound0 = soundPool.load(context, R.raw.nocall, 1);
        bidSound1 = soundPool.load(context, R.raw.call1, 1);
        bidSound2 = soundPool.load(context, R.raw.call2, 1);
        bidSound3 = soundPool.load(context, R.raw.call3, 1);
    }
	
	public final void playSound(int soundID)
    {
    	if (GameConfig2.getInstance().isSoundOn()) {
    		try {
            	// Full left and right volume, priority 1, no loop (0 means play once), normal rate
            	// 1.0.
            	soundPool.play(soundID, (float)1.0, (float)1.0, 1, 0, (float)1.0);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
	
	
	/**
	 * Each resource is released and set to null, so calling this again does nothing.
	 */
	public final void releaseAll() {
		if (winPlayer != null) {
			winPlayer.release();
			winPlayer = null;
		}
		if (losePlayer != null) {
			losePlayer.release();
			losePlayer = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

}
