/*
 * Wraps the program, recommendation and activity endpoints: program counts and paged lists under a
 * category, recommended programs and their types, a category-plus-video listing, activity lists
 * and their videos, and a vote call. Every fetch except addVote posts a method name with a JSON
 * "data" body. It caches the non-empty raw reply in the local database under a Resource described
 * by name, method and page number, then parses it. The first five methods catch any Exception and
 * fall back to the cache, and they return at least an empty bean once the request is built. The
 * category-list and activity methods catch only HttpException and return null when nothing parses.
 * addVote sends its request with no cache at all.
 */
package com.jalmefen.guangxivideo.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalmefen.guangxivideo.bean.GetActListResponse;
import com.jalmefen.guangxivideo.bean.GetActProgramListResponse;
import com.jalmefen.guangxivideo.bean.PageSumBean;
import com.jalmefen.guangxivideo.bean.ParamBean;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.bean.ProgramCategoryResponse;
import com.jalmefen.guangxivideo.bean.ProgramTypeBean;
import com.jalmefen.guangxivideo.bean.ResponseBase;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.db.Resource;
import com.jalmefen.guangxivideo.utils.Constant;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.sd.core.utils.NLog;
import com.sd.one.service.BaseAction;

/**
 * @category 节目、推荐与活动<br/>
 */
public class ProgramApi extends BaseAction {
	/** 接口方法名 **/
	private static final String METHOD = "method";

	/** 栏目下面的节目总数与列表 */
	private static final String METHOD_LOWER_PROGRAM_COUNT = "gxtv.categorysubprogram.count";
	private static final String METHOD_LOWER_PROGRAM_LIST = "gxtv.categorysubprogram.list";
	/** 推荐信息总数 */
	private static final String METHOD_RECOMMEND_PROGRAM_COUNT = "gxtv.recommendprogram.count";
	/** 返回推荐信息列表 */
	private static final String METHOD_RECOMMEND_PROGRAM_LIST = "gxtv.recommendprogram.list";
	/** 推荐栏目类型列表 */
	private static final String METHOD_RECOMMEND_PROGRAM_TYPE_LIST = "gxtv.recommendprogram.type.list";

	private static final String TAG = ProgramApi.class.getSimpleName();
	
	private DBTools dBTools;
	
	public ProgramApi(Context context) {
		super(context);
		dBTools = new DBTools(context);
	}

	/**
	 * @category 推荐栏目类型列表，请求失败时读取本地缓存。
	 * 
	 * @param page_no
	 *            页码
	 * @param page_size
	 *            每页条数
	 */
	public ProgramTypeBean getRecommendProgramTypeList(final int page_no,
			final int page_size) {
		ProgramTypeBean response = null;

		Resource resource = new Resource();
		resource.setResource_name("RecommendProgramTypeList");
		resource.setResource_url(METHOD_RECOMMEND_PROGRAM_TYPE_LIST);
		// The page number goes into the Resource, so each page is cached separately; a failed
		// request for page 3 can only return what page 3 last stored.
		resource.setResource_page(page_no);
		
		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_RECOMMEND_PROGRAM_TYPE_LIST);
			ParamBean paramBean = new ParamBean();
			// page_no and page_size are passed through unchecked; no range is enforced here.
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			Log.d(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			// Created before the post: if the server replies with empty text, or a later step
			// throws and the cache has nothing usable, the caller gets this empty bean rather than
			// null.
			response = new ProgramTypeBean();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, ProgramTypeBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getRecommendProgramTypeList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, ProgramTypeBean.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}

	/**
	 * @category 推荐信息总数，请求失败时读取本地缓存。
	 */
	public PageSumBean getRecommendProgramCount() {
		PageSumBean response = null;
		
		Resource resource = new Resource();
		resource.setResource_name("RecommendProgramCount");
		resource.setResource_url(METHOD_RECOMMEND_PROGRAM_COUNT);
		// Counts are not paged, so the count uses page 0 and a single fixed entry.
		resource.setResource_page(0);
		
		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_RECOMMEND_PROGRAM_COUNT);
			String paramStr = "{}";
			params.put("data", paramStr);
			response = new PageSumBean();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, PageSumBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getRecommendProgramCount() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, PageSumBean.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}

	/**
	 * @category 返回推荐信息列表，请求失败时读取本地缓存。
	 * 
	 * @param page_no
	 *            页码
	 * @param page_size
	 *            每页条数
	 */
	public ProgramBean getRecommendProgramList(final int page_no,
			final int page_size) {
		ProgramBean response = null;

		Resource resource = new Resource();
		resource.setResource_name("RecommendProgramList");
		resource.setResource_url(METHOD_RECOMMEND_PROGRAM_LIST);
		// Recommended-program pages are cached one entry per page_no, separate from the type-list
		// pages because the method name differs.
		resource.setResource_page(page_no);
		
		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_RECOMMEND_PROGRAM_LIST);
			ParamBean paramBean = new ParamBean();
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			Log.d(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new ProgramBean();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, ProgramBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getRecommendProgramList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, ProgramBean.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}

	/**
	 * @category 栏目下面的节目总数，请求失败时读取本地缓存。
	 * 
	 * @param category_id
	 *            栏目ID
	 */
	public PageSumBean getLowerProgramCount(String category_id) {
		PageSumBean response = null;
		
		Resource resource = new Resource();
		// The count for each category has its own entry (category id, count method, page 0), kept
		// apart from that category's list pages, which use the list method name.
		resource.setResource_name(category_id);
		resource.setResource_url(METHOD_LOWER_PROGRAM_COUNT);
		resource.setResource_page(0);

		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_LOWER_PROGRAM_COUNT);
			ParamBean paramBean = new ParamBean();
			paramBean.category_id = category_id;
			String paramStr = beanTojson(paramBean);
			Log.d(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new PageSumBean();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, PageSumBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getLowerProgramCount() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, PageSumBean.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}

	/**
	 * @category 栏目下面的节目列表，请求失败时读取本地缓存。
	 * 
	 * @param category_id
	 *            栏目ID
	 * @param page_no
	 *            页码
	 * @param page_size
	 *            每页条数
	 */
	public ProgramBean getLowerProgramList(String category_id,
			final int page_no, final int page_size) {
		ProgramBean response = null;
		
		Resource resource = new Resource();
		resource.setResource_name(category_id);
		resource.setResource_url(METHOD_LOWER_PROGRAM_LIST);
		// Category id and page_no together pick the entry: category "12", page 2 reads back only
		// what that exact request last stored.
		resource.setResource_page(page_no);

		try {
			final String url = super.getDomain(Constant.DOMAIN);
			final RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_LOWER_PROGRAM_LIST);
			ParamBean paramBean = new ParamBean();
			paramBean.category_id = category_id;
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			Log.d(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new ProgramBean();
			String result = httpManager.post(mContext, url, getRequestParams(params, true));
			NLog.e(TAG,"result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, ProgramBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getLowerProgramList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG,"result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, ProgramBean.class);
				}
			} catch (Exception e2) {
				
			}
		}
		return response;
	}

	/**
	 * 栏目下的子栏目列表与视讯列表
	 * 
	 * @param category_id 栏目ID
	 */
	public ProgramCategoryResponse getProgramCategoryList(String category_id) {
		// Unlike the methods above, ret is not pre-filled, so an empty reply returns null.
		ProgramCategoryResponse ret = null;

		Resource resource = new Resource();
		resource.setResource_name(category_id);
		resource.setResource_url("gxtv.program.getCategoryList");
		resource.setResource_page(0);
		
		// getDomain and the method parameter are set up outside the try, so an exception from them
		// goes straight to the caller with no cache fallback.
		String url = super.getDomain(Constant.DOMAIN);
		RequestParams params = new RequestParams();
		params.put(METHOD, "gxtv.program.getCategoryList");
		try {
			ParamBean param = new ParamBean();
			param.category_id = category_id;
			String data = super.beanTojson(param);
			params.put("data", data);
			// Only HttpException leads to the cache fallback below; any other exception type from
			// this block reaches the caller.
			String json = httpManager.post(mContext, url, getRequestParams(params, true));
			if (!TextUtils.isEmpty(json)) {
				resource.setResource_content(json);
				dBTools.addResourceUrlContent(resource);
				ret = super.jsonToBean(json, ProgramCategoryResponse.class);
			}
		} catch (HttpException e) {
			try {
				String json = dBTools.getResourceUrlContent(resource);
				// If the cached text is missing or fails to parse, the error is dropped and null
				// is returned.
				if (!TextUtils.isEmpty(json)) {
					ret = super.jsonToBean(json,
						ProgramCategoryResponse.class);
				}
			} catch (Exception e1) {
			}
		}
		return ret;
	}

	/**
	 * 活动列表
	 * 
	 * @param page_no 页码
	 * @param page_size 每页条数
	 */
	public GetActListResponse getActList(final int page_no, final int page_size) {
		GetActListResponse ret = null;

		Resource resource = new Resource();
		resource.setResource_name("GetActListResponse");
		resource.setResource_url("gxtv.act.getList");
		// Each page of the activity list is cached under a fixed name and its page number.
		resource.setResource_page(page_no);

		String url = super.getDomain(Constant.DOMAIN);
		RequestParams params = new RequestParams();
		params.put(METHOD, "gxtv.act.getList");
		try {
			ParamBean param = new ParamBean();
			param.page_no = page_no;
			param.page_size = page_size;
			String data = super.beanTojson(param);
			params.put("data", data);
			String json = httpManager.post(mContext, url, getRequestParams(params, true));
			if (!TextUtils.isEmpty(json)) {
				resource.setResource_content(json);
				dBTools.addResourceUrlContent(resource);
				ret = super.jsonToBean(json, GetActListResponse.class);
			}
		} catch (HttpException e) {
			try {
				String json = dBTools.getResourceUrlContent(resource);
				if (!TextUtils.isEmpty(json)) {
					ret = super.jsonToBean(json,
						GetActListResponse.class);
				}
			} catch (Exception e1) {
			}
		}
		return ret;
	}

	/**
	 * 获取活动中的视讯列表
	 * 
	 * @param act_id 活动ID
	 * @param page_no 页码
	 * @param page_size 每页条数
	 */
	public GetActProgramListResponse getActProgramList(final String act_id, final int page_no, final int page_size){
		GetActProgramListResponse ret = null;
		
		Resource resource = new Resource();
		// The activity id is the cache name and page_no the page, so every activity's video pages
		// are stored separately.
		resource.setResource_name(act_id);
		resource.setResource_url("gxtv.act.getProgramList");
		resource.setResource_page(page_no);

		String url = super.getDomain(Constant.DOMAIN);
		RequestParams params = new RequestParams();
		params.put(METHOD, "gxtv.act.getProgramList");
		try {
			ParamBean param = new ParamBean();
			param.act_id = act_id;
			param.page_no = page_no;
			param.page_size = page_size;
			String data = super.beanTojson(param);
			params.put("data", data);
			String json = httpManager.post(mContext, url, getRequestParams(params, true));
			if (!TextUtils.isEmpty(json)) {
				resource.setResource_content(json);
				dBTools.addResourceUrlContent(resource);
				ret = super.jsonToBean(json, GetActProgramListResponse.class);
			}
		} catch (HttpException e) {
			try {
				String json = dBTools.getResourceUrlContent(resource);
				if (!TextUtils.isEmpty(json)) {
					ret = super.jsonToBean(json,
						GetActProgramListResponse.class);
				}
			} catch (Exception e1) {
			}
		}
		return ret;
	}
	
	/**
	 * 为视讯投票
	 * @param video_id 视讯ID
	 */
	public ResponseBase addVote(final String video_id) {
		// Vote replies are never cached: an HttpException or an empty reply both leave ret null,
		// so the caller cannot tell the two apart.
		ResponseBase ret = null;
		
		String url = super.getDomain(Constant.DOMAIN);
		RequestParams params = new RequestParams();
		params.put(METHOD, "gxtv.act.addVote");
		try {
			ParamBean param = new ParamBean();
			param.video_id = video_id;
			String data = super.beanTojson(param);
			params.put("data", data);
			String json = httpManager.post(mContext, url, getRequestParams(params, true));
			if (!TextUtils.isEmpty(json)) {
				ret = super.jsonToBean(json,
						ResponseBase.class);
			}
		} catch (HttpException e){ 
			
		}
		return ret;
	}
}
