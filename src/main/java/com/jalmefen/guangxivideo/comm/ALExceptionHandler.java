/*
 * Process-wide crash logger. A single instance comes from the synchronized getInstance. init
 * records the handler that is currently installed, and uncaughtException logs the thread, package
 * and open-activity count before passing the crash to that handler. init does not install this
 * object itself, and without setBaseApplication and init the log shows an empty package and zero
 * activities.
 */
package com.jalmefen.guangxivideo.comm;

import android.content.Context;
import android.util.Log;

import com.jalmefen.guangxivideo.BaseApplication;

/**
 * 全局未捕获异常处理：记录日志后交给原来的默认处理器
 */
public class ALExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "ALExceptionHandler";
	private static ALExceptionHandler mInstance;
	private BaseApplication mApplication;
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private ALExceptionHandler() {
	}

	public static synchronized ALExceptionHandler getInstance() {
		if (mInstance == null) {
			mInstance = new ALExceptionHandler();
		}
		return mInstance;
	}

	public void setBaseApplication(BaseApplication application) {
		mApplication = application;
	}

	/**
	 * 记下当前的默认处理器，崩溃时交给它
	 */
	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself prevents the handler from forwarding a crash back to itself in an
		// endless loop when init runs after it has been installed.
		if (current != this) {
			mDefaultHandler = current;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		String pkg = mContext != null ? mContext.getPackageName() : "";
		int activities = mApplication != null ? mApplication.getCurrentActivitySize() : 0;
		Log.e(TAG, "uncaught exception in thread " + thread.getName() + " (" + pkg
				+ ", activities: " + activities + ")", ex);
		// With no earlier handler, the process is killed outright.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
