/*
 * Static helpers for the app's version name, the current time, and conversion between epoch
 * milliseconds and date strings in the default locale and time zone. Also provides a
 * seconds-to-clock formatter that TimeUtils uses.
 */
package com.jalmefen.guangxivideo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 取应用的版本名，取不到返回空串
	 */
	public static String getVerName(Context context, String packageName) {
		try {
			String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static long getCurrentTimeInMilis() {
		return System.currentTimeMillis();
	}

	/** yyyy-MM-dd */
	public static String dateStrForTime(long time) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(time));
	}

	/** yyyy-MM-dd HH:mm:ss，播放记录的时间 */
	public static String dateStrForTime1(long time) {
		return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * dateStrForTime1 的反向：解析失败返回 0
	 */
	public static long dealTimeToMillis1(String date) {
		// Null and unparsable input both return 0.
		if (date == null) {
			return 0;
		}
		try {
			return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 秒数显示为 HH:mm:ss（不足一小时为 mm:ss）
	 */
	public static String stringForTime(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		// For 3725 seconds this gives hours 1, minutes 2 and secs 5, shown as "1:02:05"; 125
		// seconds gives "02:05". Negative input shows as "00:00".
		long hours = seconds / 3600;
		long minutes = (seconds / 60) % 60;
		long secs = seconds % 60;
		if (hours > 0) {
			// Locale.US keeps ASCII digits whatever the device language.
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, secs);
	}
}
