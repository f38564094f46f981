/*
 * Runnable that turns an ErrorType into a message text, clears the BusinessRequest state, and then
 * shows the text as a long toast on the application context.
 */
package com.nd.dianjin.network;

import android.widget.Toast;

final class ErrorToastTask implements Runnable {
	private final ErrorType errorType;

	ErrorToastTask(ErrorType errorType) {
		this.errorType = errorType;
	}

	public final void run() {
		String msg = null;
		if (this.errorType == ErrorType.Network)
			msg = "There was a problem connecting to the network.";
		else if (this.errorType == ErrorType.Server)
			msg = "There was a problem connecting to the server.";
		else
			msg = "Timeout";

		BusinessRequest.clearState();
		Toast.makeText(BusinessRequest.appContext, msg, Toast.LENGTH_LONG).show();
	}
}
