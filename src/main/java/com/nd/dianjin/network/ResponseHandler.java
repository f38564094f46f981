/*
 * Handler that routes request replies by action code to RequestHelper and resets the shared
 * queueing and session-pending state.
 */
package com.nd.dianjin.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

// 响应处理
final class ResponseHandler extends Handler
{
	private RequestHelper helper;
	private final Context context;
	private final ServiceRequest params;
	private final ResultCallback callback;

	ResponseHandler(RequestHelper requestHelper,
					Context context,
					ServiceRequest params,
					ResultCallback callback)
	{
		this.helper = requestHelper;
		this.context = context;
		this.params = params;
		this.callback = callback;
	}

	public final void handleMessage(Message msg)
	{
		// arg1 carries the action code set from the packet header.
		int act = msg.arg1;
		if (msg.what == BusinessRequest.MSG_RESULT)
		{
			// Any result clears the shared queueing flag, whatever its action.
			RequestHelper.queueing = false;

			// Actions 2 to 6 go to handleResponse; any other code is dropped silently.
			switch (act)
			{
			// Action 1 clears the pending-handshake flag before handling the session reply.
			case 1:
				RequestHelper.resetSessionPending();
				helper.handleSessionIdResponse(context, msg);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				helper.handleResponse(context, params, callback, msg);
				break;
			}
		} else
		{
			// Any non-result message, such as MSG_PROGRESS, reports -1 with null to the callback,
			// then sets queueing and clears the pending session.
			if (this.callback != null)
			{
				Log.i("RequestHelper", "Unknown act");
				this.callback.onResult(-1, null);
			}
			RequestHelper.queueing = true;
			RequestHelper.resetSessionPending();
		}
	}
}
