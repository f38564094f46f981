package com.pridatra.offerwall.view;

/**
 * A download's progress in percent, drawn as a bar by ItemDetailPanel.
 */
public final class ProgressIndicator {
	/**
	 * 0 to 100; ItemDetailPanel draws the bar from this value.
	 */
	public int percent = 0;
}
