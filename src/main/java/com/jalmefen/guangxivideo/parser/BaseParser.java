package com.jalmefen.guangxivideo.parser;

/**
 * 把服务端返回的 json 解析成对象
 */
public abstract class BaseParser<T> {
	public abstract T parseJSON(String json);
}
