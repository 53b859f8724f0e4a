/*
 * Forwards debug messages to Android's Log.d with the given tag.
 */
package com.jalmefen.guangxivideo.utils;

import android.util.Log;

public class Logger {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
