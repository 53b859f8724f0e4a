/*
 * Null-safe full-string checks, where null always yields false. An email needs one @, domain
 * labels of letters, digits or hyphens, and a final letters-only part of two or more characters.
 */
package com.jalmefen.guangxivideo.utils;

import java.util.regex.Pattern;

public class ValidateUtil {
	/** 大陆 11 位手机号：1 开头 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean isMobile(String s) {
		return s != null && MOBILE.matcher(s).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
