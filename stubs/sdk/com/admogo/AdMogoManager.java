package com.admogo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner-ad SDK's manager: it keeps the banners made so far, and clear() lets
 * them go so they report nothing more.
 */
public final class AdMogoManager {

	static final List<AdMogoLayout> layouts = new ArrayList<AdMogoLayout>();

	private AdMogoManager() {
	}

	public static void clear() {
		for (AdMogoLayout layout : layouts) {
			layout.listener = null;
		}
		layouts.clear();
	}
}
