package com.pridatra.lord.game;

/**
 * Pairs a Player with its Table.
 */
final public class GameHolder {
	
	Player view;
	Table model;
	
	GameHolder(Player v, Table m) {
		view = v;
		model = m;
	}

}
