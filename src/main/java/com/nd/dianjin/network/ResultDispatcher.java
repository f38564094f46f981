package com.nd.dianjin.network;

import java.util.List;

final class ResultDispatcher extends ResultCallback
{
	private final List cbs;
	
	ResultDispatcher(List c)
	{
		cbs = c;
	}
	
	public final void onResult(int status, Object value)
	{
		if(status != 0)
		{
			// Any non-zero status lets the same page be asked again; the callbacks are still told.
			RequestQueue.resetLastStart();
		}
		
		// Iterates the queue's pending callbacks, not the list given to the constructor, which is
		// only cleared.
		for (int i = 0; i < RequestQueue.pendingCallbacks.size(); i++)
		{
			ResultCallback rc = (ResultCallback)RequestQueue.pendingCallbacks.get(i);
            rc.onResult(status, value);
		}
		
		cbs.clear();
	}
}
