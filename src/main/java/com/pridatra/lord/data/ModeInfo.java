package com.pridatra.lord.data;

final public class ModeInfo {

	public String name = "";
	public String description = "";
	public String imagePath = "";
	public String labelImage = "";
	public String altLabelImage = "";
	public int gold = 0;
	public int wins = 0;
	public int losses = 0;
	public int index = 0;
	public int defaultGold = 0;
	
	
	/**
	 * Only the two label images, the display name and the starting gold are set here; the
	 * portrait is the first label image and the counters start at zero.
	 */
	ModeInfo(String l, String r, String n, int g) {
		super();
		labelImage = l;
		altLabelImage = r;
		imagePath = l;
		name = n;
		defaultGold = g;
	}

}
