// Stand-in for the com.sd.core app framework's RequestParams (not served by any registry); written from this project's callers.
package com.sd.core.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：POST 时作为表单字段，GET 时拼成查询串。值为 null 的参数被忽略。
 */
public class RequestParams {
	private final Map<String, String> mParams = new LinkedHashMap<String, String>();

	public RequestParams() {
	}

	public void put(String key, String value) {
		if (key == null) {
			return;
		}
		if (value == null) {
			mParams.remove(key);
		} else {
			mParams.put(key, value);
		}
	}

	public String get(String key) {
		return mParams.get(key);
	}

	public Map<String, String> getParams() {
		return mParams;
	}

	/**
	 * UTF-8 编码的 key1=value1&key2=value2
	 */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : mParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
