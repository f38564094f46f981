package com.nd.dianjin.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图标加载类: 下载图标并缓存在缓存目录里
 * 
 */
public final class ImageLoader {
	private final Context context;
	private ImageLoadTask task;

	public ImageLoader(final Context context) {
		this.context = context;
	}

	/**
	 * 取消正在进行的加载, 复用的行不会再收到别的应用的图标
	 */
	public final void reset() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}

	/**
	 * 在后台加载图标, 完成后显示在 view 上
	 */
	public final void loadImage(final String name, final ImageView view, final String url) {
		// Each call replaces the stored task, so reset() can cancel only the latest load.
		task = new ImageLoadTask(this, view);
		task.execute(url);
	}

	/**
	 * 先找缓存文件, 没有时下载并写入缓存
	 */
	static Bitmap loadBitmap(final ImageLoader loader, final String url) {
		// The cache file is named after the URL's hash, so the same URL maps to the same file on
		// every run.
		String fileName = String.valueOf(url.hashCode());
		Bitmap bitmap = null;
		try {
			File file = FileUtil.getCacheFile(loader.context, fileName);
			// A cached icon is decoded and returned without any network access.
			if (file != null) {
				return BitmapFactory.decodeFile(file.getPath());
			}
			InputStream in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(new SkippingInputStream(in));
			in.close();
			// Only decoded bitmaps are cached, so an icon that failed to decode is fetched again
			// next time.
			if (bitmap != null) {
				file = FileUtil.createCacheFile(loader.context, fileName, FileUtil.getCacheFolder(loader.context));
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		} catch (Exception e) {
			// On any failure the result is null, or the downloaded bitmap if only the cache write
			// failed.
			Log.e(ImageLoader.class.getSimpleName(), "load image failed: " + url);
		}
		return bitmap;
	}
}
