/*
 * Wraps the server's video endpoints: each public method names one remote method, posts its
 * arguments as a JSON "data" parameter through the inherited httpManager, and maps the reply
 * string onto a bean with jsonToBean. The read methods hand each non-empty reply to the shared
 * DBTools under a Resource built from an id, the remote method name and a page number. When
 * anything in their request path throws, they look up content under that same key and parse it
 * instead. The two add methods keep nothing and have no fallback. Every call returns synchronously
 * with whatever bean it reached, so callers must handle a null bean, an empty bean and a bean
 * parsed from older cached content.
 */
package com.jalmefen.guangxivideo.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalmefen.guangxivideo.bean.CommentBean;
import com.jalmefen.guangxivideo.bean.PageSumBean;
import com.jalmefen.guangxivideo.bean.ParamBean;
import com.jalmefen.guangxivideo.bean.ProductBean;
import com.jalmefen.guangxivideo.bean.ProductCommentBean;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.bean.ResponseBase;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.db.Resource;
import com.jalmefen.guangxivideo.utils.Constant;
import com.sd.core.network.http.RequestParams;
import com.sd.core.utils.NLog;
import com.sd.one.service.BaseAction;

/**
 * 视频相关接口
 */
public class VideoApi extends BaseAction {

	/**
	 * Log tag, the simple class name "VideoApi", shared by every NLog and Log call below.
	 */
	private static final String TAG = VideoApi.class.getSimpleName();

	//请求的方法名称
	private final static String METHOD = "method";

	//获取相关视频列表
	private final static String METHOD_RELATE_LIST = "gxtv.videorelatevideo.list";
	//获取相关视频总数
	private final static String METHOD_RELATE_COUNT = "gxtv.videorelatevideo.count";
	//获取视频评分列表
	private final static String METHOD_SCORE_LIST = "gxtv.videoScore.list";
	//获取视频评分总数
	private final static String METHOD_SCORE_COUNT = "gxtv.videoScore.count";

	//获取专题下视频总数
	private final static String METHOD_CATEGORY_VIDEO_COUNT = "gxtv.categorysubvideo.count";
	//获取专题下视频列表
	private final static String METHOD_CATEGORY_VIDEO_LIST = "gxtv.categorysubvideo.list";

	//获取电视栏目下视频总数
	private final static String METHOD_PROGRAM_VIDEO_COUNT = "gxtv.programsubvideo.count";
	//获取电视栏目下视频列表
	private final static String METHOD_PROGRAM_VIDEO_LIST = "gxtv.programsubvideo.list";

	//关键字视频列表数量
	private final static String METHOD_KEYWORD_VIDEO_COUNT = "gxtv.keyword.count";
	//关键字视频列表
	private final static String METHOD_KEYWORD_VIDEO_LIST = "gxtv.keyword.query";

	//视频关联商品总数
	private final static String METHOD_PRODUCT_VIDEO_COUNT = "gxtv.product.count";
	//视频关联商品列表
	private final static String METHOD_PRODUCT_VIDEO_LIST = "gxtv.product.query";

	//热门搜索
	private final static String METHOD_SEARCH_HOTVIDEO = "gxtv.search.hotvideo";
	//获取商品评论列表
	private final static String METHOD_PRODUCT_COMMENT_LIST = "item.comment.list";
	//新增视频评分
	private final static String METHOD_SCORE_ADD = "gxtv.videoScore.add";
	//新增视频评论
	private final static String METHOD_COMMENT_ADD = "gxtv.videoComment.add";
	//获取视频评论数量
	private final static String METHOD_COMMENT_COUNT = "gxtv.videoComment.count";
	//获取视频评论列表
	private final static String METHOD_COMMENT_LIST = "gxtv.videoComment.list";
	/**
	 * Remote method for getVideoProductCommentList; because it also becomes the Resource url
	 * there, its cached pages stay separate from those keyed by METHOD_COMMENT_LIST for the same
	 * video id.
	 */
	private final static String METHOD_VIDEO_COMMENT_LIST = "gxtv.videoComment.out.list";

	/**
	 * One DBTools per VideoApi instance, built from the constructor's context; all read methods
	 * use it both to keep replies and to read them back when a request fails.
	 */
	private DBTools dBTools;
	/**
	 * Passes the Context both to BaseAction and to DBTools, so the cache object exists before any
	 * request method can run.
	 */
	public VideoApi(Context context) {
		super(context);
		dBTools = new DBTools(context);
	}

	//获取相关视频列表
	public VideoBean getVideoRelateList(String video_id, int page_no, int page_size) {
		// Starts as null and becomes an empty VideoBean only once the request is built, so a throw
		// from getDomain or beanTojson with nothing cached returns null, while an empty reply
		// returns the blank bean.
		VideoBean response = null;
		// Cache key is video id, remote method name and page number; page_size is not part of it,
		// so offline, a page 2 cached from a request of size 20 is what comes back for page 2 even
		// when size 10 is asked.
		Resource resource = new Resource();
		resource.setResource_name(video_id);
		resource.setResource_url(METHOD_RELATE_LIST);
		resource.setResource_page(page_no);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_RELATE_LIST);
			ParamBean paramBean = new ParamBean();
			paramBean.video_id = video_id;
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new VideoBean();
			// The only network step; if it throws, response is already the blank VideoBean and
			// stays so unless cached content for this key parses.
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				// Content is set and handed to dBTools before parsing, so a reply that jsonToBean
				// cannot read is still kept, and the catch below then reads back that same text.
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, VideoBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getVideoRelateList() error:", e);
			// Looks up with the same name, url and page as the save above, so only a page fetched
			// earlier for this video id can be found; a parse error here is swallowed and leaves
			// response as it was.
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, VideoBean.class);
				}
			}catch (Exception ex) {

			}
		}
		// One of four outcomes: the freshly parsed bean, a bean parsed from cached content, a
		// blank VideoBean, or null.
		return response;
	}

	//新增视频评分
	public ResponseBase addVideoScore(String video_id, String user_id, String score) {
		// No cache and no logging on failure: an exception before the ResponseBase is created
		// returns null, and one after it returns the blank ResponseBase.
		ResponseBase response = null;
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_SCORE_ADD);
			ParamBean paramBean = new ParamBean();
			paramBean.video_id = video_id;
			paramBean.user_id = user_id;
			// The score goes out as the string the caller gave; nothing here checks its range or
			// format.
			paramBean.score = score;
			String paramStr = beanTojson(paramBean);
			Log.d(TAG,"paramStr=========="+paramStr);
			params.put("data", paramStr);
			response = new ResponseBase();
			// The reply is never kept, so a failed post and an empty reply both come back as the
			// same blank ResponseBase.
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				response = jsonToBean(result, ResponseBase.class);
			}
		} catch (Exception e) {
		}
		return response;
	}

	//新增视频评论
	public ResponseBase addVideoComment(String video_id, String user_id, String comments) {
		// Same flow as addVideoScore with comments in place of score: one post, no cache, and
		// every exception dropped silently.
		ResponseBase response = null;
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_COMMENT_ADD);
			ParamBean paramBean = new ParamBean();
			paramBean.video_id = video_id;
			paramBean.user_id = user_id;
			paramBean.comments = comments;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new ResponseBase();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				response = jsonToBean(result, ResponseBase.class);
			}
		} catch (Exception e) {
		}
		return response;
	}

	//获取视频评论数量
	public PageSumBean getVideoCommentCount(String video_id)  {
		// Count methods fix the page at 0, so each video id has a single cached count, for example
		// ("42", gxtv.videoComment.count, 0).
		PageSumBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(video_id);
		resource.setResource_url(METHOD_COMMENT_COUNT);
		resource.setResource_page(0);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_COMMENT_COUNT);
			ParamBean paramBean = new ParamBean();
			// Only video_id is assigned on the ParamBean; no paging values are set for a count.
			paramBean.video_id = video_id;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new PageSumBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, PageSumBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getVideoCommentCount() error:", e);
			// Offline, this returns the last count kept for the video, which was saved separately
			// from the cached comment pages and may not match them.
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, PageSumBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	//获取视频评论列表
	public CommentBean getVideoCommentList(String video_id, int page_no, int page_size) {
		// Keyed by METHOD_COMMENT_LIST, so pages cached here never answer
		// getVideoProductCommentList for the same video.
		CommentBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(video_id);
		resource.setResource_url(METHOD_COMMENT_LIST);
		resource.setResource_page(page_no);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_COMMENT_LIST);
			ParamBean paramBean = new ParamBean();
			paramBean.video_id = video_id;
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new CommentBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			// An empty result writes nothing to the cache and returns the blank CommentBean, so
			// any page saved earlier under this key is left as it was.
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, CommentBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getVideoCommentList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, CommentBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}


	//获取商品评论列表
	public ProductCommentBean getProductCommentList(String item_id, int page_no,
													int page_size) {
		// Follows the same save-then-fallback pattern, but the request itself is built differently
		// from every other method here.
		ProductCommentBean response = null;
		Resource resource = new Resource();
		// Keyed by item id and the item.comment.list name, so it cannot collide with the video
		// caches, which all use gxtv names.
		resource.setResource_name(item_id);
		resource.setResource_url(METHOD_PRODUCT_COMMENT_LIST);
		resource.setResource_page(page_no);
		try {
			// Goes to Constant.USER_PRODUCT_DOMAIN instead of Constant.DOMAIN, with the arguments
			// in the query string instead of a JSON data field.
			StringBuffer buffer = new StringBuffer(
					Constant.USER_PRODUCT_DOMAIN);
			// Values are appended as given: item_id "88", page 1, size 10 yields
			// "?method=item.comment.list&item_id=88&page_no=1&page_size=10" after the domain.
			buffer.append("?method=" + METHOD_PRODUCT_COMMENT_LIST)
					.append("&item_id=" + item_id)
					.append("&page_no=" + page_no)
					.append("&page_size=" + page_size);
			String url = getDomain(buffer.toString());
			// Posted as a new RequestParams with no method or data pair and without going through
			// getRequestParams, unlike the other methods.
			RequestParams params = new RequestParams();
			response = new ProductCommentBean();
			String result = httpManager.post(mContext, url,
					params);
			NLog.e(TAG, "result==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, ProductCommentBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getProductCommentList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, ProductCommentBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}


	//获取视频评论列表
	public CommentBean getVideoProductCommentList(String video_id, int page_no, int page_size) {
		// Same flow as getVideoCommentList; only the remote method, and with it the cache key's
		// url, differs.
		CommentBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(video_id);
		resource.setResource_url(METHOD_VIDEO_COMMENT_LIST);
		resource.setResource_page(page_no);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_VIDEO_COMMENT_LIST);
			ParamBean paramBean = new ParamBean();
			paramBean.video_id = video_id;
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new CommentBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, CommentBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getVideoProductCommentList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, CommentBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	//获取专题下视频总数
	public PageSumBean getCategoryVideoCount(String category_id) {
		// Key is (category_id, gxtv.categorysubvideo.count, 0), giving one cached total per
		// category; only category_id is put in the ParamBean.
		PageSumBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(category_id);
		resource.setResource_url(METHOD_CATEGORY_VIDEO_COUNT);
		resource.setResource_page(0);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_CATEGORY_VIDEO_COUNT);
			ParamBean paramBean = new ParamBean();
			paramBean.category_id = category_id;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new PageSumBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, PageSumBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getCategoryVideoCount() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					// Parse errors on the cached text are swallowed, so a count that cannot be
					// read leaves the blank PageSumBean or null.
					response = jsonToBean(result, PageSumBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	//获取专题下视频列表
	public VideoBean getCategoryVideoList(String category_id, int page_no, int page_size) {
		// For example getCategoryVideoList("7", 2, 20) sends category_id 7, page_no 2 and
		// page_size 20, and keys its cache entry as ("7", gxtv.categorysubvideo.list, 2).
		VideoBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(category_id);
		resource.setResource_url(METHOD_CATEGORY_VIDEO_LIST);
		resource.setResource_page(page_no);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_CATEGORY_VIDEO_LIST);
			ParamBean paramBean = new ParamBean();
			paramBean.category_id = category_id;
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new VideoBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, VideoBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getCategoryVideoList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, VideoBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	//获取电视栏目下视频总数
	public PageSumBean getProgramVideoCount(String program_id) {
		// Same count flow keyed by program_id: one cached total per program at page 0.
		PageSumBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(program_id);
		resource.setResource_url(METHOD_PROGRAM_VIDEO_COUNT);
		resource.setResource_page(0);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_PROGRAM_VIDEO_COUNT);
			ParamBean paramBean = new ParamBean();
			paramBean.program_id = program_id;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new PageSumBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, PageSumBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getProgramVideoCount() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, PageSumBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	//获取电视栏目下视频列表
	public VideoBean getProgramVideoList(String program_id, int page_no, int page_size) {
		// Same list flow as the category list with program_id as both the request field and the
		// Resource name, one cached entry per page number.
		VideoBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(program_id);
		resource.setResource_url(METHOD_PROGRAM_VIDEO_LIST);
		resource.setResource_page(page_no);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_PROGRAM_VIDEO_LIST);
			ParamBean paramBean = new ParamBean();
			paramBean.program_id = program_id;
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new VideoBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, VideoBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getProgramVideoList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, VideoBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	//关键字视频列表数量
	public PageSumBean getKeywordVideoCount(String keyword) {
		// The keyword string itself becomes the Resource name, so the cached total is found only
		// by a later call with an equal keyword.
		PageSumBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(keyword);
		resource.setResource_url(METHOD_KEYWORD_VIDEO_COUNT);
		resource.setResource_page(0);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_KEYWORD_VIDEO_COUNT);
			ParamBean paramBean = new ParamBean();
			paramBean.keyword = keyword;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new PageSumBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, PageSumBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getKeywordVideoCount() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, PageSumBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	//关键字视频列表
	public ProgramBean getKeywordVideoList(String keyword, int page_no, int page_size) {
		// Parses into ProgramBean, not the VideoBean used by the category and program lists, in
		// both the live path and the cached path.
		ProgramBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(keyword);
		resource.setResource_url(METHOD_KEYWORD_VIDEO_LIST);
		resource.setResource_page(page_no);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_KEYWORD_VIDEO_LIST);
			ParamBean paramBean = new ParamBean();
			// Keyword, page_no and page_size all go into the data JSON; only keyword and page_no
			// reach the cache key.
			paramBean.keyword = keyword;
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new ProgramBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, ProgramBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getKeywordVideoList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, ProgramBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	//视频关联商品总数
	public PageSumBean getProductVideoCount(String video_id) {
		// Uses gxtv.product.count as the url, so a video's product total is cached apart from its
		// comment count under the same video id.
		PageSumBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(video_id);
		resource.setResource_url(METHOD_PRODUCT_VIDEO_COUNT);
		resource.setResource_page(0);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_PRODUCT_VIDEO_COUNT);
			ParamBean paramBean = new ParamBean();
			paramBean.video_id = video_id;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new PageSumBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, PageSumBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getProductVideoCount() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, PageSumBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}
	//视频关联商品列表
	public ProductBean getProductVideoList(String video_id, int page_no, int page_size) {
		// Lists products tied to a video, parsed into ProductBean; the cache key is the video id,
		// gxtv.product.query and the page number.
		ProductBean response = null;
		Resource resource = new Resource();
		resource.setResource_name(video_id);
		resource.setResource_url(METHOD_PRODUCT_VIDEO_LIST);
		resource.setResource_page(page_no);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_PRODUCT_VIDEO_LIST);
			ParamBean paramBean = new ParamBean();
			paramBean.video_id = video_id;
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			NLog.e(TAG, "paramStr==========" + paramStr);
			params.put("data", paramStr);
			response = new ProductBean();
			String result = httpManager.post(mContext, url, this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				// As elsewhere, the raw reply is saved before jsonToBean runs, so an unreadable
				// body is kept and is re-read by the fallback.
				response = jsonToBean(result, ProductBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getProductVideoList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, ProductBean.class);
				}
			}catch (Exception ex) {

			}
		}
		return response;
	}

	/**
	 * 热门视频
	 */
	public VideoBean getHotVideos(int page_no, int page_size) {
		// Takes no id, so the fixed name HotVideosList is the Resource name, giving one cached
		// entry per page number shared by all callers.
		VideoBean response = null;
		Resource resource = new Resource();
		resource.setResource_name("HotVideosList");
		resource.setResource_url(METHOD_SEARCH_HOTVIDEO);
		resource.setResource_page(page_no);
		try {
			String url = getDomain(Constant.DOMAIN);
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_SEARCH_HOTVIDEO);
			ParamBean paramBean = new ParamBean();
			// Only paging values are set on the ParamBean; the server decides which videos count
			// as hot.
			paramBean.page_no = page_no;
			paramBean.page_size = page_size;
			String paramStr = beanTojson(paramBean);
			Log.d(TAG,"paramStr=========="+paramStr);
			params.put("data", paramStr);
			response = new VideoBean();
			String result = httpManager.post(mContext, url,  this.getRequestParams(params,true));
			NLog.e(TAG, "result ==" + result);
			if (!TextUtils.isEmpty(result)) {
				resource.setResource_content(result);
				dBTools.addResourceUrlContent(resource);
				response = jsonToBean(result, VideoBean.class);
			}
		} catch (Exception e) {
			NLog.e(TAG, "getRecommendProgramList() error:", e);
			String result = dBTools.getResourceUrlContent(resource);
			try {
				NLog.e(TAG, "result ==" + result);
				if (!TextUtils.isEmpty(result)) {
					response = jsonToBean(result, VideoBean.class);
				}
			}catch (Exception ex) {

			}
		}
		// Returns the parsed hot list, a cached one, a blank VideoBean, or null if the request
		// could not be built and nothing was cached.
		return response;
	}
}
