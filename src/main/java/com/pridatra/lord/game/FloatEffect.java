package com.pridatra.lord.game;

/**
 * A flying or exploding effect on the table (rocket, plane, bomb); x and y move as it plays.
 */
final class FloatEffect {
	int type;
	int x;
	int y;
	long startTime;

	/**
	 * The start time is taken here, so the effect's age counts from when it was created.
	 */
	FloatEffect(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
		startTime = System.currentTimeMillis();
	}
}
