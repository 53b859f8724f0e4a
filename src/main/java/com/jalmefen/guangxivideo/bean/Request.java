/*
 * Bundles what one request needs: an int identifying its URL, the Android Context, the parameter
 * map and the parser for the reply. Both constructors only assign fields; the no-arg one leaves
 * references null and requestUrl 0.
 */
package com.jalmefen.guangxivideo.bean;

import android.content.Context;

import com.jalmefen.guangxivideo.parser.BaseParser;

import java.util.HashMap;

/**
 * 请求对象
 */
public class Request {

	public int requestUrl;

	public Context context;

	public HashMap<String, String> requestDataMap;

	public BaseParser<?> jsonParser;

	public Request() {

	}

	public Request(int requestUrl, Context context,
			HashMap<String, String> requestDataMap, BaseParser<?> jsonParser) {
		this.requestUrl = requestUrl;
		this.context = context;
		this.requestDataMap = requestDataMap;
		this.jsonParser = jsonParser;
	}

}
