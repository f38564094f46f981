/*
 * Static logging wrapper over android.util.Log, with per-tag switches and an optional shared tag.
 */
package com.pridatra.ads;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Logger {

	public static void logError(String logTag, String msg) {
		// A tag with no entry logs; only an entry of false silences it.
		if (tagSwitches.get(logTag) == null
				|| ((Boolean) tagSwitches.get(logTag)).booleanValue()) {
			// Errors log when logLevel is above 0 and info only at 3 or more; the default of 5
			// passes both.
			if (logLevel > 0) {
				if (useCustomTag == 0) {
					Log.e(logTag, msg);
				} else {
					Log.e(tag, (new StringBuilder("(")).append(logTag).append("):")
							.append(msg).toString());
				}
			}
		}
	}

	public static void logInfo(String logTag, String msg) {
		if (tagSwitches.get(logTag) == null
				|| ((Boolean) tagSwitches.get(logTag)).booleanValue()) {
			if (logLevel >= 3) {
				if (useCustomTag == 0) {
					Log.i(logTag, msg);
				} else {
					Log.i(tag, (new StringBuilder("(")).append(logTag).append("):")
							.append(msg).toString());
				}
			}
		}
	}

	public static void setTag(String newTag) {
		// After this call every message goes under the new tag as "(original):message", and
		// PDResFile messages stop.
		tag = newTag;
		useCustomTag = 1;
		tagSwitches.put("PDResFile", Boolean.valueOf(false));
	}

	static String tag = "PandaUtil";
	static int useCustomTag = 0;
	static int logLevel = 5;
	static Map tagSwitches = new HashMap();

}
