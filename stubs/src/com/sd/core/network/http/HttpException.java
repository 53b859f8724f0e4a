// Stand-in for the com.sd.core app framework's HttpException (not served by any registry); written from this project's callers.
package com.sd.core.network.http;

/**
 * 网络请求异常（受检异常，不是 IOException）。
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException() {
		super();
	}

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
