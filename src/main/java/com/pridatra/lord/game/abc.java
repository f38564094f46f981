package com.pridatra.lord.game;

/**
 * Singleton wrapper around native methods; loading the class loads libsysenv and fails if that
 * library is absent.
 */
public class abc {
	
	private final static abc INSTANCE = new abc();

	static {
		System.loadLibrary("sysenv");
	}
	
	private abc() {};
	
	public static abc getInstance() {
		return INSTANCE;
	}
	
	
	private native int[][] sysenv1(int[][] solution);
	
	private native int[][] sysenv2(int[][] solution);

	public final int[][] process(int[][] solution) {
		return sysenv1(solution);
	}
	
	public final int[][] processAlt(int[][] solution) {
		return sysenv2(solution);
	}


}
