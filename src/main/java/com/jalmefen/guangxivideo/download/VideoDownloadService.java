/*
 * Runs an Android service that drives video downloads through the shared DownloadManager and
 * mirrors their progress into the database through DBTools. The DownLoadCallback records the
 * latest URL, byte counts and free-storage check. A Handler loop firing every updateTime
 * milliseconds writes that snapshot into the matching DownloadBean and forwards it to the
 * registered DownloadCallBackInterface. On success, chooseFirstToDownload reloads the beans and
 * starts the first one that is neither paused nor finished, so queued items run one after another.
 * A connectivity receiver pauses downloads when the network drops and resumes the last active URL
 * when it returns, while pauseList keeps paused URLs out of automatic selection.
 */
package com.jalmefen.guangxivideo.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.StorageUtil;
import com.sd.core.network.download.DownLoadCallback;
import com.sd.core.network.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDownloadService extends Service {

	/**
	 * URL last reported by onLoading, cleared after a success or when the database holds no beans;
	 * the timer, the network receiver and pauseAllDownload all act on it.
	 */
	private String currentDownloadUrl;
	private IBinder mBinder = new XXBinder();
	private static final String TAG = FileService.class.getSimpleName();
	private DownloadCallBackInterface mDownloadInterfaceCallBack;
	private DBTools dbTools;
	/**
	 * In-memory beans loaded from the database by onCreate and onStartCommand; progress and path
	 * updates change these objects and then persist them through dbTools.
	 */
	private List<DownloadBean> mListDownload ;
	/**
	 * Progress snapshot from the latest onLoading, read later by the Handler tick and by
	 * updateDownloadPathInfo rather than taken from the callback arguments.
	 */
	private int mBytesWritten;
	private int mTotalSize;
	private DownloadManager mDownloadManager;
	/**
	 * 当网络发生变化时
	 */
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	public VideoDownloadService() {
		mListDownload = new ArrayList<DownloadBean>();
	}

	/**
	 * 获取当前正在下载的视频url
	 * 
	 * @return
	 */
	public String getCurrentDownloadUrl() {
		return currentDownloadUrl;
	}

	public class XXBinder extends Binder {
		public VideoDownloadService getService() {
			return VideoDownloadService.this;
		}
	}

	/**
	 * isConnectedOrConnecting also counts a link that is still being set up, so the receiver can
	 * resume before the connection is fully usable.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectMgr.getActiveNetworkInfo();
		/* 有可用的网络 */
		if (network != null && network.isConnectedOrConnecting())
			return true;
		return false;
	}

	/**
	 * Looks only at the mobile network type, whether or not it is the active network.
	 */
	public boolean is3GNetworkConnected() {
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return null != network && network.isConnected();
	}

	public void setDownloadCallBackInterface(DownloadCallBackInterface downloadCallBackInterface) {
		this.mDownloadInterfaceCallBack = downloadCallBackInterface;
	}

	/**
	 * removeFlag silences client callbacks and the removal stops the timer chain; continueMessage
	 * restarts the chain only when this flag was set, so two timer chains are not started by
	 * repeated calls.
	 */
	public void removeMessages() {
		removeFlag = true;
		mHandler.removeMessages(updateMessage);
	}

	public void continueMessage() {
		if(removeFlag) {
			removeFlag = false;
			mHandler.sendEmptyMessageDelayed(updateMessage, updateTime);
		}
		
	}

	final int updateMessage = 100;
	int updateTime = 3000;
	/**
	 * URLs that chooseFirstToDownload must skip; pauseDownload and pauseAllDownload add to it,
	 * while continueDownload and deleteDownload remove from it.
	 */
	private List<String> pauseList = new ArrayList<String>();
	private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(CONNECTIVITY_CHANGE_ACTION)) {
				// On loss, everything is paused and the current URL is put into pauseList, so
				// automatic selection will not restart it until the network returns.
				if (!isNetworkAvailable()) {
					pauseAllDownload();
					if (mDownloadInterfaceCallBack != null) {
						mDownloadInterfaceCallBack.onBackNetFlag(false);
					}

				} else {
					// Only the URL last seen in onLoading is resumed, and this also takes it off
					// pauseList; other paused URLs stay paused.
					if (currentDownloadUrl != null) {
						continueDownload(currentDownloadUrl);
					}

					if (mDownloadInterfaceCallBack != null) {
						mDownloadInterfaceCallBack.onBackNetFlag(true);
					}

				}
			}
		}
	};
	/**
	 * Each tick saves progress and reschedules itself, so a single send keeps the loop running
	 * until removeMessages; the database is still updated while removeFlag is set, and only the
	 * client callbacks are held back.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == updateMessage) {
				if (currentDownloadUrl != null) {
					updateDownloadInfo(currentDownloadUrl, mBytesWritten, mTotalSize);
					if (mDownloadInterfaceCallBack != null && !removeFlag) {
						mDownloadInterfaceCallBack.onStorageBack(mDownloadManager.getRootPath(), mBytesWritten, mTotalSize);
						mDownloadInterfaceCallBack.onLoading(currentDownloadUrl, mBytesWritten, mTotalSize);
					}
				}
				// Rescheduling happens even when nothing is downloading, so the loop keeps polling
				// while idle.
				mHandler.sendEmptyMessageDelayed(updateMessage, updateTime);
			}
			super.handleMessage(msg);
		}
	};
	private boolean removeFlag = false;
	private boolean storageEmpty = false;

	/**
	 * 下载回调
	 */
	private DownLoadCallback mDownloadCallBack = new DownLoadCallback() {
		public void onStart() {
			super.onStart();
		}

		public void onAdd(String url, Boolean isInterrupt) {
			super.onAdd(url, isInterrupt);
		};

		@Override
		public void onLoading(String url, int bytesWritten, int totalSize) {
			File f = new File(mDownloadManager.getRootPath());
			// Example: totalSize 100 MB and bytesWritten 40 MB leave 60 MB remaining; with 50 MB
			// free, storageEmpty becomes true and everything pauses, after which
			// chooseFirstToDownload starts nothing until a later onLoading finds enough space.
			Long remainingSize = (long) (totalSize - bytesWritten);
			Long availableSize = StorageUtil.getAvailableExternalMemorySize();

			// 剩余空间不足以完成下载时暂停全部下载
			if (remainingSize > availableSize) {
				storageEmpty = true;
				pauseAllDownload();
			} else {
				storageEmpty = false;
			}

			currentDownloadUrl = url;
			mBytesWritten = bytesWritten;
			mTotalSize = totalSize;
			super.onLoading(url, bytesWritten, totalSize);
		}

		@Override
		public void onSuccess(String url, String filePath) {
			// The path is saved while currentDownloadUrl still names the finished item, and the
			// URL is cleared before the next item is chosen.
			updateDownloadPathInfo(url, filePath);
			currentDownloadUrl = null;
			chooseFirstToDownload();
			if (mDownloadInterfaceCallBack != null) {
				mDownloadInterfaceCallBack.onSuccess(url, filePath);
			}
			super.onSuccess(url, filePath);
		}

		@Override
		public void onFailure(String url, String strMsg) {
			super.onFailure(url, strMsg);
		}

		@Override
		public void onFinish(String url) {
			super.onFinish(url);
		}

		@Override
		public void onStop() {
			super.onStop();
		}

	};

	/**
	 * 清空下载队列和暂停列表
	 */
	public void deleteAll() {
		// Clears only the in-memory lists; database rows stay as they are.
		mListDownload.clear();
		if (pauseList != null&&pauseList.size()>0) {
			pauseList.clear();
		}
	}
	
	/**
	 * Removes the first bean whose play URL matches; url must not be null because equals is called
	 * on it.
	 */
	private void deleteDownloadedUrl(String url) {
		DownloadBean temp = null ;
		if (mListDownload!=null&&mListDownload.size()>0) {
			for (int i = 0; i < mListDownload.size(); i++) {
				DownloadBean downloadBean = mListDownload.get(i);
				if (url.equals(downloadBean.downloadPlayUrl)) {
					temp = downloadBean;
					break;
				}
			}
		}

		if (temp != null) {
			mListDownload.remove(temp);
		}
	}

	/**
	 * Every bean with a matching URL is updated and saved: state is 1 when the byte counts are
	 * equal and 0 otherwise, e.g. 500 of 500 gives 1 and 499 of 500 gives 0.
	 */
	protected void updateDownloadInfo(String url, int bytesWritten, int totalSize) {
		if (mListDownload != null && mListDownload.size() > 0) {
			for (DownloadBean downloadBean : mListDownload) {
				String downloadUrl = downloadBean.downloadPlayUrl;
				if (downloadUrl.equals(url)) {
					downloadBean.downloadLength = bytesWritten;
					downloadBean.length = totalSize;
					if (bytesWritten == totalSize) {
						downloadBean.downloadState = 1;
					} else {
						downloadBean.downloadState = 0;
					}
					dbTools.updateDownloadInfo(downloadBean);
				}
			}
		}
	}

	/**
	 * Stores the final file path and leaves downloadState at 1 before writing the bean to the
	 * database.
	 */
	private void updateDownloadPathInfo(String url, String path) {
		if (mListDownload != null && mListDownload.size() > 0) {
			for (DownloadBean downloadBean : mListDownload) {
				String downloadUrl = downloadBean.downloadPlayUrl;
				if (downloadUrl.equals(url)) {
					if (mBytesWritten == mTotalSize) {
						downloadBean.downloadState = 1;
					} else {
						downloadBean.downloadState = 0;
					}
					downloadBean.savePath = path;
					downloadBean.downloadState = 1;
					dbTools.updateDownloadInfo(downloadBean);
				}
			}
		}

	}

	public void setDownloadInterfaceCallBack() {

	}

	public void setDownloadCallback(DownLoadCallback downloadCallback) {
		mDownloadManager.setDownLoadCallback(mDownloadCallBack);
	}
	
	/**
	 * Order matters: dbTools must exist before loading beans, and mDownloadManager must be set
	 * before setDownloadCallback uses it; the timer starts once here.
	 */
	public void onCreate() {
		dbTools = new DBTools(this);
		mListDownload = getAllDownloadBean();

		mDownloadManager = DownloadManager.getInstance();

		final IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(CONNECTIVITY_CHANGE_ACTION);
		registerReceiver(mNetworkChangeReceiver, ifilter);

		setDownloadCallback(mDownloadCallBack);

		mHandler.sendEmptyMessageDelayed(updateMessage, updateTime);
	}
	
	/**
	 * 根据视频ID删除视频下载列表中的一条记录
	 * @param videoId
	 */
	public void deleteDownloadWithId(String videoId) {
		// The loop does not break, so the last bean with that videoId is the one removed, and at
		// most one bean is removed per call.
		DownloadBean tempBean = null;
		if (mListDownload!=null&&mListDownload.size()>0) {
			for (DownloadBean downloadBean : mListDownload) {
				String id = downloadBean.videoId;
				if (id.equals(videoId)) {
					tempBean = downloadBean;
				}
			}
		}
		
		if (tempBean != null) {
			mListDownload.remove(tempBean);
		}
	}

	public List<DownloadBean> getAllDownloadBean() {
		if (dbTools == null) {
			dbTools = new DBTools(this);
		}
		return dbTools.getDownloadBeans();
	}
	
	public List<DownloadBean> getAllDownloadedBean() {
		if (dbTools == null) {
			dbTools = new DBTools(this);
		}
		return dbTools.getDownloadedBeans();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Reloads from the database on every start command before picking what to run.
		mListDownload = getAllDownloadBean();
		chooseToDownload();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Example: beans A (state 1), B (state 0, length 0, paused) and C (state 0, length 1200) give
	 * A skipped as finished, B skipped as paused, and C resumed with continueDownload; the timer
	 * is then restarted from zero.
	 */
	public void chooseFirstToDownload() {
		if (!storageEmpty) {
			mListDownloads = getAllDownloadBean();
			if (mListDownloads != null && mListDownloads.size() > 0) {
				// 取第一个未暂停且未完成的任务开始或继续下载
				for (DownloadBean downloadBean : mListDownloads) {
					boolean isPaused = false ;
					if (pauseList != null) {
						for (String url : pauseList) {
							if (downloadBean.downloadPlayUrl.equals(url)) {
								isPaused = true;
								break;
							}
						}
					}

					if (!isPaused) {
						if (downloadBean.downloadState == 0) {
							if (downloadBean.downloadLength == 0) {
								startDownload(downloadBean.downloadPlayUrl);
								removeFlag = false;
								mHandler.removeMessages(updateMessage);
								mHandler.sendEmptyMessageDelayed(updateMessage, updateTime);
							} else {
								continueDownload(downloadBean.downloadPlayUrl);
								removeFlag = false;
								mHandler.removeMessages(updateMessage);
								mHandler.sendEmptyMessageDelayed(updateMessage,updateTime);
							}
							return;
						}
					}
				}
			}else {
				// An empty or null result from the database clears the current URL.
				currentDownloadUrl = null;
			}
		}
	}
	
	/**
	 * When a current URL exists and the manager still holds its handler, nothing new starts, so a
	 * second parallel download is not opened.
	 */
	public void chooseToDownload() {
		 if (!TextUtils.isEmpty(currentDownloadUrl)) {
    		if (!mDownloadManager.hasHandler(currentDownloadUrl)) {
    			chooseFirstToDownload();
    		}
    	}else {
    		chooseFirstToDownload();
    	}
	}

	private List<DownloadBean> mListDownloads;

	@Override
	public IBinder onBind(Intent intent) {
		// This setup runs only while dbTools is null; otherwise the existing state is reused and
		// only the binder is returned.
		if (dbTools == null) {
			dbTools = new DBTools(this);
			mDownloadManager = DownloadManager.getInstance();
			setDownloadCallback(mDownloadCallBack);
			mHandler.sendEmptyMessageDelayed(updateMessage, updateTime);
		}
		return mBinder;
	}

	@Override
	public void onDestroy() {
		// Downloads are paused first, then the receiver and timer are removed so no tick or
		// network event runs on a destroyed service.
		pauseAllDownload();
		unregisterReceiver(mNetworkChangeReceiver);
		mHandler.removeMessages(updateMessage);
		super.onDestroy();
	}

	public void startDownload(String url) {
		mDownloadManager.addHandler(url);
	}

	

	/**
	 * The URL is recorded before the manager pauses it, so automatic selection cannot pick it up
	 * again; it is never added twice.
	 */
	public void pauseDownload(String url) {
		if (pauseList != null) {
			if (pauseList.size() > 0) {
				if (!pauseList.contains(url)) {
					pauseList.add(url);
				}
			}else {
				if (pauseList.size() == 0) {
					pauseList.add(url);
				}
			}
		}else {
			pauseList = new ArrayList<String>();
			pauseList.add(url);
		}
		
		mDownloadManager.pauseHandler(url);
		
	}

	
	/**
	 * Taking the URL off pauseList makes it eligible for automatic selection again before the
	 * manager resumes it.
	 */
	public void continueDownload(String url) {
		if (pauseList != null) {
			if (pauseList.size() > 0) {
				if (pauseList.contains(url)) {
					pauseList.remove(url);
				}
			}else {
				if (pauseList.size() == 0) {
				}
			}
		}
		
		mDownloadManager.continueHandler(url);
	}
	
	/**
	 * Clears any pause mark and deletes the manager handler; the bean list and database are not
	 * touched here.
	 */
	public void deleteDownload(String url){
		if (pauseList != null) {
			if (pauseList.size() > 0) {
				if (pauseList.contains(url)) {
					pauseList.remove(url);
				}
			}else {
				if (pauseList.size() == 0) {
				}
			}
		}
		mDownloadManager.deleteHandler(url);
		
	}
	
	
	/**
	 * Only currentDownloadUrl is marked as paused, while every handler is paused, so other
	 * unfinished items can still be chosen later.
	 */
	public void pauseAllDownload(){
		if (pauseList != null) {
			if (pauseList.size() > 0) {
				if (!pauseList.contains(currentDownloadUrl)) {
					pauseList.add(currentDownloadUrl);
				}
			}else {
				if (pauseList.size() == 0) {
					pauseList.add(currentDownloadUrl);
				}
			}
		}else {
			pauseList = new ArrayList<String>();
			pauseList.add(currentDownloadUrl);
		}
		mDownloadManager.pauseAllHandler();
	}
}
