/*
 * Request callback whose subclasses receive the parsed JSON object of a successful reply.
 */
package com.nd.dianjin.network;

import org.json.JSONObject;

public abstract class JsonCallback extends RequestCallback
{
	public JsonCallback(Ticker ticker, CancelToken task)
	{
		super(ticker, task);
	}
	
	public abstract void handleJson(JSONObject json);
}
