// Stand-in for the com.sd.core app framework's AsyncTaskManager (not served by any registry); written from this project's callers.
package com.sd.core.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.sd.core.network.http.HttpException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 异步任务管理：请求在工作线程执行，结果回到主线程。可在任意线程调用 request。
 */
public class AsyncTaskManager {
	public static final int HTTP_ERROR_CODE = -200;
	public static final int HTTP_NULL_CODE = -400;
	public static final int REQUEST_ERROR_CODE = -999;

	private static AsyncTaskManager sInstance;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Task> mTasks = new ArrayList<Task>();
	private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncTaskManager");
			t.setDaemon(true);
			return t;
		}
	});

	private AsyncTaskManager(Context context) {
		mContext = context != null ? context.getApplicationContext() : null;
	}

	public static synchronized AsyncTaskManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AsyncTaskManager(context);
		}
		return sInstance;
	}

	public void request(int requestCode, OnDataListener listener) {
		request(requestCode, false, listener);
	}

	public void request(final int requestCode, boolean isCheckNetwork, final OnDataListener listener) {
		if (listener == null) {
			return;
		}
		if (isCheckNetwork && !isNetworkAvailable()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(requestCode, HTTP_NULL_CODE, null);
				}
			});
			return;
		}
		Task task = new Task(requestCode, listener);
		synchronized (mTasks) {
			mTasks.add(task);
			task.future = mExecutor.submit(task);
		}
	}

	public void cancelRequest(int requestCode) {
		synchronized (mTasks) {
			Iterator<Task> it = mTasks.iterator();
			while (it.hasNext()) {
				Task task = it.next();
				if (task.requestCode == requestCode) {
					task.cancel();
					it.remove();
				}
			}
		}
	}

	public void cancelRequest() {
		synchronized (mTasks) {
			for (Task task : mTasks) {
				task.cancel();
			}
			mTasks.clear();
		}
	}

	private boolean isNetworkAvailable() {
		if (mContext == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private class Task implements Runnable {
		final int requestCode;
		final OnDataListener listener;
		volatile boolean cancelled;
		Future<?> future;

		Task(int requestCode, OnDataListener listener) {
			this.requestCode = requestCode;
			this.listener = listener;
		}

		void cancel() {
			cancelled = true;
			if (future != null) {
				future.cancel(true);
			}
		}

		@Override
		public void run() {
			Object result = null;
			int state = 0;
			try {
				result = listener.doInBackground(requestCode);
			} catch (HttpException e) {
				state = HTTP_ERROR_CODE;
				result = e;
			} catch (Exception e) {
				state = REQUEST_ERROR_CODE;
				result = e;
			} catch (final Error e) {
				// 严重错误交给主线程抛出，与 AsyncTask 一致
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						throw e;
					}
				});
				return;
			}
			final Object res = result;
			final int st = state;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (mTasks) {
						mTasks.remove(Task.this);
					}
					if (cancelled) {
						return;
					}
					if (st == 0) {
						listener.onSuccess(requestCode, res);
					} else {
						listener.onFailure(requestCode, st, res);
					}
				}
			});
		}
	}
}
