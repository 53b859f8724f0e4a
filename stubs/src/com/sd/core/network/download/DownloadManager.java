// Stand-in for the com.sd.core app framework's DownloadManager (not served by any registry); written from this project's callers.
package com.sd.core.network.download;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sd.core.common.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * HTTP 文件下载：每个 url 一个任务，支持暂停、断点续传（Range）和删除。回调在主线程。
 */
public class DownloadManager {
	private static final int MAX_DOWNLOADING = 3;
	private static final long PROGRESS_INTERVAL = 300;
	private static DownloadManager sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Task> mTasks = new HashMap<String, Task>();
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(MAX_DOWNLOADING, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "DownloadManager");
			t.setDaemon(true);
			return t;
		}
	});
	private volatile DownLoadCallback mCallback;

	public static synchronized DownloadManager getInstance() {
		if (sInstance == null) {
			sInstance = new DownloadManager();
		}
		return sInstance;
	}

	/**
	 * 下载目录：外部存储的 download 目录，不可用时为应用缓存目录下的 download
	 */
	public String getRootPath() {
		File dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		} else {
			String cache = CacheManager.getSysCachePath();
			dir = new File(cache != null ? cache : System.getProperty("java.io.tmpdir"), "download");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	public void setDownLoadCallback(DownLoadCallback callback) {
		mCallback = callback;
	}

	public synchronized boolean hasHandler(String url) {
		return url != null && mTasks.containsKey(url);
	}

	/**
	 * 新建下载（从头开始）
	 */
	public void addHandler(String url) {
		start(url, false);
	}

	/**
	 * 继续下载：从已下载的部分文件续传
	 */
	public void continueHandler(String url) {
		start(url, true);
	}

	public void pauseHandler(String url) {
		Task task;
		synchronized (this) {
			task = mTasks.remove(url);
		}
		if (task != null) {
			task.stopped = true;
			postStop();
		}
	}

	/**
	 * 停止并删除已下载的文件
	 */
	public void deleteHandler(String url) {
		Task task;
		synchronized (this) {
			task = mTasks.remove(url);
		}
		if (task != null) {
			task.deleteFile = true;
			task.stopped = true;
			postStop();
		}
		if (url != null) {
			File f = getFile(url);
			f.delete();
		}
	}

	public void pauseAllHandler() {
		synchronized (this) {
			for (Task task : mTasks.values()) {
				task.stopped = true;
			}
			mTasks.clear();
		}
		postStop();
	}

	private void start(final String url, final boolean resume) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Task task;
		synchronized (this) {
			if (mTasks.containsKey(url)) {
				return;
			}
			task = new Task(url, getFile(url), resume);
			mTasks.put(url, task);
		}
		post(new Runnable() {
			@Override
			public void run() {
				DownLoadCallback cb = mCallback;
				if (cb != null) {
					cb.onAdd(url, resume);
				}
			}
		});
		mExecutor.execute(task);
	}

	private File getFile(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (TextUtils.isEmpty(name)) {
			name = String.valueOf(url.hashCode() & 0x7fffffff);
		}
		return new File(getRootPath(), name);
	}

	private void post(Runnable r) {
		mHandler.post(r);
	}

	private void postStop() {
		post(new Runnable() {
			@Override
			public void run() {
				DownLoadCallback cb = mCallback;
				if (cb != null) {
					cb.onStop();
				}
			}
		});
	}

	private synchronized void finished(Task task) {
		if (mTasks.get(task.url) == task) {
			mTasks.remove(task.url);
		}
	}

	private class Task implements Runnable {
		final String url;
		final File file;
		final boolean resume;
		volatile boolean stopped;
		volatile boolean deleteFile;

		Task(String url, File file, boolean resume) {
			this.url = url;
			this.file = file;
			this.resume = resume;
		}

		@Override
		public void run() {
			if (stopped) {
				return;
			}
			post(new Runnable() {
				@Override
				public void run() {
					DownLoadCallback cb = mCallback;
					if (cb != null) {
						cb.onStart();
					}
				}
			});
			String error = null;
			try {
				download();
			} catch (IOException e) {
				error = e.toString();
			} catch (RuntimeException e) {
				error = e.toString();
			}
			finished(this);
			if (stopped) {
				if (deleteFile) {
					file.delete();
				}
				return;
			}
			final String msg = error;
			post(new Runnable() {
				@Override
				public void run() {
					DownLoadCallback cb = mCallback;
					if (cb == null) {
						return;
					}
					if (msg == null) {
						cb.onSuccess(url, file.getPath());
					} else {
						cb.onFailure(url, msg);
					}
					cb.onFinish(url);
				}
			});
		}

		private void download() throws IOException {
			long start = resume && file.exists() ? file.length() : 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			try {
				int code = conn.getResponseCode();
				if (code == 416 && start > 0) {
					// 文件已完整下载
					return;
				}
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					throw new IOException("HTTP " + code);
				}
				if (code == HttpURLConnection.HTTP_OK) {
					// 服务器不支持续传，从头下载
					start = 0;
				}
				long length = conn.getContentLength();
				final int total = length < 0 ? -1 : (int) (start + length);
				file.getParentFile().mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, start > 0);
				try {
					byte[] buf = new byte[16 * 1024];
					long written = start;
					long lastPost = 0;
					int n;
					while (!stopped && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						written += n;
						long now = System.currentTimeMillis();
						if (now - lastPost >= PROGRESS_INTERVAL) {
							lastPost = now;
							postLoading((int) written, total);
						}
					}
					if (!stopped) {
						postLoading((int) written, total);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		}

		private void postLoading(final int written, final int total) {
			post(new Runnable() {
				@Override
				public void run() {
					DownLoadCallback cb = mCallback;
					if (cb != null && !stopped) {
						cb.onLoading(url, written, total);
					}
				}
			});
		}
	}
}
