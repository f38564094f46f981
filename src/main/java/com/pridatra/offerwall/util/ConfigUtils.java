package com.pridatra.offerwall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridatra.offerwall.model.OfferItem;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The wall's config and files. The config (assets/config.xml, and the owg the config server
 * sends) is one element per game:
 * {@code <offers><offer id="1" offerId="101" title="..." subtitle="..." footer="..."
 * image="/icons/x.png" download="/apk/x.apk" package="..." priority="5"/></offers>};
 * image and download are paths on the config server (setting offerwall.server).
 */
public final class ConfigUtils {

	public static boolean fileExists(File dir, String fileName) {
		return new File(dir, fileName).exists();
	}

	public static void savePreference(Context context, String name, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit() writes synchronously, so the value is stored when this returns.
		editor.commit();
	}

	/** The last part of the url's path: the name its file is saved under. */
	public static String toFileName(String url) {
		int query = url.indexOf('?');
		if (query >= 0) {
			url = url.substring(0, query);
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static List parseOffers(InputStream in) throws Exception {
		// The image and download paths are prefixed with this server, so the config holds only
		// paths.
		String server = System.getProperty("offerwall.server", "http://config.example");
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
				.getElementsByTagName("offer");
		List offers = new ArrayList();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			// A missing or non-numeric id or offerId throws, and the whole parse fails.
			offers.add(new OfferItem(Integer.parseInt(e.getAttribute("id")),
					Integer.parseInt(e.getAttribute("offerId")),
					e.getAttribute("title"), e.getAttribute("subtitle"), e.getAttribute("footer"),
					server + e.getAttribute("image"), server + e.getAttribute("download"),
					e.getAttribute("package"), e.getAttribute("priority")));
		}
		return offers;
	}

	/** An index drawn at random, each with the chance weights[i] / total. */
	public static int pickWeightedIndex(List<Integer> weights, int total) {
		// total must be above 0 and equal to the sum of the weights.
		int r = new Random().nextInt(total);
		int i = 0;
		// Example: with weights 5, 3, 2 and total 10, r = 6 passes the first weight (r becomes 1)
		// and stops at index 1.
		while (r >= weights.get(i)) {
			r -= weights.get(i);
			i++;
		}
		return i;
	}
}
