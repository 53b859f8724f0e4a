/*
 * Fetches live-TV data from two backends. One is a method-dispatched POST to Constant.DOMAIN whose
 * reply is cached locally. The others are plain GET endpoints under Constant.LIVE_DOMAIN for
 * channel groups and the current channel. The POST path stores each non-empty reply through
 * DBTools before parsing it, and after any exception it reparses the last cached copy. The GET
 * paths rewrite the reply text before Jackson maps it to a typed list.
 */
package com.jalmefen.guangxivideo.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.jalmefen.guangxivideo.bean.GetAllChannelGroupResponse;
import com.jalmefen.guangxivideo.bean.GetCurrentChannelResponse;
import com.jalmefen.guangxivideo.bean.TvLiveResult;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.db.Resource;
import com.jalmefen.guangxivideo.utils.Constant;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.sd.core.utils.NLog;
import com.sd.one.service.BaseAction;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Silences the lint warning about toLowerCase() being called without an explicit Locale in the
 * channel methods below.
 */
@SuppressLint("DefaultLocale")
public class TvLiveApi extends BaseAction {
	private static final String TAG = TvLiveApi.class.getSimpleName() ;
	private DBTools dBTools;
	public TvLiveApi(Context context) {
		super(context);
		dBTools = new DBTools(context);
	}

	private static final String METHOD = "method";
	//植入资源    tv直播
	private static final String METHOD_TV_LIVE = "gxtv.video.tvlive";
	
	
	public TvLiveResult getTvLiveList () {
		TvLiveResult response = null;
		// This Resource is both cache key and value holder: the same name, method string and page
		// 0 are used to store a fresh reply and to look up the fallback.
		Resource resource = new Resource() ;
		resource.setResource_name("TvLiveList");
		resource.setResource_url(METHOD_TV_LIVE);
		resource.setResource_page(0);
		try {
			String url = getDomain(Constant.DOMAIN) ;
			RequestParams params=new RequestParams();
			params.put(METHOD, METHOD_TV_LIVE);
			params.put("data", "{}");
			response = new TvLiveResult();
			String result = httpManager.post(mContext, url, getRequestParams(params, true)) ;
			NLog.e(TAG, "result==" + result) ;
			if(!TextUtils.isEmpty(result)){
				resource.setResource_content(result);
				//缓存直播数据
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result,TvLiveResult.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getTvLiveList() error:", e);
			String result = dBTools.getResourceUrlContent(resource) ;
			try {
				NLog.e(TAG, "result ==" + result);
				if(!TextUtils.isEmpty(result)){
					response = jsonToBean(result,TvLiveResult.class);
				}
			} catch (Exception e1) {
			}
		}
		return response ;
    }
	//1 获取直播频道分组
	public List<GetAllChannelGroupResponse> GetAllChannelGroup() throws HttpException{
		List<GetAllChannelGroupResponse> response = null;
		try {
			String url = getURL(Constant.LIVE_DOMAIN,"/GetAllChannelGroup");
			String result = httpManager.get(mContext,url);
			if(!TextUtils.isEmpty(result)){					
				// Lowercases the whole body, keys and values alike, then collapses doubled
				// brackets, so "[[{\"ID\":1}]]" becomes "[{\"id\":1}]" and parses as a flat list.
				result = result.toLowerCase().replace("[[", "[").replace("]]", "]");
				response = jsonToListBean(result, new TypeReference<List<GetAllChannelGroupResponse>>(){});
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
	//2.获取当前频道接口
	public List<GetCurrentChannelResponse> GetCurrentChannel(String channelId , String curdate) throws HttpException{
		List<GetCurrentChannelResponse> response = null;
		try {
			String url = getURL(Constant.LIVE_DOMAIN,"/GetCurrentChannel");
			RequestParams params = new RequestParams() ;
			params.put("channelId", channelId) ;
			params.put("curdate", curdate) ;
			String result = httpManager.get(mContext,url , params);
			if(!TextUtils.isEmpty(result)){					
				result = result.toLowerCase().replace("[[", "[").replace("]]", "]");
				response = jsonToListBean(result, new TypeReference<List<GetCurrentChannelResponse>>(){});
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
}
