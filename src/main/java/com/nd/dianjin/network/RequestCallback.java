/*
 * Base for request callbacks, holding a Ticker and an optional CancelToken; with no token,
 * isCancelled is false.
 */
package com.nd.dianjin.network;

public abstract class RequestCallback
{
	private Ticker ticker;
	private CancelToken token;
	
	RequestCallback(Ticker ticker, CancelToken token)
	{
		this.ticker = ticker;
		this.token = token;
	}
	
	public final void tick()
	{
		this.ticker.tick();
	}
	
	public final CancelToken getToken()
	{
		return token;
	}
	
	public final boolean isCancelled()
	{
		return token != null? token.isCancelled() : false;
	}
}
