package com.pridatra.lord.game;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Singleton that sorts the {rank, suit} rows of a hand, highest first.
 */
public class HandSorter {
	
	private final static HandSorter INSTANCE = new HandSorter();

	private HandSorter() {};
	
	public static HandSorter getInstance() {
		return INSTANCE;
	}
	
	
	// by rank, then suit, both descending
	private int[][] byRank(int[][] solution) {
		// Sorts in place and returns the same array.
		Arrays.sort(solution, new Comparator<int[]>() {
			public int compare(int[] a, int[] b) {
				// Subtracting is safe here because ranks and suits are small non-negative numbers.
				return a[0] != b[0] ? b[0] - a[0] : b[1] - a[1];
			}
		});
		return solution;
	}
	
	// by how many cards share the rank, then rank, then suit, all descending
	private int[][] byCount(int[][] solution) {
		// Indexed by rank, so every rank must be in the range 0 to 21.
		final int[] counts = new int[22];
		for (int[] row : solution)
			counts[row[0]]++;
		Arrays.sort(solution, new Comparator<int[]>() {
			public int compare(int[] a, int[] b) {
				// Example: for 7 7 7 K, the three sevens come before the king.
				return counts[a[0]] != counts[b[0]] ? counts[b[0]] - counts[a[0]]
						: a[0] != b[0] ? b[0] - a[0] : b[1] - a[1];
			}
		});
		return solution;
	}

	public final int[][] sortByRank(int[][] solution) {
		return byRank(solution);
	}
	
	public final int[][] sortByCount(int[][] solution) {
		return byCount(solution);
	}


}
