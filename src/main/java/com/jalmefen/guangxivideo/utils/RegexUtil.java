/*
 * Swaps each of five ASCII characters for the character at the same index in the other string, and
 * back again; all other characters pass through unchanged.
 */
package com.jalmefen.guangxivideo.utils;

/**
 * 评论里不能带的字符（& % = < >，提交参数会被截断或拒收）换成全角字符提交，显示时再换回来
 */
public class RegexUtil {
	private static final String HALF = "&%=<>";
	private static final String FULL = "＆％＝＜＞";

	/** 提交前：特殊字符换成全角 */
	public static String replaceWithToString(String s) {
		return translate(s, HALF, FULL);
	}

	/** 显示时：全角换回原字符 */
	public static String replaceStringToWith(String s) {
		return translate(s, FULL, HALF);
	}

	/**
	 * Works by position: a char at index i of from becomes char i of to, so "a&b" becomes "a＆b".
	 * Null returns null.
	 */
	private static String translate(String s, String from, String to) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int index = from.indexOf(c);
			sb.append(index < 0 ? c : to.charAt(index));
		}
		return sb.toString();
	}
}
