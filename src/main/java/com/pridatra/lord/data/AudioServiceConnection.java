/*
 * Connection callback for AudioServiceHelper. It stores the bound AudioService in the helper's
 * public field on connect and sets it back to null on disconnect, so the field is null whenever no
 * connection is up.
 */
package com.pridatra.lord.data;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection implements ServiceConnection 
{
	final AudioServiceHelper owner;

	AudioServiceConnection(AudioServiceHelper owner)
	{
		this.owner = owner;
	}

	final public void onServiceConnected(ComponentName className, IBinder service) 
	{
		owner.audioService = ((AudioServiceBinder)service).getService();		
	}

	final public void onServiceDisconnected(ComponentName arg0) 
	{
		owner.audioService = null;
	}

}
