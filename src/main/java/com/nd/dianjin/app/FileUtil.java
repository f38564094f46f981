/*
 * Resolves files in a "cache" subfolder under the app's cache directory. getCacheFolder creates
 * that subfolder on demand and returns null for a null context. getCacheFile returns a file only
 * if it already exists and null otherwise. createCacheFile makes an empty file if one is absent.
 */
package com.nd.dianjin.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 文件处理类
 * 
 */
public final class FileUtil {
	/**
	 * 获得存放缓存文件的目录结构
	 * @param context
	 *            上下文
	 * @return 缓存文件夹
	 */
	public static File getCacheFolder(final Context context) {
		File cacheFolder = null;
		if (context != null) {
			File appFilesDir = context.getCacheDir();
			cacheFolder = new File(appFilesDir, "cache");
			if (!cacheFolder.exists()) {
				// mkdirs also creates any missing parent folders; its result is not checked.
				cacheFolder.mkdirs();
			}
		}
		return cacheFolder;
	}

	/**
	 * 获取相应的缓存文件
	 * @param context
	 *            上下文
	 * @param fileName
	 *            文件名称
	 * @return 文件
	 */
	public static File getCacheFile(final Context context,
			final String fileName) {
		File cacheFile = null;
		File cacheFolder = getCacheFolder(context);
		if (context != null && cacheFolder != null) {
			cacheFile = new File(cacheFolder, fileName);
			// Only an existing file is returned; a missing name gives null, the same as a null
			// context.
			if (cacheFile.exists()) {
				return cacheFile;
			}
		}
		return null;
	}

	/**
	 * 新建文件
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            文件名称
	 * @param cacheFolder
	 *            存放的目录
	 * @return 文件
	 */
	public static File createCacheFile(final Context context,
			final String fileName, final File cacheFolder) {
		File file = null;
		if (context != null && cacheFolder != null) {
			file = new File(cacheFolder, fileName);
			if (!file.exists()) {
				try {
					// If creation fails, the error is logged and the File object is still
					// returned, so callers cannot tell the difference from the result.
					file.createNewFile();
				} catch (IOException e) {
					Log.e(FileUtil.class.getSimpleName(),
							"unable to create file in " + file.getPath(), e);
				}
			}
		}
		return file;
	}
}
