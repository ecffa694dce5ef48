package com.bravavio.weddinghelper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.framework.ui.widget.asyncview.BitmapCallback;
import app.framework.ui.widget.asyncview.BitmapProcessor;
import m.framework.utils.Utils;

/**
 * Loads images by url into ImageViews through BitmapProcessor (memory cache, disk cache in the
 * app's cache folder "images", background download); the bitmap is set on the UI thread.
 */
public class ImageLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		BitmapProcessor.prepare(Utils.getCachePath(context, "images"));
	}

	public void displayImage(String url, final ImageView imageView) {
		Bitmap cached = BitmapProcessor.getCachedBitmap(url);
		if (cached != null && !cached.isRecycled()) {
			imageView.setImageBitmap(cached);
			return;
		}
		BitmapProcessor.requestImage(url, new BitmapCallback() {
			@Override
			public void onImageLoaded(String url, final Bitmap bitmap) {
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}
}
