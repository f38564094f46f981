package com.pridatra.lord.game;

/**
 * Pairs a Player with its Table.
 */
final public class GameHolder {
	
	Player player;
	Table table;
	
	GameHolder(Player p, Table t) {
		player = p;
		table = t;
	}

}
