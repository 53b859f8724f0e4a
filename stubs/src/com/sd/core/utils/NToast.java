// Stand-in for the com.sd.core app framework's NToast (not served by any registry); written from this project's callers.
package com.sd.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示，可在任意线程调用；context 为 null 时忽略。
 */
public class NToast {

	public static void shortToast(Context context, int resId) {
		if (context != null) {
			shortToast(context, context.getString(resId));
		}
	}

	public static void shortToast(final Context context, final String text) {
		if (context == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
