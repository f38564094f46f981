package com.pridatra.offerwall.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pridatra.offerwall.util.ConfigUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The installed apps and the wall's downloads, for one context.
 */
public final class AppInfo {
	private Context context = null;

	public AppInfo(Context context) {
		this.context = context;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which gives
	 * false.
	 */
	public final boolean isInstalled(String packageName) {
		try {
			this.context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public final void launchApp(String packageName) {
		Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// NEW_TASK is needed when the context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		}
	}

	/**
	 * Saves the file at url in getFilesDir() and returns its bare name (no path, no query string).
	 */
	public final String downloadFile(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Only connecting is limited to 5 seconds.
		conn.setConnectTimeout(5000);
		// Any status other than 200 throws before a file is opened.
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
		}
		String fileName = ConfigUtils.toFileName(url);
		InputStream in = conn.getInputStream();
		// MODE_PRIVATE overwrites an earlier file with the same name, and URLs that end in the
		// same name share one file.
		FileOutputStream out = this.context.openFileOutput(fileName, Context.MODE_PRIVATE);
		byte[] block = new byte[1024];
		int i;
		while ((i = in.read(block)) != -1) {
			out.write(block, 0, i);
		}
		in.close();
		out.close();
		return fileName;
	}
}
