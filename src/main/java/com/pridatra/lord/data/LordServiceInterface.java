/*
 * Starts LordService and also binds to it from a context, and later unbinds. Because the service
 * is started as well as bound, unbinding alone does not end it; LordThread ends it with stopSelf.
 */
package com.pridatra.lord.data;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import com.pridatra.ads.Logger;

final public class LordServiceInterface
{
	private ServiceConnection connection = new GameServiceConnection(this);
	Context context;

	public LordService lordService;

	int sourceCode;

	public LordServiceInterface() 
	{
	}

	final public void stopLordService()
	{
		if (lordService != null)
		{
			lordService.setAppDown();
		}
		
    	// Uses the context stored by startLordService, so it must follow that call.
    	context.unbindService(connection);
	}

	final public void startLordService(Context context)
	{
		this.context = context;

    	Intent gameServiceIntent = new Intent();
    	gameServiceIntent.setClass(context, LordService.class);
    	context.startService(gameServiceIntent);

		sourceCode = 0;
    	context.bindService(gameServiceIntent, connection, Context.BIND_AUTO_CREATE);
    	
		Logger.logInfo("LordServiceInterface", "startService... src=0");

	}


}
