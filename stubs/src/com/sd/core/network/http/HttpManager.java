// Stand-in for the com.sd.core app framework's synchronous HTTP client (not served by any registry); written from this project's callers.
package com.sd.core.network.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 阻塞式 HTTP 请求（HttpURLConnection），返回响应体；任何失败都以 HttpException 抛出。
 */
public class HttpManager {
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	public String post(Context context, String url, RequestParams params) throws HttpException {
		byte[] body = (params == null ? "" : params.getParamString()).getBytes(java.nio.charset.Charset.forName("UTF-8"));
		return execute(url, "POST", body);
	}

	public String get(Context context, String url) throws HttpException {
		return get(context, url, null);
	}

	public String get(Context context, String url, RequestParams params) throws HttpException {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0) {
			url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
		}
		return execute(url, "GET", null);
	}

	private String execute(String url, String method, byte[] body) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException("HTTP " + code + " " + method + " " + url);
			}
			return new String(readAll(conn.getInputStream()), charsetOf(conn.getContentType()));
		} catch (IOException e) {
			throw new HttpException(method + " " + url + " failed: " + e, e);
		} catch (RuntimeException e) {
			throw new HttpException(method + " " + url + " failed: " + e, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} finally {
			in.close();
		}
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}
}
