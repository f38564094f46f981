/*
 * ServiceConnection that puts the bound service into the LordServiceInterface holder's lordService
 * field when it connects, and sets that field back to null when it disconnects.
 */
package com.pridatra.lord.data;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class GameServiceConnection implements ServiceConnection {

	final LordServiceInterface holder;
	
	GameServiceConnection(LordServiceInterface h) {
		super();
		holder = h;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		// Casts the binder to LordServiceBinder, so it expects that binder type from the bound
		// service.
		holder.lordService = ((LordServiceBinder)binder).getService();
		// With sourceCode 0, the service is told at once that the app is up.
		if (holder.sourceCode == 0) {
			holder.lordService.setAppUp();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		holder.lordService = null;
	}

}
