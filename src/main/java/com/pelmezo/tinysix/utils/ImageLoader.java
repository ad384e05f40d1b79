/*
 * Process-wide singleton that shows a remote image in an ImageView. A cache hit is set at once;
 * otherwise one of two pool threads downloads and decodes the image, stores it in the cache under
 * its URL and posts it to the main looper for display. A failed download leaves the view unchanged
 * and is tried again on the next call.
 */
package com.pelmezo.tinysix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台下载解码，主线程显示，按URL缓存
 */
public class ImageLoader {

	private static ImageLoader imageLoader;

	/**
	 * Synchronized because pool threads write while the main thread reads; this class never
	 * removes entries.
	 */
	private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private ExecutorService executor = Executors.newFixedThreadPool(2);

	private Handler handler;

	private ImageLoader(Context context) {
		// Only the first Context passed to getInstance is used; later ones are ignored.
		handler = new Handler(context.getMainLooper());
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (imageLoader == null)
			imageLoader = new ImageLoader(context);
		return imageLoader;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url);
				// A failed download caches nothing and posts nothing.
				if (loaded == null) {
					return;
				}
				cache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			// decodeStream returns null for data that is not an image, which DisplayImage treats
			// like a failed download.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
