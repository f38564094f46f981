/*
 * Gatekeeper that sends requests only while a session is usable, and otherwise parks them until a
 * new session id arrives. Shared static flags record whether a session request is in flight and
 * whether the current session is valid. pendingRequests holds the parked request and callback
 * pairs. request routes each call, and dispatch sends it through OfferWallApi with a
 * ResponseHandler. The two handle methods process replies: a session reply either replays or fails
 * the parked requests, and a normal reply with status 2 parks its request and asks for a new
 * session.
 */
package com.nd.dianjin.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import com.nd.dianjin.crypto.Des3Helper;

public final class RequestHelper {
	static boolean sessionPending;

	static boolean sessionValid;

	static boolean queueing;

	/**
	 * Insertion-ordered, so parked requests are replayed in arrival order; putting a request that
	 * is already present keeps its place and takes the newest callback.
	 */
	static HashMap pendingRequests = new LinkedHashMap();

	static {
		sessionPending = false;
		sessionValid = true;
	}

	/**
	 * Counts public-key refreshes for this instance; after three it resets to 0 and fails the
	 * parked requests.
	 */
	byte retryCount;

	public RequestHelper() {
		this.retryCount = 0;
	}

	static void resetSessionPending() {
		sessionPending = false;
	}

	// tells each request waiting for a session that it failed, and forgets it
	private static void failPendingRequests(int status) {
		for (Map.Entry entry : (Set<Map.Entry>) pendingRequests.entrySet()) {
			((ResultCallback) entry.getValue()).onResult(status, null);
		}
		pendingRequests.clear();
	}

	final void requestSessionId(Context context) {
		ServiceRequest request = new ServiceRequest(context);
		request.setRequestType((short) 1);
		request.setFlag((byte) 0);

		request(context, request, null);
	}

	final void handleSessionIdResponse(Context context, Message message) {
		try {
			if (message.arg2 != 1001) {
				if (message.arg2 == 0) {
					sessionValid = true;
					JSONObject json = new JSONObject((String) message.obj);
					byte[] sessionId = new byte[32];
					String value = json.optString("sessionid");
					System.arraycopy(value.getBytes(), 0, sessionId, 0,
							value.getBytes().length);
					ServiceRequest.setSessionId(sessionId);
					for (Map.Entry entry : (Set<Map.Entry>) pendingRequests
							.entrySet()) {
						// Parked requests are replayed through dispatch rather than request, so
						// they skip the session checks.
						dispatch(context, (ServiceRequest) entry.getKey(),
								(ResultCallback) entry.getValue());
					}
					pendingRequests.clear();
					return;
				}
				failPendingRequests(message.arg2);
				return;
			}
			// 1001: the server sent a new public key; store it and ask for
			// the session id again
			if (this.retryCount < 3) {
				try {
					JSONObject json = new JSONObject((String) message.obj);
					SharedPreferences.Editor editor = context
							.getSharedPreferences("publickey", 0).edit();
					editor.putString("key", json.optString("publickey"));
					editor.commit();
				} catch (Exception e) {
					Log.e("RequestHelper", "savePublicKey JSON Parse Error");
				}
				requestSessionId(context);
				this.retryCount++;
			} else {
				this.retryCount = 0;
				// no key was taken: the waiting requests fail with the server's status
				failPendingRequests(message.arg2);
			}
		} catch (Exception e) {
			Log.e("RequestHelper", "handleSessionIdResponse Exception");
			// an unreadable session reply: the waiting requests fail as a non-result
			failPendingRequests(-1);
		}
	}

	final void handleResponse(Context context, ServiceRequest request,
			ResultCallback callback, Message message) {
		Integer action = null;
		if (message.arg2 == 0) {
			// An empty body succeeds with a null result, whatever the request type.
			if (message.obj == null || message.obj.equals("")) {
				callback.onResult(0, null);
			} else {
				// arg1 selects how the body is converted: type 2 passes the string as is, 3 and 4
				// parse an Integer, 5 reads a balance Float and 6 an action Integer. Types 5 and 6
				// give null if parsing fails, and any other type gets no callback at all.
				switch (message.arg1) {
				case 2:
					callback.onResult(0, message.obj);
					break;
				case 3:
					callback.onResult(0, Integer.valueOf((String) message.obj));
					break;
				case 4:
					callback.onResult(0, Integer.valueOf((String) message.obj));
					break;
				case 5: {
					Float balance;
					try {
						String value = new JSONObject((String) message.obj)
								.optString("balance");
						balance = new Float(value);
					} catch (Exception e) {
						Log.e("RequestHelper", "getBalance JSON Parse Error");
						balance = null;
					}
					callback.onResult(0, balance);
					break;
				}
				case 6:
					try {
						String value = new JSONObject((String) message.obj)
								.optString("action");
						action = new Integer(value);
					} catch (Exception e) {
						Log.e("RequestHelper", "Consumption JSON Parse Error");
					}
					callback.onResult(0, action);
					break;
				default:
					break;
				}
			}
		} else if (message.arg2 == 2) {
			// session expired: keep the request and fetch a new session id
			sessionValid = false;
			pendingRequests.put(request, callback);
			requestSessionId(context);
		} else if (callback != null) {
			callback.onResult(message.arg2, null);
		} else {
			Log.e("RequestHelper", "Except GET_SESSIONID handle");
		}
	}

	final void dispatch(Context context, ServiceRequest request,
			ResultCallback callback) {
		ResponseHandler handler = new ResponseHandler(this, context, request,
				callback);
		OfferWallApi.sendRequest(context, request, handler);
	}

	public final void request(Context context, ServiceRequest request,
			ResultCallback callback) {
		// Non-session requests are parked while the session is invalid and queueing is off. The
		// session request itself goes out only if none is already in flight, and a fresh 3DES key
		// is generated first.
		if (request.getRequestType() != 1 && !queueing && !sessionValid) {
			pendingRequests.put(request, callback);
		} else if (request.getRequestType() == 1) {
			if (!sessionPending) {
				Des3Helper.generateKey();

				dispatch(context, request, callback);

				// Set after dispatch and cleared only by resetSessionPending, so later session
				// requests are skipped until then.
				sessionPending = true;
			}
		} else {
			dispatch(context, request, callback);
		}
	}
}
