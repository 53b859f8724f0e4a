/*
 * Loads the category tree from the server: the list of top-level categories and, for one category
 * id, its subcategories. Both methods post a method name with a JSON "data" body to the configured
 * domain. They cache any non-empty reply in the local database and parse it into a CategoryBean,
 * and if any step throws they parse the cached copy instead. The result is an empty bean rather
 * than null once the request has been built. It is null only when a failure comes earlier and
 * nothing usable is cached.
 */
package com.jalmefen.guangxivideo.api;

import android.content.Context;
import android.text.TextUtils;

import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.bean.ParamBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.db.Resource;
import com.jalmefen.guangxivideo.utils.Constant;
import com.sd.core.network.http.RequestParams;
import com.sd.core.utils.NLog;
import com.sd.one.service.BaseAction;

/**
 * @category 栏目<br/>
 */
public class CategoryApi extends BaseAction {
	/**接口方法名**/
	private static final String METHOD = "method";
	/** 一级栏目列表 */
	private static final String METHOD_TOP_CATEGORY = "gxtv.topcategory.list";
	/** 子栏目列表 */
	private static final String METHOD_LOWER_CATEGORY = "gxtv.categorysubcategory.list";
	
	private static final String TAG = CategoryApi.class.getSimpleName();
	
	private DBTools dBTools;
	
	public CategoryApi(Context context) {
		super(context);
		dBTools = new DBTools(context);
	}
	/**
	 * @category 一级栏目，请求失败时读取本地缓存。
	 */
	public CategoryBean getTopCategory() {
		CategoryBean response = null;
		
		Resource resource = new Resource();
		resource.setResource_name("TopCategory");
		resource.setResource_url(METHOD_TOP_CATEGORY);
		// One fixed entry for the top-level list, replaced on every non-empty reply.
		resource.setResource_page(0);
		
		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_TOP_CATEGORY);
			String paramStr = "{}";
			params.put("data", paramStr);
			response = new CategoryBean();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, CategoryBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getTopCategory() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, CategoryBean.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}
	
	/**
	 * @category 一级栏目下面的子栏目，请求失败时读取本地缓存。
	 * 
	 * @param category_id 栏目ID
	 */
	public CategoryBean getLowerCategory(String category_id) {
		CategoryBean response = null;
		
		Resource resource = new Resource();
		// The category id itself is the cache name, so each category's subcategory list gets its
		// own entry under the shared method and page 0.
		resource.setResource_name(category_id);
		resource.setResource_url(METHOD_LOWER_CATEGORY);
		resource.setResource_page(0);
		
		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_LOWER_CATEGORY);
			ParamBean paramBean = new ParamBean();
			paramBean.category_id = category_id;
			// Only category_id is set on the ParamBean before it is serialized into the data
			// field.
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			// From here on a failure returns at least this empty bean; an exception from getDomain
			// or beanTojson above leaves response null unless the cache parses.
			response = new CategoryBean();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, CategoryBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getLowerCategory error:", e);
			// Reads back the entry for this category id; a category that never got a non-empty
			// reply has none, so the earlier response value is kept.
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, CategoryBean.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}
	
}
