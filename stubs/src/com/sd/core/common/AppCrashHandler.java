// Stand-in for the com.sd.core app framework's AppCrashHandler (not served by any registry); written from this project's callers.
package com.sd.core.common;

import android.content.Context;

/**
 * 崩溃监听的登记处。不替换应用自己设置的默认 UncaughtExceptionHandler。
 */
public class AppCrashHandler {
	private static AppCrashHandler sInstance;
	private final Context mContext;
	private APPOnCrashListener mListener;

	private AppCrashHandler(Context context) {
		mContext = context;
	}

	public static synchronized AppCrashHandler getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppCrashHandler(context);
		}
		return sInstance;
	}

	public void setOnCrashListener(APPOnCrashListener listener) {
		mListener = listener;
	}

	public APPOnCrashListener getOnCrashListener() {
		return mListener;
	}
}
