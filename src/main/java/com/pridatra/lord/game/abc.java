package com.pridatra.lord.game;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Singleton that sorts the {rank, suit} rows of a hand, highest first.
 */
public class abc {
	
	private final static abc INSTANCE = new abc();

	private abc() {};
	
	public static abc getInstance() {
		return INSTANCE;
	}
	
	
	// by rank, then suit, both descending
	private int[][] sysenv1(int[][] solution) {
		Arrays.sort(solution, new Comparator<int[]>() {
			public int compare(int[] a, int[] b) {
				return a[0] != b[0] ? b[0] - a[0] : b[1] - a[1];
			}
		});
		return solution;
	}
	
	// by how many cards share the rank, then rank, then suit, all descending
	private int[][] sysenv2(int[][] solution) {
		final int[] counts = new int[22];
		for (int[] row : solution)
			counts[row[0]]++;
		Arrays.sort(solution, new Comparator<int[]>() {
			public int compare(int[] a, int[] b) {
				return counts[a[0]] != counts[b[0]] ? counts[b[0]] - counts[a[0]]
						: a[0] != b[0] ? b[0] - a[0] : b[1] - a[1];
			}
		});
		return solution;
	}

	public final int[][] process(int[][] solution) {
		return sysenv1(solution);
	}
	
	public final int[][] processAlt(int[][] solution) {
		return sysenv2(solution);
	}


}
