/*
 * Binds a context to AudioService with BIND_AUTO_CREATE, which creates the service if it is not
 * running. The connection then fills audioService once binding completes.
 */
package com.pridatra.lord.data;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

final public class AudioServiceHelper
{

	private ServiceConnection connection = new AudioServiceConnection(this);
	Context context;

	public AudioService audioService;

	public AudioServiceHelper() 
	{
	}

	final public void unbindAudioService()
	{
    	// Uses the context saved by bindAudioService, so it must follow a bind call.
    	context.unbindService(connection);
	}

	final public void bindAudioService(Context context)
	{
		this.context = context;

    	Intent gameServiceIntent = new Intent();
    	gameServiceIntent.setClass(context, AudioService.class);
    	context.bindService(gameServiceIntent, connection, Context.BIND_AUTO_CREATE);
		
	}


}
