/*
 * Fetches the broadcast system-message list and prefers the local copy. The server is called only
 * when the inherited isFirstLoad flag is set or nothing is cached yet. A non-empty server reply
 * replaces the cached text, and whichever text remains, cached or fresh, is parsed into a
 * TvMessageResult. If the request or the parse throws, the method looks up the cache by the method
 * name alone and parses that instead.
 */
package com.jalmefen.guangxivideo.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalmefen.guangxivideo.bean.ParamBean;
import com.jalmefen.guangxivideo.bean.TvMessageResult;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.db.Resource;
import com.jalmefen.guangxivideo.utils.Constant;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.sd.core.utils.NLog;
import com.sd.one.service.BaseAction;

/**
 * @category 系统消息<br/>
 */
public class SystemInfoApi extends BaseAction {
	/** 接口方法名 **/
	private static final String METHOD = "method";

	/** 系统消息列表 */
	private static final String METHOD_SYSTEM_INFO = "gxtv.broadcastmessage.list";

	private static final String TAG = SystemInfoApi.class.getSimpleName();
	
	private DBTools dBTools;
	
	public SystemInfoApi(Context context) {
		super(context);
		dBTools = new DBTools(context);
	}

	/**
	 * @category 系统消息。首次加载或无缓存时请求服务端，否则使用本地缓存。
	 * 
	 * @param last_update_date
	 *            上次更新时间
	 */
	public TvMessageResult getSystemInfo(String last_update_date) {
		TvMessageResult response = null;
		
		Resource resource = new Resource();
		resource.setResource_name("SystemInfo");
		resource.setResource_url(METHOD_SYSTEM_INFO);
		resource.setResource_page(0);
		
		// The cache is read up front; with a stored reply and isFirstLoad false, no request is
		// made at all and the stored text is parsed directly.
		String result = dBTools.getResourceUrlContent(resource);
		try {
			if (isFirstLoad || TextUtils.isEmpty(result)) {
				final String url = super.getDomain(Constant.DOMAIN);
				final RequestParams params = new RequestParams();
				params.put(METHOD, METHOD_SYSTEM_INFO);
				ParamBean paramBean = new ParamBean();
				paramBean.last_update_date = last_update_date;
				String paramStr = beanTojson(paramBean);
				Log.d(TAG, "paramStr==========" + paramStr);
				params.put("data", paramStr);
				response = new TvMessageResult();
				// Overwrites the cached text held in result: if the server answers with empty
				// text, the old copy is not used and the empty TvMessageResult created above is
				// returned.
				result = httpManager.post(mContext, url, getRequestParams(params, true));
				NLog.e(TAG,"result==" + result);
				if (!TextUtils.isEmpty(result)) {
					resource.setResource_content(result);
					dBTools.addResourceUrlContent(resource);
				}
			}
			
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				response = jsonToBean(result, TvMessageResult.class);
			}
		} catch (Exception e) {
			// This lookup passes only the method name rather than the Resource used above, so it
			// goes through a different DBTools overload.
			result = dBTools.getResourceUrlContent(METHOD_SYSTEM_INFO);
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				// Only HttpException from parsing is caught here; the stack trace is printed and
				// response keeps its earlier value.
				try {
					response = jsonToBean(result, TvMessageResult.class);
				} catch (HttpException e1) {
					e1.printStackTrace();
				}
			}
		}
		return response;
	}
}
