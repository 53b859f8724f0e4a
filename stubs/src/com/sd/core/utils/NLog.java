// Stand-in for the com.sd.core app framework's NLog (not served by any registry); written from this project's callers.
package com.sd.core.utils;

import android.util.Log;

/**
 * 日志：只在调试模式下输出。参数依次拼接，Throwable 参数作为异常输出。
 */
public class NLog {
	private static volatile boolean sDebug = false;

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	public static boolean isDebug() {
		return sDebug;
	}

	public static void e(String tag, Object... args) {
		if (sDebug) {
			Log.e(tag, message(args), throwable(args));
		}
	}

	public static void d(String tag, Object... args) {
		if (sDebug) {
			Log.d(tag, message(args), throwable(args));
		}
	}

	private static String message(Object[] args) {
		StringBuilder sb = new StringBuilder();
		if (args != null) {
			for (Object o : args) {
				if (!(o instanceof Throwable)) {
					sb.append(o);
				}
			}
		}
		return sb.toString();
	}

	private static Throwable throwable(Object[] args) {
		if (args != null) {
			for (Object o : args) {
				if (o instanceof Throwable) {
					return (Throwable) o;
				}
			}
		}
		return null;
	}
}
