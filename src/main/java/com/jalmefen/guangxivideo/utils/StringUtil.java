/*
 * Provides blank checks and schedule-time helpers. empty treats null and whitespace-only strings
 * as empty. getFullTime parses the full timestamp in the default locale and time zone, and
 * getStarttime delegates to TimeUtils.
 */
package com.jalmefen.guangxivideo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtil {
	public static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** s 为空时用 defaultValue */
	public static String doEmpty(String s, String defaultValue) {
		return empty(s) ? defaultValue : s;
	}

	/**
	 * 节目单时间（yyyy-MM-dd HH:mm:ss）转毫秒，解析失败返回 0
	 */
	public static long getFullTime(String time) {
		if (empty(time)) {
			return 0;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 节目单开始时间只显示 HH:mm
	 */
	public static String getStarttime(String time) {
		return TimeUtils.getDateFromString("HH:mm", time);
	}
}
