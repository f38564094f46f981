package com.pridatra.lord.data;

final public class ModeInfo {

	public String name = "";
	public String description = "";
	public String imagePath = "";
	public int lockLevel = 0;
	public int rank = 0;
	public int winCount = 0;
	public int index = 0;
	
	
	/**
	 * Only name, description, imagePath and index are set here; the counters start at zero.
	 */
	ModeInfo(String n, String d, String f, int i) {
		super();
		name = n;
		description = d;
		imagePath = f;
		index = i;
	}

}
