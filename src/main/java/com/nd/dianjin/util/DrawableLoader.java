/*
 * Loads an image bundled on the classpath, resolved through AppListAdapter's class, naming the
 * drawable by the path's last segment with its slash, then closes the stream.
 */
package com.nd.dianjin.util;

import android.graphics.drawable.Drawable;

import com.nd.dianjin.activity.AppListAdapter;

import java.io.IOException;
import java.io.InputStream;

public final class DrawableLoader
{

	public static Drawable loadDrawable(String drawablePath)
	{
		InputStream in = AppListAdapter.class.getResourceAsStream(drawablePath);
		
		Drawable drawable = Drawable.createFromStream(in, drawablePath.substring(drawablePath.lastIndexOf('/'))); 
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return drawable;
	}
}
