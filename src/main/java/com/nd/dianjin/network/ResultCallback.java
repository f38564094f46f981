/*
 * Callback that receives a status code, 0 on success, and a result that may be null.
 */
package com.nd.dianjin.network;

public abstract class ResultCallback {
	public abstract void onResult(int resultCode, Object result);
}
