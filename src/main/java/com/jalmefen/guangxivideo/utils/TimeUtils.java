/*
 * Formats server dates for display. Input is either digits read as epoch milliseconds or text in
 * one of three date patterns, and output uses the caller's pattern.
 */
package com.jalmefen.guangxivideo.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	/** 服务端日期可能的格式 */
	private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

	public static String getDateFromLong(String format, long time) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * 把服务端的日期（毫秒数或 yyyy-MM-dd HH:mm:ss 等）按 format 显示；解析不了就原样返回
	 */
	public static String getDateFromString(String format, String date) {
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		String d = date.trim();
		// Ten or more digits are taken as epoch milliseconds; shorter digit strings fall through
		// to the patterns below.
		if (d.matches("\\d{10,}")) {
			return getDateFromLong(format, Long.parseLong(d));
		}
		// The longest pattern is tried first, because parse ignores trailing text and a shorter
		// pattern would accept a longer input but drop its time of day.
		for (String f : DATE_FORMATS) {
			try {
				return getDateFromLong(format, new SimpleDateFormat(f, Locale.getDefault()).parse(d).getTime());
			} catch (ParseException e) {
				// 试下一个格式
			}
		}
		return date;
	}

	/**
	 * 毫秒数显示为 HH:mm:ss（不足一小时为 mm:ss）
	 */
	public static String getTimeStr(long millis) {
		return Utility.stringForTime(millis / 1000);
	}
}
