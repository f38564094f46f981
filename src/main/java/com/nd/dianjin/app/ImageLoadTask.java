/*
 * Loads a bitmap off the UI thread through ImageLoader and sets it on an ImageView held only
 * weakly, so a view that has been collected is skipped rather than kept alive.
 */
package com.nd.dianjin.app;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class ImageLoadTask extends AsyncTask<String, Void, Bitmap>
{
	private final WeakReference<ImageView> viewRef;
	private String url;
	private ImageLoader loader;

	public ImageLoadTask(ImageLoader imageLoader, ImageView imageView) {
		super();
		loader = imageLoader;
		viewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected final Bitmap doInBackground(String... urls)
	{
		Bitmap bitmap = null;
		if (!isCancelled())
		{
			url = urls[0];
			bitmap = ImageLoader.loadBitmap(loader, url);
		}
		return bitmap;
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap)
	{
		// A result that arrives after cancellation is dropped, leaving the view's image unchanged.
		if (isCancelled())
		{
			bitmap = null;
		}
		ImageView imageView = viewRef.get();
		if ((imageView != null) && (imageView != null) && (bitmap != null)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
