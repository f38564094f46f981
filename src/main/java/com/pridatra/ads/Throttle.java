/*
 * Rate limiter: isIntervalElapsed returns true at most once in any span of more than 1000 ms.
 */
package com.pridatra.ads;

public final class Throttle {
	long lastTime;

	public final boolean isIntervalElapsed() {
		long now = System.currentTimeMillis();
		boolean elapsed;
		// lastTime moves only on success, so refused calls don't extend the wait; a call exactly
		// 1000 ms later is refused.
		if (System.currentTimeMillis() - lastTime > 1000L) {
			lastTime = now;
			elapsed = true;
		} else {
			elapsed = false;
		}
		return elapsed;
	}
}
