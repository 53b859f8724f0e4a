/*
 * Fetches three kinds of advertisement data from the server: launch-screen images, home-page
 * images and video ads. Each kind goes through the same read-through cache. Every method builds a
 * Resource that names its cache entry and posts the method name plus a "data" JSON body to the
 * domain from Constant.DOMAIN. On a non-empty reply it stores the raw text in the local database
 * before turning it into a bean. When anything in that path throws, the method reads the stored
 * text back and parses it instead, so the last stored reply stands in while the request fails.
 */
package com.jalmefen.guangxivideo.api;

import android.content.Context;
import android.text.TextUtils;

import com.jalmefen.guangxivideo.bean.HomeAdImageResult;
import com.jalmefen.guangxivideo.bean.VideoAdResult;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.db.Resource;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;
import com.sd.core.network.http.RequestParams;
import com.sd.core.utils.NLog;
import com.sd.one.service.BaseAction;

/**
 * @category 广告<br/>
 */
public class AdvertiseMentApi extends BaseAction {
	/**接口方法名**/
	private static final String METHOD = "method";
	/**视讯广告*/
	private static final String METHOD_ADVER_VIDEO = "gxtv.videoad.query";
	/**首页广告图片*/
	private static final String METHOD_HOME_IMAGE = "gxtv.homepagead.query";
	/**登录启动页广告*/
	private static final String METHOD_LOGIN_IMAGE = "gxtv.loginad.query";

	private static final String TAG = AdvertiseMentApi.class.getSimpleName();
	
	private DBTools dBTools;

	public AdvertiseMentApi(Context context) {
		super(context);
		dBTools = new DBTools(context);
		// isFirstLoad is inherited from BaseAction; it is read from the "first_load" preference
		// and is true when that preference has never been written.
		isFirstLoad = PreferenceUtils.getPrefBoolean(context, "first_load", true);
	}
	
	/**
	 * @category 启动页广告图片，请求失败时读取本地缓存。
	 */
	public HomeAdImageResult getLoginAdImage(String last_update_date) {
		// Stays null only if getDomain or building the request throws and no cached text parses.
		// Once the request is under way it holds an empty bean, so an empty server reply yields an
		// empty result rather than null.
		HomeAdImageResult response = null;
		
		Resource resource = new Resource();
		resource.setResource_name("LoginAdImage");
		resource.setResource_url(METHOD_LOGIN_IMAGE);
		// A fixed name with page 0 means a single cache entry for launch ads, replaced by each
		// non-empty reply.
		resource.setResource_page(0);
		
		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_LOGIN_IMAGE);
			
			String paramStr = "{}";
			params.put("data", paramStr);
			response = new HomeAdImageResult();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				// Stored before parsing, so the raw reply is cached even if jsonToBean then
				// throws.
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, HomeAdImageResult.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getLoginAdImage() error:", e);
			// Fallback: the same Resource (name, method, page 0) is used to read back what an
			// earlier reply stored.
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				// Cached text that also fails to parse is ignored, leaving response as it was:
				// null if the failure came before the request was built, otherwise the empty bean.
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, HomeAdImageResult.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}

	/**
	 * @category 首页广告图片，请求失败时读取本地缓存。
	 */
	public HomeAdImageResult getHomeAdImage(String last_update_date) {
		HomeAdImageResult response = null;
		
		Resource resource = new Resource();
		// Same scheme as the launch ad but under its own name, so the two image lists never
		// overwrite each other's entry.
		resource.setResource_name("HomeAdImage");
		resource.setResource_url(METHOD_HOME_IMAGE);
		resource.setResource_page(0);
		
		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_HOME_IMAGE);
			String paramStr = "{}";
			params.put("data", paramStr);
			response = new HomeAdImageResult();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, HomeAdImageResult.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getHomeAdImage() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, HomeAdImageResult.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}

	/**
	 * @category 视讯广告，请求失败时读取本地缓存。
	 */
	public VideoAdResult getVideoAd(String last_update_date) {
		VideoAdResult response = null;
		
		Resource resource = new Resource();
		// Video ads get their own fixed entry too; unlike the image methods, the raw reply is
		// logged before the empty check.
		resource.setResource_name("VideoAd");
		resource.setResource_url(METHOD_ADVER_VIDEO);
		resource.setResource_page(0);
		
		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_ADVER_VIDEO);
			String paramStr = "{}";
			params.put("data", paramStr);
			response = new VideoAdResult();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, VideoAdResult.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getVideoAd() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, VideoAdResult.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}
}
