/*
 * Wraps five greenDAO tables (resource cache, favourites, watch history, downloads and per-class
 * user choices) behind methods that the app calls with plain values or beans. The constructor
 * fetches each DAO once, and the add, save and update methods share one pattern: query by a key
 * column, overwrite the first matching row if there is one, otherwise insert a new row. Methods
 * with a catch report failure by returning false or null instead of throwing, while others,
 * including the resource-cache methods and the list loaders, let errors reach the caller.
 * Structured values are stored as text (category lists through Gson, download beans through
 * JsonParser) and are parsed back with the shared Gson instance.
 */
package com.jalmefen.guangxivideo.db;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmefen.guangxivideo.bean.CollectBean;
import com.jalmefen.guangxivideo.bean.HistoryBean;
import com.jalmefen.guangxivideo.download.DownloadBean;
import com.jalmefen.guangxivideo.utils.JsonParser;
import com.jalmefen.guangxivideo.view.ItemCategory;
import com.sd.core.utils.NLog;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作工具类
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public class DBTools {

	private final static String TAG = DBTools.class.getSimpleName();
	/**
	 * 自定义ResourceDao类 缓存资源路径
	 */
	private ResourceDao mResourceDao;
	/**
	 * 自定义CollectDao类
	 */
	private CollectDao mCollectDao;
	/**
	 * 自定义HistoryDao类
	 */
	private HistoryDao mHistoryDao;
	/**
	 * 自定义DownloadDao类
	 */
	private DownloadDao mDownloadDao;

	/**
	 * Class table
	 */
	private ClassTableDao mClassTableDao;

	// Public, and reused for every Gson conversion: saveUserChoices, getUserChoices and both
	// download-list readers.
	public Gson gson = new Gson();

	private Context context;

	// Pulls each DAO from the session that DBManager gives for this context; every later call
	// works through these fields, so the object can be used right after construction.
	public DBTools(Context context) {
		this.context = context;
		// init dao
		mResourceDao = DBManager.getInstance(context).getDaoSession().getResourceDao();
		mCollectDao = DBManager.getInstance(context).getDaoSession().getCollectDao();
		mHistoryDao = DBManager.getInstance(context).getDaoSession().getHistoryDao();
		mDownloadDao = DBManager.getInstance(context).getDaoSession().getDownloadDao();
		mClassTableDao = DBManager.getInstance(context).getDaoSession().getClassTableDao();
	}

	/**
	 * 关闭数据库
	 */
	public void closeDBAdapter() {

	}

	// Upserts one watch-history row keyed on historyName: if a row with that name exists, the
	// first match is overwritten field by field; otherwise the pre-built History is filled and
	// inserted. Returns true only if the query and the write finished without an exception.
	public boolean addHistoryRecords(String historyName, String historyTitle, int historyTime, String historyUrl, String playTime, String historyImage, String hisVideoId,
			String programId, String anthologyType) {
		boolean isSuccess = false;
		try {
			/**
			 * Class History The Class is HistoryRecords about User watched Video and Radio
			 */
			History history = new History();
			QueryBuilder queryBuilder = mHistoryDao.queryBuilder();
			queryBuilder.where(HistoryDao.Properties.History_name.eq(historyName));
			List<History> list = queryBuilder.list();
			if (list != null && list.size() > 0) {
				History n = list.get(0);
				n.setHistory_name(historyName);
				n.setHistory_title(historyTitle);
				// historyTime is stored as its decimal string, so 125 becomes "125";
				// getHistoryRecords parses it back with Integer.valueOf.
				n.setHistory_play(historyTime + "");
				n.setHistory_url(historyUrl);
				n.setHistory_time(playTime);
				n.setHistory_image(historyImage);
				n.setVideo_id(hisVideoId);
				n.setProgram_id(programId);
				n.setAnthology_type(anthologyType);
				mHistoryDao.update(n);
			} else {
				history.setHistory_name(historyName);
				history.setHistory_title(historyTitle);
				history.setHistory_play(historyTime + "");
				history.setHistory_url(historyUrl);
				history.setHistory_time(playTime);
				history.setHistory_image(historyImage);
				history.setVideo_id(hisVideoId);
				history.setProgram_id(programId);
				history.setAnthology_type(anthologyType);
				mHistoryDao.insert(history);
			}
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// Removes every history row whose name equals playName, not just the first one; matching no
	// rows still returns true.
	public boolean deleteHistoryRecords(String playName) {
		boolean isSuccess = false;
		try {
			QueryBuilder<History> queryBuilder = mHistoryDao.queryBuilder();
			DeleteQuery<History> bd = queryBuilder.where(HistoryDao.Properties.History_name.eq(playName)).buildDelete();
			// Runs the delete in SQL without detaching entities from greenDAO's identity scope, so
			// History objects already loaded in this session are not evicted from its cache.
			bd.executeDeleteWithoutDetachingEntities();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	public boolean deleteAllRecords() {
		boolean isSuccess = false;
		try {
			// Clears the history table only; favourites, downloads and cached resources are
			// untouched.
			mHistoryDao.deleteAll();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// Converts every stored History into a HistoryBean in loadAll order; with no rows it returns
	// an empty list, never null. There is no catch, so a DAO error reaches the caller.
	public List<HistoryBean> getHistoryRecords() {

		List<History> listHis = mHistoryDao.loadAll();
		List<HistoryBean> beans = new ArrayList<HistoryBean>();
		if (listHis != null && listHis.size() > 0) {
			for (History hs : listHis) {
				HistoryBean hb = new HistoryBean();
				hb.setHistoryTitle(hs.getHistory_title());
				hb.setAnthologyType(hs.getAnthology_type());
				hb.setHistoryName(hs.getHistory_name());
				hb.setHistoryPic(hs.getHistory_image());
				// Reverses the string form written by addHistoryRecords; a value that is not a
				// whole number would throw NumberFormatException out of this method.
				hb.setHistoryPlayedTime(Integer.valueOf(hs.getHistory_play()));
				hb.setHistoryPlayUrl(hs.getHistory_url());
				hb.setPlayDate(hs.getHistory_time());
				hb.setProgramId(hs.getProgram_id());
				hb.setVideoId(hs.getVideo_id());
				beans.add(hb);
			}
			return beans;
		}
		return beans;
	}

	// Returns all rows with that name, or null if the query threw; callers must handle both null
	// and an empty list.
	public List<History> findHistory(String playName) {
		List<History> list = null;
		try {
			QueryBuilder<History> queryBuilder = mHistoryDao.queryBuilder();
			queryBuilder.where(HistoryDao.Properties.History_name.eq(playName));
			list = queryBuilder.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 添加地址缓存数据库
	 * 
	 * @param resource
	 */
	public void addResourceUrlContent(Resource resource) {

		// Looks for an existing cache row with the same url, name and page; only these three
		// columns decide whether this is an update.
		Resource r = getResourceBean(resource);

		if (r != null) {// 数据已存在
			// Copies the stored key into the caller's object so that update overwrites that row;
			// the Resource passed in is therefore changed. Nothing is caught here, so insert or
			// update errors reach the caller.
			resource.setId(r.getId());
			mResourceDao.update(resource);
		} else {

			mResourceDao.insert(resource);
		}

	}

	/**
	 * 根据地址从数据库内查找资源
	 * 
	 * @param url
	 * @return
	 */
	public String getResourceUrlContent(String url) {

		// Matches on url alone, so when several pages or names share a url, the content of
		// whichever row the query lists first is returned; null means there is no cached entry.
		QueryBuilder queryBuilder = mResourceDao.queryBuilder();
		queryBuilder.where(ResourceDao.Properties.Resource_url.eq(url));
		List<Resource> list = queryBuilder.list();
		if (list != null && list.size() > 0) {
			Resource resource = list.get(0);
			return resource.getResource_content();
		}
		return null;

	}

	/**
	 * 获取缓存Bean
	 * 
	 * @param resource
	 * @return
	 */
	public Resource getResourceBean(Resource resource) {
		// Url, name and page must all be equal, the same combination that addResourceUrlContent
		// uses to detect an existing row.
		QueryBuilder queryBuilder = mResourceDao.queryBuilder();
		queryBuilder.where(queryBuilder.and(ResourceDao.Properties.Resource_url.eq(resource.getResource_url()), ResourceDao.Properties.Resource_name.eq(resource.getResource_name()),
				ResourceDao.Properties.Resource_page.eq(resource.getResource_page())));
		List<Resource> list = queryBuilder.list();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 根据地址查找缓存数据
	 * 
	 * @param resource
	 * @return
	 */
	public String getResourceUrlContent(Resource resource) {
		// Uses the same three-column match as getResourceBean but returns only the cached content
		// text, or null when nothing matches.
		QueryBuilder queryBuilder = mResourceDao.queryBuilder();
		queryBuilder.where(queryBuilder.and(ResourceDao.Properties.Resource_url.eq(resource.getResource_url()), ResourceDao.Properties.Resource_name.eq(resource.getResource_name()),
				ResourceDao.Properties.Resource_page.eq(resource.getResource_page())));
		List<Resource> list = queryBuilder.list();
		if (list != null && list.size() > 0) {
			Resource bean = list.get(0);
			return bean.getResource_content();
		}
		return null;
	}

	/**
	 * 根据视频ID查询收藏是否存在
	 * 
	 * @param videoId
	 * @return
	 */
	public boolean findCollectIsExists(String videoId) {
		// Checks existence by video id alone, the same key addCollectContent uses; a DAO error is
		// not caught and propagates.
		QueryBuilder queryBuilder = mCollectDao.queryBuilder();
		queryBuilder.where(CollectDao.Properties.Video_id.eq(videoId));
		List<Collect> list = queryBuilder.list();
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 添加收藏
	 * 
	 * @param collectUrl
	 *            播放页面
	 * @param videoTitle
	 *            播放名称
	 * @param collectName
	 *            频道名称
	 * @param collectTime
	 *            收藏日期
	 * @param programId
	 * @param videoId
	 * @param collectPic
	 *            播放图片
	 * @param anthologyType
	 */
	public boolean addCollectContent(String collectUrl, String videoTitle, String collectName, String collectTime, String programId, String videoId, String collectPic,
			String anthologyType) {
		// Upsert keyed on videoId: the first favourite with that id is overwritten with all the
		// new values, otherwise a fresh Collect is inserted. Errors are logged through NLog and
		// reported as false.
		boolean isSuccess = false;
		try {
			Collect collect = new Collect();
			QueryBuilder queryBuilder = mCollectDao.queryBuilder();
			queryBuilder.where(CollectDao.Properties.Video_id.eq(videoId));

			List<Collect> list = queryBuilder.list();
			if (list != null && list.size() > 0) {
				Collect n = list.get(0);
				n.setCollect_title(videoTitle);
				n.setCollect_content(collectUrl);
				n.setCollect_name(collectName);
				n.setCollect_time(collectTime);
				n.setProgram_id(programId);
				n.setVideo_id(videoId);
				n.setCollect_image(collectPic);
				n.setAnthology_type(anthologyType);
				mCollectDao.update(n);
			} else {

				collect.setCollect_title(videoTitle);
				collect.setCollect_content(collectUrl);
				collect.setCollect_name(collectName);
				collect.setCollect_time(collectTime);
				collect.setProgram_id(programId);
				collect.setVideo_id(videoId);
				collect.setCollect_image(collectPic);
				collect.setAnthology_type(anthologyType);
				mCollectDao.insert(collect);
			}

			isSuccess = true;

		} catch (Exception e) {
			NLog.e(TAG, "collect error: ", e);
		}
		return isSuccess;
	}

	// Empties the whole favourites table; returns false only if deleteAll threw.
	public boolean deleteAllCollect() {
		boolean isSuccess = false;
		try {
			mCollectDao.deleteAll();
			isSuccess = true;
		} catch (Exception e) {
			NLog.e(TAG, "collect error: ", e);

		}
		return isSuccess;
	}

	/**
	 * 删除指定名称的Collect
	 * 
	 * @param name
	 */
	public boolean deleteCollectWithName(String name) {
		// Deletes by channel name, not by video id, so every favourite saved under that name goes
		// at once; for example, three videos from one channel are all removed.
		boolean isSuccess = false;
		try {
			QueryBuilder<Collect> queryBuilder = mCollectDao.queryBuilder();
			DeleteQuery<Collect> bd = queryBuilder.where(CollectDao.Properties.Collect_name.eq(name)).buildDelete();
			bd.executeDeleteWithoutDetachingEntities();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	public List<CollectBean> getCollects() {
		List<Collect> clist = mCollectDao.loadAll();
		List<CollectBean> collects = new ArrayList<CollectBean>();
		if (clist != null && clist.size() > 0) {
			CollectBean cb = null;
			// set reverse data
			for (int i = clist.size() - 1; i >= 0; i--) {
				Collect collect = clist.get(i);
				cb = new CollectBean();
				cb.setCollectTitle(collect.getCollect_title());
				cb.setAnthologyType(collect.getAnthology_type());
				cb.setCollectName(collect.getCollect_name());
				cb.setCollectPic(collect.getCollect_image());
				cb.setCollectPlayUrl(collect.getCollect_content());
				cb.setPlayDate(collect.getCollect_time());
				cb.setProgramId(collect.getProgram_id());
				cb.setVideoId(collect.getVideo_id());
				collects.add(cb);
			}
			return collects;
		}
		return collects;
	}

	/**
	 * 存储用户偏好
	 * 
	 * @param choices
	 */
	public boolean saveUserChoices(List<ItemCategory> choices, String classTitle) {
		// The list is serialised before the try, so a Gson failure here throws instead of
		// returning false. One row is kept per classTitle: an existing row's JSON is replaced,
		// otherwise a new row is inserted.
		boolean isSucc = false;
		String addContent = gson.toJson(choices);
		try {
			ClassTable classTable = new ClassTable();
			QueryBuilder queryBuilder = mClassTableDao.queryBuilder();
			queryBuilder.where(ClassTableDao.Properties.Class_name.eq(classTitle));
			List<ClassTable> list = queryBuilder.list();
			if (list != null && list.size() > 0) {
				ClassTable n = list.get(0);
				n.setClass_name(classTitle);
				n.setClass_content(addContent);
				mClassTableDao.update(n);
			} else {
				classTable.setClass_content(addContent);
				classTable.setClass_name(classTitle);
				mClassTableDao.insert(classTable);
			}
			isSucc = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSucc;
	}

	/**
	 * 查询下载内容
	 * 
	 * @param videoId
	 */
	public String findDownloadedPath(String videoId) {
		// Returns the save path of the first download with this video id, or null when no such row
		// exists or the query failed.
		String savePath = null;
		try {
			QueryBuilder<Download> qb = mDownloadDao.queryBuilder();
			qb.where(DownloadDao.Properties.Video_id.eq(videoId));
			List<Download> list = qb.list();
			if (list != null && list.size() > 0) {
				Download next = list.get(0);
				savePath = next.getDownload_savapath(); // 地址
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return savePath;
	}

	/**
	 * 删除已选择下载
	 * 
	 * @param videoId
	 */
	public boolean deleteDownloadChoosed(String videoId) {
		boolean isSucc = false;
		try {
			QueryBuilder<Download> qb = mDownloadDao.queryBuilder();
			// Deletes every download row with this video id; only database rows are removed here,
			// and no file is touched.
			DeleteQuery<Download> bd = qb.where(DownloadDao.Properties.Video_id.eq(videoId)).buildDelete();
			bd.executeDeleteWithoutDetachingEntities();
			isSucc = true; //delete yes
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSucc;
	}

	/**
	 * 查询是否下载已存在
	 * 
	 * @param videoId
	 * @return
	 */
	public boolean findIsDownloadExists(String videoId) {
		// False covers both "no row" and "query threw", so callers cannot tell the two apart.
		boolean isExists = false;
		try {
			QueryBuilder<Download> qb = mDownloadDao.queryBuilder();
			qb.where(DownloadDao.Properties.Video_id.eq(videoId));
			List<Download> list = qb.list();
			if (list != null && list.size() > 0) {
				isExists = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExists;

	}

	/**
	 * 存储下载信息
	 * 
	 * @param downloadBean
	 * @return
	 */
	public boolean saveDownloadInfo(DownloadBean downloadBean) {
		// Upserts by downloadBean.videoId. The whole bean is stored as text in download_bean, and
		// the date, save path and video id are also copied to their own columns, so
		// findDownloadedPath and the video-id queries can use them without parsing.
		boolean isSucc = false;

		try {
			Download download = new Download();
			QueryBuilder<Download> qb = mDownloadDao.queryBuilder();
			qb.where(DownloadDao.Properties.Video_id.eq(downloadBean.videoId));
			List<Download> list = qb.list();
			// This serialised copy is what getDownloadBeans and getDownloadedBeans parse back, so
			// any bean field they need, such as downloadState, must survive this conversion.
			String addContent = JsonParser.toJsonObject(downloadBean);
			if (list != null && list.size() > 0) {
				Download d = list.get(0);
				d.setDownload_bean(addContent);
				d.setDownload_date(downloadBean.downloadDate);
				d.setDownload_savapath(downloadBean.savePath);
				d.setVideo_id(downloadBean.videoId);
				mDownloadDao.update(d);
			} else {
				download.setDownload_bean(addContent);
				download.setDownload_date(downloadBean.downloadDate);
				download.setDownload_savapath(downloadBean.savePath);
				download.setVideo_id(downloadBean.videoId);
				mDownloadDao.insert(download);
			}
			isSucc = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSucc;
	}

	/**
	 * 更新下载信息
	 * 
	 * @param downloadBean
	 * @return
	 */
	public boolean updateDownloadInfo(DownloadBean downloadBean) {
		// Performs the same query-then-update-or-insert as saveDownloadInfo, so calling it for an
		// unknown video id inserts a new row.
		boolean isSucc = false;

		try {
			Download download = new Download();
			QueryBuilder<Download> qb = mDownloadDao.queryBuilder();
			qb.where(DownloadDao.Properties.Video_id.eq(downloadBean.videoId));
			List<Download> list = qb.list();
			String addContent = JsonParser.toJsonObject(downloadBean);
			if (list != null && list.size() > 0) {
				Download d = list.get(0);
				d.setDownload_bean(addContent);
				d.setDownload_date(downloadBean.downloadDate);
				d.setDownload_savapath(downloadBean.savePath);
				d.setVideo_id(downloadBean.videoId);
				mDownloadDao.update(d);
			} else {
				download.setDownload_bean(addContent);
				download.setDownload_date(downloadBean.downloadDate);
				download.setDownload_savapath(downloadBean.savePath);
				download.setVideo_id(downloadBean.videoId);
				mDownloadDao.insert(download);
			}
			isSucc = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSucc;
	}

	/**
	 * 获取下载信息
	 * 
	 * @return
	 */
	public List<Download> getAllDownloadBeans() {
		// Returns the raw Download rows, unfiltered and without parsing the stored bean.
		return mDownloadDao.loadAll();

	}

	public List<DownloadBean> getDownloadBeans() {
		// Returns null, not an empty list, when the table is empty; when rows exist but none has
		// downloadState 0, it returns an empty list.
		List<Download> list = mDownloadDao.loadAll();
		List<DownloadBean> downloadBeans = new ArrayList<DownloadBean>();
		if (list == null || list.size() == 0) {
			downloadBeans = null;
		} else {
			for (Download download : list) {
				String downloadBeanStr = download.getDownload_bean();
				// Parses the text saved by saveDownloadInfo back into a DownloadBean with the
				// shared Gson.
				DownloadBean downloadBean = gson.fromJson(downloadBeanStr, new TypeToken<DownloadBean>() {
				}.getType());

				// 下载状态为正在下载 state为0时
				if (downloadBean.downloadState == 0)
					downloadBeans.add(downloadBean);

			}
		}
		return downloadBeans;
	}

	/**
	 * 获取已下载Bean
	 * 
	 * @return
	 */
	public List<DownloadBean> getDownloadedBeans() {
		// Works like getDownloadBeans but keeps beans whose downloadState is 1; for example,
		// stored states 0, 1, 1 yield two beans here and one there.
		List<Download> list = mDownloadDao.loadAll();
		List<DownloadBean> downloadBeans = new ArrayList<DownloadBean>();
		if (list == null || list.size() == 0) {
			downloadBeans = null;
		} else {
			for (Download download : list) {

				String downloadBeanStr = download.getDownload_bean();
				DownloadBean downloadBean = gson.fromJson(downloadBeanStr, new TypeToken<DownloadBean>() {
				}.getType());

				// 下载状态为已下载 state为1
				if (downloadBean.downloadState == 1)
					downloadBeans.add(downloadBean);
			}
		}

		return downloadBeans;
	}

	/**
	 * 根据名称取用户偏好
	 * 
	 * @param classTitle
	 * @return
	 */
	public List<ItemCategory> getUserChoices(String classTitle) {
		// Returns null when no row exists for classTitle, when its content is empty or when
		// parsing fails; otherwise it returns the list that saveUserChoices stored.
		List<ItemCategory> categorys = null;
		String classContent = null;
		try {
			QueryBuilder queryBuilder = mClassTableDao.queryBuilder();
			queryBuilder.where(ClassTableDao.Properties.Class_name.eq(classTitle));
			List<ClassTable> list = queryBuilder.list();
			if (list != null && list.size() > 0) {
				ClassTable table = list.get(0);
				classContent = table.getClass_content();
			}
			// TextUtils.isEmpty treats null and an empty string alike, so a missing row skips
			// parsing.
			if (!TextUtils.isEmpty(classContent)) {
				categorys = gson.fromJson(classContent, new TypeToken<List<ItemCategory>>() {
				}.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return categorys;
	}

}
