/*
 * Handler that turns messages from HttpRequestThread into listener calls: arg1 0 passes the
 * response stream to onSuccess, and any other value passes the ErrorType to onError.
 */
package com.nd.dianjin.network;

import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

final class HttpResultHandler extends Handler {
	private final ResponseListener callback;

	HttpResultHandler(ResponseListener callback) {
		this.callback = callback;
	}

	public final void handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			this.callback.onSuccess((InputStream) msg.obj);
		} else {
			this.callback.onError((ErrorType) msg.obj);
		}
	}
}
