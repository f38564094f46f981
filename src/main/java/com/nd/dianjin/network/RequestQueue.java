/*
 * Collects page-request callbacks in a shared list. It sends a type 2 page request of ten items
 * only when the start differs from the last start sent. Callbacks for a repeated start are added
 * to the same list object that the earlier ResultDispatcher received.
 */
package com.nd.dianjin.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求队列
 */
public final class RequestQueue {
	static List pendingCallbacks;

	static int lastStart;

	static {
		pendingCallbacks = new ArrayList();
		// -1 means no page has been requested yet, so the first send goes out for any start other
		// than -1.
		lastStart = -1;
	}

	static void resetLastStart() {
		lastStart = -1;
	}

	public final static void send(Context context, int start,
			ResultCallback callback) {
		pendingCallbacks.add(callback);

		if (lastStart != start) {
			ResultDispatcher dispatcher = new ResultDispatcher(pendingCallbacks);

			ServiceRequest request = new ServiceRequest(context);
			request.setRequestType((short) 2);
			request.setFlag((byte) 2);
			request.setStart(start);
			request.setLongPage();

			lastStart = start;

			new RequestHelper().request(context, request, dispatcher);
		}
	}
}
