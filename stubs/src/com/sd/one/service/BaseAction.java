// Stand-in for the com.sd.one app framework's BaseAction, base of the api classes (not served by any registry); written from this project's callers.
package com.sd.one.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.HttpManager;
import com.sd.core.network.http.RequestParams;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

import java.io.IOException;

/**
 * 接口基类：同步 HTTP 请求与 JSON 转换，方法在工作线程调用。
 */
public abstract class BaseAction {
	private static final Gson GSON = new Gson();
	private static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	protected Context mContext;
	/** 是否首次加载（首次加载时优先请求服务器） */
	protected boolean isFirstLoad = true;
	protected HttpManager httpManager;

	public BaseAction(Context context) {
		mContext = context;
		httpManager = new HttpManager();
	}

	/**
	 * 返回请求地址（参数已是完整地址）
	 */
	public String getDomain(String url) {
		return url;
	}

	public String getURL(String base, String path) {
		return base + path;
	}

	/**
	 * 请求参数（无额外公共参数）
	 */
	public RequestParams getRequestParams(RequestParams params, boolean isSign) {
		return params;
	}

	public String beanTojson(Object bean) {
		return GSON.toJson(bean);
	}

	public <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			throw new HttpException("bad json for " + cls.getSimpleName(), e);
		}
	}

	public <T> T jsonToListBean(String json, TypeReference<T> ref) throws IOException {
		return MAPPER.<T>readValue(json, ref);
	}
}
