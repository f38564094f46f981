package com.pridatra.lord.game;

/**
 * A speech-bubble message of one player: the card rank or bid in point, the message type.
 */
final class EffectMessage {
	int point;
	int type;
	int player;
	long startTime;

	/**
	 * The start time is taken here, so the message's age counts from when it was created.
	 */
	EffectMessage(int point, int type, int player) {
		this.point = point;
		this.type = type;
		this.player = player;
		startTime = System.currentTimeMillis();
	}
}
