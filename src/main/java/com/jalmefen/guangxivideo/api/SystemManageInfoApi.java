/*
 * Builds requests for two server methods on Constant.DOMAIN and maps each text reply to a result
 * bean. Each request puts the method name under "method" and a JSON-serialized ParamBean under
 * "data". It wraps them with getRequestParams, posts through the inherited httpManager, then
 * parses the reply with jsonToBean. Each method catches its own exceptions, so callers must
 * inspect the returned object rather than expect an exception.
 */
package com.jalmefen.guangxivideo.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalmefen.guangxivideo.bean.ParamBean;
import com.jalmefen.guangxivideo.bean.ResponseBase;
import com.jalmefen.guangxivideo.bean.TvVersionInfoResult;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.service.ThreadPoolManager;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;
import com.sd.core.network.http.RequestParams;
import com.sd.core.utils.NLog;
import com.sd.one.service.BaseAction;

public class SystemManageInfoApi extends BaseAction {
	private static final String TAG = SystemManageInfoApi.class.getSimpleName();
	private DBTools dBTools;
	public SystemManageInfoApi(Context context) {
		super(context);
		dBTools = new DBTools(context);
		// Reads the "first_load" preference when the object is built, treating an unset value as
		// true.
		isFirstLoad= PreferenceUtils.getPrefBoolean(context, "first_load", true);
	}
	
	//gxtv.version.query	检测升级
	private static final String GET_VERSION_INFO = "gxtv.version.query";
	//gxtv.loginad.query	启动广告
	private static final String VIDEO_PLAY_COUNT = "gxtv.loginad.query";
	private static final String METHOD = "method";
	private static ThreadPoolManager mPoolManager = ThreadPoolManager.getInstance();
	
	/**
	 * Sends last_update_date under GET_VERSION_INFO. The result is null if building the request
	 * fails, and the blank TvVersionInfoResult created just before the post if the post fails or
	 * the reply is empty. Otherwise it is the parsed bean; any exception is swallowed.
	 */
	public TvVersionInfoResult getVersionInfo(String last_update_date) {
		TvVersionInfoResult response = null;
			try {
				String url = getDomain(Constant.DOMAIN) ;
				RequestParams params = new RequestParams();
				params.put(METHOD, GET_VERSION_INFO);
				ParamBean paramBean = new ParamBean();
				paramBean.last_update_date = last_update_date;
				String paramStr = beanTojson(paramBean);
				Log.d(TAG, "paramStr==========" + paramStr);
				params.put("data", paramStr);
				response = new TvVersionInfoResult();
				String result = httpManager.post(mContext, url, getRequestParams(params, true));
				NLog.e(TAG, "result==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result,TvVersionInfoResult.class);
				}
			} catch (Exception e) {
			}
		return response;
	}
	
	/**
	 * Sends video_id under the VIDEO_PLAY_COUNT method and follows the same return rules as
	 * getVersionInfo: null on an early failure, and a blank ResponseBase on a failed post or an
	 * empty reply.
	 */
	public ResponseBase getVideoPlayCount(String video_id) {
		ResponseBase response = null;
			try {
				String url = getDomain(Constant.DOMAIN) ;
				RequestParams params = new RequestParams();
				params.put(METHOD, VIDEO_PLAY_COUNT);
				ParamBean paramBean = new ParamBean();
				paramBean.video_id = video_id;
				String paramStr = beanTojson(paramBean);
				Log.d(TAG, "paramStr==========" + paramStr);
				params.put("data", paramStr);
				response = new ResponseBase();
				String result = httpManager.post(mContext, url, getRequestParams(params, true));
				NLog.e(TAG, "result =="+result) ;
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result,ResponseBase.class);
				}
			} catch (Exception e) {
			}
		return response;
	}

}
