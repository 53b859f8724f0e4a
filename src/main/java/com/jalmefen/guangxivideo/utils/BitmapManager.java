/*
 * Loads images into ImageViews by trying three sources in turn: an in-memory map of soft
 * references, files in a cache directory under Constant.ROOT_ADDR, and the network URL. Fetches
 * run on a pool of three worker threads. loadBitmap records in imageViews which URL each view
 * currently wants. It shows a cached bitmap at once, or the default resource, and hands misses to
 * queueJob. The worker runs downloadBitmap and posts the result to a Handler, which applies it
 * only if the view still maps to that same URL. As an enum singleton, the constructor runs once
 * and creates the cache directory only when external storage is mounted.
 */
package com.jalmefen.guangxivideo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.jalmefen.guangxivideo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum BitmapManager {

	INSTANCE;
		

	private static final String TAG = "BitmapManager";
	private File cacheDir = null;
	/**
	 * Weak keys let a discarded ImageView drop out of the map, so the map does not keep views
	 * alive. The value is the URL the view was last asked to show.
	 */
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Soft references can be cleared under memory pressure, so a key can stay in the map while its
	 * bitmap is gone.
	 */
	private final Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private final ExecutorService pool = Executors.newFixedThreadPool(3);

	BitmapManager() {
		// Find the dir to save cached images
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Constant.ROOT_ADDR + ".imgCache");
			if (!cacheDir.exists() || !cacheDir.isDirectory()) {
				cacheDir.mkdirs();
			}
		}
	}

	public Bitmap getBitmapFromCache(String url) {
		// Returns null both when the URL was never cached and when its soft reference has been
		// cleared.
		return cache.containsKey(url) ? cache.get(url).get() : null;
	}

	/**
	 * Removes and recycles only a live, unrecycled bitmap; an entry whose reference was already
	 * cleared stays in the map, and the disk copy is never touched.
	 */
	public void recycleBitmap(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (cache.containsKey(url)) {
			Bitmap bm = cache.get(url).get();
			if (bm != null && !bm.isRecycled())
				try {
					cache.remove(url);
					bm.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 从网络或本地获取图片
	 * 
	 * @url
	 * @imageView
	 * @defaultIcon 图片默认资源
	 * */
	public void loadBitmap(String url, ImageView imageView, int defaultIcon) {
		if (imageView == null) {
			return;
		}
		// An empty URL shows welcome_img_default, not the caller's defaultIcon, and queues no
		// download.
		if (TextUtils.isEmpty(url))
		{
			imageView.setImageBitmap(null);
            imageView.setBackgroundResource(R.drawable.welcome_img_default);
            return;
		}
		// Store url of this imageView in order to handle properly recycled
		// Views
		imageView.setTag(url);

		// This mapping is what the Handler checks later to discard results for a view that has
		// since been given another URL.
		imageViews.put(imageView, url);

		// A cache hit is shown synchronously, with no thread hop.
		Bitmap bitmap = getBitmapFromCache(url);

		if (bitmap != null && !bitmap.isRecycled()) {
            Log.d(null, "Item loaded from cache: " + url);
            imageView.setBackgroundResource(0);
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageBitmap(null);// 防止显示上一次缓存的图片
			// The default icon is set as the background, so the downloaded bitmap, which is set as
			// the image, appears over it until the Handler clears the background.
			imageView.setBackgroundResource(defaultIcon);
			if (!TextUtils.isEmpty(url)) {
				queueJob(url, imageView, 0, 0);
			}
		}
	}

	public void queueJob(final String url, final ImageView imageView,
			final int width, final int height) {
		/* Create handler in UI thread. */
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String tag = imageViews.get(imageView);
				// For example, a reused list row first asked for A and then for B has tag B, so
				// A's late result is ignored.
				if (tag != null && tag.equals(url)) {
					if (msg.obj != null) {
						imageView.setBackgroundDrawable(null);// 清空背景
						imageView.setBackgroundResource(0); // 清空背景
						imageView.setImageBitmap((Bitmap) msg.obj);
					} else {
						imageView.setImageBitmap(null);// 取消显示默认头像
						Log.d(null, "fail " + url);
					}
				}
			}
		};

		pool.submit(new Runnable() {
			@Override
			public void run() {
				// Null means every source failed; the Handler then clears the image, hiding the
				// default icon for a view still waiting on this URL.
				final Bitmap bmp = downloadBitmap(url, width, height);
				Message message = Message.obtain();
				message.obj = bmp;
				Log.d(null, "Item downloaded: " + url);

				handler.sendMessage(message);
			}
		});
	}

	// Download bitmap from the url
	private Bitmap downloadBitmap(String url, int w, int h) {
		// The disk copy is tried first, so the network is used only on a disk miss. Width and
		// height of zero mean no scaling; loadBitmap always passes 0 and 0. Errors, including
		// OutOfMemoryError, are logged and yield null.
		try {
			Bitmap bitmap = loadLocalCacheImage(url);
			if (bitmap != null && !bitmap.isRecycled())
				return bitmap;

			bitmap = BitmapFactory.decodeStream((InputStream) new URL(url)
					.getContent());
			if (w != 0 && h != 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			}

			// The cached and written copy is the scaled one when scaling happened.
			cache.put(url, new SoftReference<Bitmap>(bitmap));
			writeToFile(url, bitmap);
			return bitmap;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 从本地缓存目录加载图片，不需要每次都是网络读取，提升加载速度
	 */
	private Bitmap loadLocalCacheImage(String imageURL) {
		if (cacheDir != null) {
			try {
				String bitmapName = imageURL.substring(imageURL
						.lastIndexOf("/") + 1);

				File[] cacheFiles = cacheDir.listFiles();
				if (cacheFiles == null) {
					return null;
				}

				// A linear scan of the directory listing; i equals the length when there is no
				// match.
				int i = 0;
				for (; i < cacheFiles.length; i++) {
					if (bitmapName.equals(cacheFiles[i].getName())) {
						break;
					}
				}

				if (i < cacheFiles.length) {
					try {
						Bitmap bitmap = BitmapFactory
								.decodeFile(cacheDir.getPath() + "/"
										+ bitmapName);
						cache.put(imageURL,
								new SoftReference<Bitmap>(bitmap));
						return bitmap;
					} catch (OutOfMemoryError e) {
						// After an OutOfMemoryError the method falls through and returns null.
						System.gc();
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	private void writeToFile(String imageURL, Bitmap bitmap) {
		// Writing needs a cache directory and a live bitmap. The directory is recreated if it was
		// removed since construction.
		if (cacheDir != null && bitmap != null && !bitmap.isRecycled()) {

			if (!cacheDir.exists() || !cacheDir.isDirectory()) {
				cacheDir.mkdirs();
			}
		} else {
			Log.d(TAG, "write File error");
			return;
		}

		FileOutputStream outputStream = null;
		try {
			// Uses the same last-segment naming as loadLocalCacheImage, so a later read finds this
			// file.
			File imageFile = new File(cacheDir.getPath() + "/"
					+ imageURL.substring(imageURL.lastIndexOf("/") + 1));
			if (!imageFile.exists()) {
				try {
					imageFile.createNewFile();
				} catch (IOException e) {
					Log.d(TAG, "writeToFile failed!");
				}
			}

			outputStream = new FileOutputStream(imageFile);
			if (bitmap != null && !bitmap.isRecycled()) {
				// Written as PNG whatever the source format.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				Log.d(TAG, "writeToFile OK");
				outputStream.close();
			} else {
				Log.d(TAG, "writeToFile222");
			}

		} catch (FileNotFoundException e) {
			Log.d(TAG, "FileNotFoundException:" + e.toString());
		} catch (IOException e) {
			Log.d(TAG, "IOException:" + e.toString());
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}

			} catch (IOException e) {
				Log.d(TAG, "IOException");
			}
		}
	}
}
