/*
 * Plays two looping background tracks from raw resources, one for menus and one for play, and lets
 * bound clients switch between them. Both players are created in onCreate, and only the main track
 * may start right away. Each start method first pauses the other track, so calling them switches
 * from one track to the other. A GameConfig2 music flag gates the start paths but not the pause
 * paths. onDestroy stops and releases both players, and clients reach the instance through
 * AudioServiceBinder.
 */
package com.pridatra.lord.data;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import com.pridatra.ads.Logger;
import com.pridatra.lord.R;

public class AudioService extends Service
{
	private final IBinder binder = new AudioServiceBinder(this);

	private MediaPlayer mainMusic;
    private MediaPlayer playMusic;

    @Override
    public void onCreate()
    {
    	super.onCreate();
    	Logger.logInfo("onCreate", "AudioService.onCreate()...");
    	
		if (mainMusic == null) 
		{
			try
			{
				// MediaPlayer.create returns null when it fails, so the next call throws. The
				// catch then leaves the field null, and later calls on it land in their own catch
				// blocks.
				mainMusic = MediaPlayer.create(this, R.raw.mainbg);
				mainMusic.setLooping(true);
				
				if(GameConfig2.getInstance().isMusicOn())
				{
					mainMusic.start();
				}
			} 
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		if (playMusic == null) 
		{
			try
			{
				playMusic = MediaPlayer.create(this, R.raw.playbg);
				playMusic.setLooping(true);
				playMusic.setVolume(0.4f, 0.4f);
			} 
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
    	super.onStart(intent, startId);
    	
    	Logger.logInfo("onStart", "AudioService.onStart()...");

    }

  	final public void startMainMusic() 
  	{
  		// With music off it returns before pausing the play track, so that track is left as it
  		// was.
  		if (GameConfig2.getInstance().isMusicOn()==false) return;
  		this.pausePlayMusic();
  		try
  		{
  			Logger.logInfo("StartMusic1", "StartMusic1...");
  			
  			if (mainMusic.isPlaying()==false)
  			{			
  				mainMusic.start();
  			}
  		} 
  		catch(Exception ex)
  		{
  			ex.printStackTrace();
  		}
  	}

  	final public void pauseMainMusic()
  	{
  		try
  		{
  			Logger.logInfo("PauseMusic1", "PauseMusic1...");
  			if (mainMusic.isPlaying())
  			{			
  				mainMusic.pause();
  			}
  		} 
  		catch(Exception ex)
  		{
  			ex.printStackTrace();
  		}
  	}

  	final public void startPlayMusic() 
  	{
  		if (GameConfig2.getInstance().isMusicOn()==false) return;
  		this.pauseMainMusic();
  		try
  		{
  			Logger.logInfo("StartMusic2", "StartMusic2...");
  			
  			if (playMusic.isPlaying()==false)
  			{			
  				playMusic.start();
  			}
  		} 
  		catch(Exception ex)
  		{
  			ex.printStackTrace();
  		}
  	}

  	final public void pausePlayMusic()
  	{
  		try
  		{
  			Logger.logInfo("PauseMusic2", "PauseMusic2...");
  			if (playMusic.isPlaying())
  			{			
  				playMusic.pause();
  			}
  		} 
  		catch(Exception ex)
  		{
  			ex.printStackTrace();
  		}
  	}

    /**
     * Stops both players and releases them.
     */
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	try
    	{
    		mainMusic.stop();
    		playMusic.stop();
    		mainMusic.release();
    		playMusic.release();
    	}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
    }

    @Override
    public IBinder onBind(Intent intent)
    {
    	return binder;
    }

}
