/*
 * Callback contract for a gateway reply, carrying the HTTP status, service name, parsed JSON body
 * and any transport error.
 */
package com.dorrafen.micropay.util;

import org.json.JSONObject;

/**
 * 网关应答回调，在UI线程调用；service为请求的服务名
 */
public interface HttpsResponseHandler {

	void handResponse(int statusCode, String service, JSONObject jsObj, Throwable error);
}
