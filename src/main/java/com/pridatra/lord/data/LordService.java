package com.pridatra.lord.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.pridatra.ads.Logger;
import com.pridatra.lord.R;
import com.pridatra.lord.main.MainActivity;

/**
 * Started and bound service. It drives the gold countdown through LordThread and idle checks
 * through LongIdleThread. The countdown starts at GameConfig.giftSeconds, which is 60 ticks.
 */
public class LordService extends Service 
{
    int countdown = GameConfig.giftSeconds;
    int counter = 0;
    LordThread lordThread = null;
    LongIdleThread idleThread = null;
    boolean appUp = false;

    private final IBinder binder = new LordServiceBinder(this);

    Intent broadcastIntent;
  
	long lastActiveTime;

    @Override
    public void onCreate()
    {
    	super.onCreate();
    	Logger.logInfo("onCreate", "LordService.onCreate()...");


    	GameConfig2.getInstance().init(this);
    	broadcastIntent = new Intent(GameConfig.BROADCAST_ACTION);

    	
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
    	super.onStart(intent, startId);
    	
    	Logger.logInfo("onStart", "LordService.onStart()...");
    	
    	// Repeated start calls would otherwise leave two threads running. Clearing the running
    	// flag lets the old thread finish its current sleep and then exit.
    	if (lordThread != null && lordThread.isAlive()) 
    	{
			Logger.logInfo("LordService", "release old thread...");
			
    		lordThread.running = false;
    		lordThread = null;
    	}

    	if (idleThread != null && idleThread.isAlive()) 
    	{
			Logger.logInfo("LordService", "release old thread...");
			
    		idleThread.running = false;
    		idleThread = null;
    	}

		// LordThread compares against this value before the service stops itself, so it is set
		// before the thread starts.
		lastActiveTime = System.currentTimeMillis();

    	Logger.logInfo("LordService", "new thread： LordThread...");
    	lordThread = new LordThread(this, this);
		lordThread.start();

    	Logger.logInfo("LordService", "new thread： Thread_NotifyLongTimeNoUse...");
		idleThread = new LongIdleThread(this, this);
		idleThread.start();
    }

    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// The threads end after their current sleep, as on a new start.
    	if (lordThread != null)
    	{
    		lordThread.running = false;
    	}
    	if (idleThread != null)
    	{
    		idleThread.running = false;
    	}
    }

    @Override
    public IBinder onBind(Intent intent)
    {
    	return binder;
    }

    /**
     * Tells the player in the status bar; touching it opens the game.
     */
    public final void showPrompt(String text) 
    {
    	PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
    	Notification notification = new Notification.Builder(this)
    		.setSmallIcon(R.drawable.icon)
    		.setTicker(text)
    		.setContentTitle(getString(R.string.app_name))
    		.setContentText(text)
    		.setContentIntent(intent)
    		.setAutoCancel(true)
    		.build();
    	((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
    }

    /**
     * While appUp is true, LordThread never stops the service.
     */
    public final void setAppUp()
    {
		appUp = true;
    	Logger.logInfo("AppUp", "isAppUp=" + appUp);
    }

    public final void setAppDown()
    {
		appUp = false;
    	Logger.logInfo("AppDown", "isAppUp=" + appUp);
    }
}
