/*
 * Serializes any object to a JSON string through one shared Gson instance.
 */
package com.jalmefen.guangxivideo.utils;

import com.google.gson.Gson;

public class JsonParser {
	private static final Gson GSON = new Gson();

	/** 对象转 json 字符串 */
	public static String toJsonObject(Object object) {
		return GSON.toJson(object);
	}
}
