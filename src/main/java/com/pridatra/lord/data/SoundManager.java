package com.pridatra.lord.data;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.pridatra.lord.R;

/**
 * Holds the background players and a four-stream SoundPool; the sfx fields are the pool IDs
 * returned by load.
 */
final public class SoundManager {
	
	Context context;
    SoundPool soundPool;
	
    public int sfx01;
    public int sfx02;
    public int sfx03;
    public int sfx04;
    public int sfx05;
    public int sfx06;
    public int sfx07;
    public int sfx08;
    public int sfx09;
    
    public int sfx10;
    public int sfx11;
    public int sfx12;
    public int sfx13;
    public int sfx14;
    public int sfx15;
    public int sfx16;
    public int sfx17;

    public int sfx18;
    public int sfx19;
    public int sfx20;
    public int sfx21;
    public int sfx22;
    public int sfx23;
    public int sfx24;
    public int sfx25;
    public int sfx26;
    public int sfx27;
    public int sfx28;
    public int sfx29;
    public int sfx30;
    public int sfx31;
    public int sfx32;
    public int sfx33;
    public int sfx34;
    public int sfx35;
    public int sfx36;
    public int sfx37;
    public int sfx38;
    public int sfx39;
    public int sfx40;
    public int sfx41;
    public int sfx42;
    public int sfx43;
    public int sfx44;
    public int sfx45;
	
    public MediaPlayer musicPlayer;
    public MediaPlayer effectPlayer;

    
    public SoundManager(Context c) {
        context = c;
        // At most four effects play at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    }
    
    
    /**
     * This is gated on the sound setting, not the music setting, and it only starts a player that
     * is not already playing.
     */
    public static void startMediaPlayer(MediaPlayer player) {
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
	
    /**
     * SoundPool.load is asynchronous, so a play call made before a sample finishes loading can be
     * silent.
     */
    public final void loadSounds()
    {
        musicPlayer = MediaPlayer.create(context, R.raw.music);
        effectPlayer = MediaPlayer.create(context, R.raw.bgm);
    	sfx01 = soundPool.load(context, R.raw.sfx01, 1);
        sfx02 = soundPool.load(context, R.raw.xczz, 1);
        sfx03 = soundPool.load(context, R.raw.dz, 1);
        sfx04 = soundPool.load(context, R.raw.fj, 1);
        sfx05 = soundPool.load(context, R.raw.hj, 1);
        sfx06 = soundPool.load(context, R.raw.ht, 1);
        sfx07 = soundPool.load(context, R.raw.hy, 1);
        sfx08 = soundPool.load(context, R.raw.lh, 1);
        sfx09 = soundPool.load(context, R.raw.sc, 1);
        sfx10 = soundPool.load(context, R.raw.hf, 1);
        sfx11 = soundPool.load(context, R.raw.shunz, 1);
        sfx12 = soundPool.load(context, R.raw.wz, 1);
        sfx13 = soundPool.load(context, R.raw.y2, 1);
        sfx14 = soundPool.load(context, R.raw.y1, 1);
        sfx15 = soundPool.load(context, R.raw.y3, 1);
        sfx16 = soundPool.load(context, R.raw.y4, 1);
        sfx17 = soundPool.load(context, R.raw.ys, 1);
        sfx18 = soundPool.load(context, R.raw.sfx1, 1);
        sfx19 = soundPool.load(context, R.raw.sfx2, 1); 
        sfx20 = soundPool.load(context, R.raw.sfx3, 1); 
        sfx21 = soundPool.load(context, R.raw.sfx4, 1); 
        sfx22 = soundPool.load(context, R.raw.sfx5, 1); 
        sfx23 = soundPool.load(context, R.raw.sfx6, 1); 
        sfx24 = soundPool.load(context, R.raw.sfx7, 1); 
        sfx25 = soundPool.load(context, R.raw.dnh, 1);
        sfx26 = soundPool.load(context, R.raw.kxww, 1);
        sfx27 = soundPool.load(context, R.raw.ykw, 1);
        sfx28 = soundPool.load(context, R.raw.swlaf, 1);
        sfx29 = soundPool.load(context, R.raw.swcm, 1);
        sfx30 = soundPool.load(context, R.raw.jbg, 1);
        sfx31 = soundPool.load(context, R.raw.sw,  1); 
        sfx32 = soundPool.load(context, R.raw.xch,  1);
        sfx33 = soundPool.load(context, R.raw.unbelieve2, 1);
        sfx34 = soundPool.load(context, R.raw.umbrella,  1);
        sfx35 = soundPool.load(context, R.raw.orange_juice,  1);
        sfx36 = soundPool.load(context, R.raw.sing,  1);
        sfx37 = soundPool.load(context, R.raw.add,  1);
        sfx38 = soundPool.load(context, R.raw.cry,  1);
        sfx39 = soundPool.load(context, R.raw.swcl,  1);
        sfx40 = soundPool.load(context, R.raw.comingout,  1);
        sfx41 = soundPool.load(context, R.raw.end,  1);
        sfx42 = soundPool.load(context, R.raw.out,  1);
        sfx43 = soundPool.load(context, R.raw.button_back,  1);
        sfx44 = soundPool.load(context, R.raw.button_flex,  1);
        sfx45 = soundPool.load(context, R.raw.dnl,  1);
    }
	
	/**
	 * Plays once at full volume and normal rate without looping, and does nothing when sound is
	 * off.
	 */
	public final void playSound(int soundID)
    {
    	if (GameConfig2.getInstance().isSoundOn()) {
    		try {
            	soundPool.play(soundID, (float)1.0, (float)1.0, 1, 0, (float)1.0);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
	
	
	/**
	 * Each resource is released and then nulled, so calling this again is harmless; after it runs,
	 * playSound on the nulled pool throws inside the try and is caught.
	 */
	public final void releaseAll() {
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}
		if (effectPlayer != null) {
			effectPlayer.release();
			effectPlayer = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

}
