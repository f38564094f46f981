package com.nd.dianjin.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求队列
 */
public final class RequestQueue {
	static List pendingCallbacks;

	static int lastCommand;

	static {
		pendingCallbacks = new ArrayList();
		lastCommand = -1;
	}

	static void resetLastCommand() {
		lastCommand = -1;
	}

	public final static void send(Context context, int command,
			ResultCallback callback) {
		pendingCallbacks.add(callback);

		if (lastCommand != command) {
			ResultDispatcher dispatcher = new ResultDispatcher(pendingCallbacks);

			ServiceRequest request = new ServiceRequest(context);
			request.setRequestType((short) 2);
			request.setFlag((byte) 2);
			request.setStart(command);
			request.setLongPage();

			lastCommand = command;

			new RequestHelper().request(context, request, dispatcher);
		}
	}
}
