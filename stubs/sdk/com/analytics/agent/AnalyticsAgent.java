package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the outside analytics SDK (the agent the app reports events to and reads online
 * parameters from). It is not rebuilt: events are written to the log, and no online parameters
 * are served, so every parameter reads as "".
 */
public final class AnalyticsAgent {

	private static final String TAG = "AnalyticsAgent";

	private AnalyticsAgent() {
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " " + label);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context);
	}

	/** Asks for the online parameters again; the stand-in has none to fetch. */
	public static void refreshParams(Context context) {
		Log.i(TAG, "refresh params");
	}

	/** The online parameter named key, "" when there is none. */
	public static String getParam(Context context, String key) {
		return "";
	}
}
