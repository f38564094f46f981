package com.pridatra.lord.game;

/**
 * Pairs a Player with its GameTable.
 */
final public class GameHolder {
	
	Player view;
	GameTable model;
	
	GameHolder(Player v, GameTable m) {
		view = v;
		model = m;
	}

}
