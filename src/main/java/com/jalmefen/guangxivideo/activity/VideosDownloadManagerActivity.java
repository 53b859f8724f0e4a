/*
 * Shows the offline-video screen with two swipeable lists, one for downloads still in progress and
 * one for finished downloads, and lets the user play, delete, start or pause them. The activity
 * starts VideoDownloadService in onCreate, binds to it in every onResume and unbinds in every
 * onPause. While bound it registers itself as the service's callback, so onLoading, onSuccess,
 * onStorageBack and onBackNetFlag push progress, completion, storage and network state into it.
 * Both adapters read mListDownload and mListDownloaded directly, and these fields are replaced
 * with fresh lists from the service after each change. Deleting an item removes its saved file,
 * its DBTools row and its service entry together.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.download.DownloadBean;
import com.jalmefen.guangxivideo.download.DownloadCallBackInterface;
import com.jalmefen.guangxivideo.download.VideoDownloadService;
import com.jalmefen.guangxivideo.swipeview.SwipeMenu;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuCreator;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuItem;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuListView;
import com.jalmefen.guangxivideo.utils.ProgressCtrlPanel;
import com.jalmefen.guangxivideo.utils.ProgressCtrlProxy;
import com.jalmefen.guangxivideo.utils.StorageUtil;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.AppAlertDialog;
import com.jalmefen.guangxivideo.view.AppDialog;
import com.jalmefen.guangxivideo.view.CustomImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideosDownloadManagerActivity extends BaseActivity 
	implements View.OnClickListener, CompoundButton.OnCheckedChangeListener , DownloadCallBackInterface {
	
	private static final String TAG = DownloadManageActivity.class.getSimpleName();
	private CheckBox downloadControlBox;
	/**
	 * Filled by setMemoryIndicator with total and free external storage in GB.
	 */
	private TextView memoryTextView;
	/**
	 * Disabled in initView, so it only shows used space and cannot be dragged.
	 */
	private SeekBar memorySeekBar;
	private SwipeMenuListView downloadList;
	private SwipeMenuListView downloadedList;
	private DownloadListAdapter downloadAdapter;
	private DownloadedListAdapter downloadedAdapter;
	private RelativeLayout noResourceLayout;
	private TextView noResoureTips;
	private ImageView noResourceImage;
	private RelativeLayout downloadingLayout;
	private RelativeLayout downloadedLayout;
	private TextView downloadingTextView;
	private TextView downloadedTextView;
	// 编辑布局
	private ProgressCtrlPanel progressCtrlPanel;
	private ProgressCtrlProxy editAllCtrlProxy;

	// 删除等布局
	private TextView deleteAll;
	private TextView cancelAll;
	private Context mContext;
	/**
	 * Read by DownloadListAdapter on every draw. onLoading, onSuccess and the delete methods
	 * reassign this field to the service's list rather than refilling it, so always read it
	 * through the field.
	 */
	private List<DownloadBean> mListDownload = new ArrayList<DownloadBean>();
	/**
	 * Backs DownloadedListAdapter and the play-on-tap handler; refreshed from the service in
	 * onServiceConnected, onSuccess and deleteAndRefreshDownloaded.
	 */
	private List<DownloadBean> mListDownloaded = new ArrayList<DownloadBean>();
	// 数据库
	private DBTools dbTools;
	// 当前下载的url
	private String currentDownloadUrl;
	/**
	 * mBytesWritten and mTotalSize hold the latest byte counts that onLoading reported for
	 * currentDownloadUrl. DownloadListAdapter draws the current row's progress from these fields,
	 * not from its bean.
	 */
	private int mBytesWritten ;
	private int mTotalSize ;
	// 当前播放视频信息
	private String programId;
	private String videoId;
	private String videoPic;
	// 返回键
	private ImageButton backArrow;
	// 内容栏　１
	private TextView downloadTitle;
	// 内容栏　２
	private Button checkBox;
	/**
	 * Null until onServiceConnected and again after onServiceDisconnected. Several click handlers
	 * and callbacks call it without a null check, so they must only run while the activity is
	 * bound.
	 */
	private VideoDownloadService mFileService;
	final int updateMessage = 100;
	int updateTime = 3000;
	// 下载任务与已下载页面切换标志
	private boolean flag = false;
	/**
	 * Binding is asynchronous, so onResume first draws the lists it already holds. This callback
	 * then reloads both lists from the service once the binder arrives, and flag (false for the
	 * in-progress tab, true for the finished tab) decides whether the in-progress empty-state
	 * views are refreshed.
	 */
	ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast requires the service's onBind to return a VideoDownloadService.XXBinder.
			mFileService = ((VideoDownloadService.XXBinder) service)
					.getService();
			// The callback is registered before chooseToDownload, so progress events from the
			// download that call starts reach this activity.
			mFileService.setDownloadCallBackInterface(VideosDownloadManagerActivity.this);
			mFileService.chooseToDownload();
			mListDownload = mFileService.getAllDownloadBean();
			mListDownloaded = mFileService.getAllDownloadedBean();
			downloadedAdapter.notifyDataSetChanged();
			downloadAdapter.notifyDataSetChanged();
			if (!flag) {
				
				loadDownloadingResources();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mFileService.setDownloadCallBackInterface(null);
			mFileService = null;
		}

	};
	private HashMap<String, View> lmap = new HashMap<String, View>();
	/**
	 * Set by onStorageBack when the bytes still to download exceed free space, and rechecked when
	 * a row's start button is tapped. While it is true, start taps only show a toast and the
	 * current row is drawn as paused.
	 */
	private boolean storageEmpty = false;
	/**
	 * Mirrors the last onBackNetFlag value. It starts true, so the current row is drawn as
	 * downloading until the service reports a lost connection.
	 */
	private boolean netFlag = true;

	/**
	 * 删除下载列表
	 * 
	 * @param url
	 */
	private void deleteDownloadedUrl(String url) {
		// Removes the first bean in mListDownload whose downloadPlayUrl equals url. If nothing
		// matches, the list is left unchanged. url must be non-null because equals is called on
		// it.
		DownloadBean temp = null;
		if (mListDownload != null && mListDownload.size() > 0) {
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
			downloadedAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Starting the service explicitly, not only binding it, keeps it alive after onPause
		// unbinds. This lets downloads go on while this screen is in the background.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_download_layout);
		mContext = this;
		dbTools = new DBTools(mContext);
		initView();
		startService(new Intent(this, VideoDownloadService.class));
	}
	
	/**
	 * 更新下载过程
	 * 
	 * @param url
	 */
	protected void updateDownloadInfo(String url, int bytesWritten,
			int totalSize) {
		// Updates every bean whose URL matches, with no break, and writes each one to the
		// database. downloadState becomes 1 only when the written count equals the total: 1048576
		// of 1048576 gives 1, 524288 of 1048576 gives 0.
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
	 * 更新下载数据保存路径
	 * 
	 * @param url
	 */
	private void updateDownloadPathInfo(String url, String path) {
		// Stores the save path on every bean with a matching URL, marks it finished, and persists
		// it through DBTools.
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

	/**
	 * 根据url获取DownloadBean
	 * 
	 * @param url
	 * @return
	 */
	private DownloadBean getDownLoadBean(String url) {
		// Linear search that returns the first bean with a matching URL, or null when the list is
		// empty or has no match.
		if (mListDownload != null && mListDownload.size() > 0) {
			for (DownloadBean downloadBean : mListDownload) {
				String downloadUrl = downloadBean.downloadPlayUrl;
				if (downloadUrl.equals(url)) {
					return downloadBean;
				}
			}
		}
		return null;
	}

	/**
	 * run redraws the in-progress list, then persists the progress fields last set by onLoading
	 * through updateDownloadInfo.
	 */
	class UpdateThread extends Thread {

		@Override
		public void run() {
			// notify list view
			downloadAdapter.notifyDataSetChanged();
			// update download progress in database
			updateDownloadInfo(currentDownloadUrl,mBytesWritten,mTotalSize);
			super.run();
		}

	}
	@Override
	protected void onPause() {
		// The callback is cleared before unbinding, so the service stops calling into a paused
		// activity. The unbind always runs, matching the bind made in every onResume.
		if (mFileService != null) {
			mFileService.setDownloadCallBackInterface(null);
		}
		unbindService(mServiceConnection);
		super.onPause();
	}
	@Override
	protected void onResume() {
		// BIND_AUTO_CREATE creates the service if it is not yet running. BIND_DEBUG_UNBIND makes
		// the system keep debugging information about unbind calls.
		bindService(new Intent(this, VideoDownloadService.class),
				mServiceConnection, BIND_AUTO_CREATE | BIND_DEBUG_UNBIND);
		setMemoryIndicator();
		// Restores the tab that was showing before the pause, using the lists held from the
		// previous binding until onServiceConnected replaces them.
		if (flag) {
			
			downloadList.setVisibility(View.GONE);
			downloadedList.setVisibility(View.VISIBLE);
			loadDownedResources();
		} else {
			downloadList.setVisibility(View.VISIBLE);
			downloadedList.setVisibility(View.GONE);
			loadDownloadingResources();
		}
		
		
		super.onResume();
	}

	/**
	 * 设置内存指示器
	 */
	private void setMemoryIndicator() {
		Long max = StorageUtil.getTotalExternalMemorySize();
		Long progress = StorageUtil.getAvailableExternalMemorySize();
		// StorageUtil sizes are in bytes. Dividing by 1024 three times gives GB text with at most
		// two decimals: 34359738368 bytes becomes "32".
		float max1 = max.floatValue() /1024f/1024f/1024f;
		float progress1 = progress.floatValue() /1024f/1024f/1024f;
		DecimalFormat df = new DecimalFormat("#.##");
		String maxText = df.format(max1);
		String progressText = df.format(progress1);
		String memoryText = getResources().getString(R.string.memory_text);
		String memoryInfo = String.format(memoryText, maxText, progressText);
		// The bar works in KB so the values fit an int. For a 32 GB card the max is 33554432, and
		// progress is used space, that is total minus available.
		memorySeekBar.setMax((int) (max / 1024L));
		memorySeekBar.setProgress((int) ((max.longValue() - progress
				.longValue()) / 1024L));
		memoryTextView.setText(memoryInfo);
	}

	private void loadDownedResources() {
		// With finished items, hides the placeholder and shows the edit button. With none, shows
		// the placeholder image and message, hides the edit button and resets its text color.
		if (mListDownloaded != null && mListDownloaded.size() > 0) {
			noResourceImage.setVisibility(View.GONE);
			noResourceLayout.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
			downloadedAdapter.notifyDataSetChanged();

		} else {
			checkBox.setTextColor(checkBox.getResources().getColor(
					R.color.edit_all_selected));
			downloadedList.setFocusable(true);
			noResourceImage.setVisibility(View.VISIBLE);
			noResourceImage.setBackgroundResource(R.drawable.no_collect);
			noResourceLayout.setVisibility(View.VISIBLE);
			noResoureTips.setText("暂无下载完成的影片");
			checkBox.setVisibility(View.GONE);
			downloadedAdapter.notifyDataSetChanged();
		}

	}
	private void loadDownloadingResources() {
		// Same empty-state handling as loadDownedResources, applied to the in-progress list and
		// its message.
		if (mListDownload != null && mListDownload.size() > 0) {
			noResourceImage.setVisibility(View.GONE);
			noResourceLayout.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
			downloadAdapter.notifyDataSetChanged();

		} else {
			checkBox.setTextColor(checkBox.getResources().getColor(
					R.color.edit_all_selected));
			downloadList.setFocusable(true);
			noResourceImage.setVisibility(View.VISIBLE);
			noResourceImage.setBackgroundResource(R.drawable.no_collect);
			noResourceLayout.setVisibility(View.VISIBLE);
			noResoureTips.setText("暂无下载中影片");
			checkBox.setVisibility(View.GONE);
			downloadAdapter.notifyDataSetChanged();
		}

	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	private void initView() {
		// Wires the two tab headers, back button, edit button, edit panel with its delete and
		// cancel actions, and both swipe lists.
		downloadingLayout = (RelativeLayout) findViewById(R.id.downloading_text_layout);
		downloadedLayout = (RelativeLayout) findViewById(R.id.downloaded_text_layout);
		downloadedTextView = (TextView) findViewById(R.id.downloaded_text);
		downloadedLayout.setOnClickListener(this);
		downloadingTextView = (TextView) findViewById(R.id.downloading_text);
		downloadingLayout.setOnClickListener(this);
		memorySeekBar = (SeekBar) findViewById(R.id.out_memory_indecate);
		memorySeekBar.setEnabled(false);
		memoryTextView = (TextView) findViewById(R.id.memory_indecate_textview);

		noResourceImage = (ImageView) findViewById(R.id.no_resource_flag);
		noResoureTips = (TextView) findViewById(R.id.no_resource_tips);
		noResourceLayout = (RelativeLayout) findViewById(R.id.no_resource_layout);
		backArrow = (ImageButton) findViewById(R.id.back);
		backArrow.setOnClickListener(this);
		downloadTitle = (TextView) findViewById(R.id.download_title);
		downloadTitle.setText(R.string.off_line_watch);
		checkBox = (Button) findViewById(R.id.edit_delete);
		checkBox.setOnClickListener(this);
		downloadControlBox = (CheckBox) findViewById(R.id.all_start_or_pause);
		// 编辑布局
		progressCtrlPanel = (ProgressCtrlPanel) findViewById(R.id.chooose_edit);
		progressCtrlPanel.setOnClickListener(this);
		editAllCtrlProxy = new ProgressCtrlProxy(progressCtrlPanel);
		// 编辑布局删除等布局
		deleteAll = (TextView) findViewById(R.id.delete_all);
		cancelAll = (TextView) findViewById(R.id.cancel);
		deleteAll.setOnClickListener(this);
		cancelAll.setOnClickListener(this);
		// 下载任务步骤
		downloadList = (SwipeMenuListView) findViewById(R.id.download_list);
		downloadedList = (SwipeMenuListView) findViewById(R.id.downloaded_list);
		downloadAdapter = new DownloadListAdapter(mContext);
		// Each row's swipe menu has one 90dp-wide delete item with a 14-size white title. Its
		// index is 0, so the click handlers below ignore any other index.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(R.drawable.right_item_delete_btn_selector);
				openItem.setWidth(dp2px(90));
				openItem.setTitle("删除");
				openItem.setTitleSize(14);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		downloadList.setMenuCreator(creator);
		downloadList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// The swipe position is kept until the user confirms, and then used as the
					// index to delete. The list must not shift between the swipe and the
					// confirmation.
					createDeleteDialog(mContext,position);
					break;

				default:
					break;
				}
			}
		});
		downloadList.setAdapter(downloadAdapter);
		
		// Looks up the same view id again, so downloadedList still refers to the same list view.
		downloadedList = (SwipeMenuListView) findViewById(R.id.downloaded_list);
		downloadedAdapter = new DownloadedListAdapter(mContext);
		SwipeMenuCreator creatorDownloaded = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(R.drawable.right_item_delete_btn_selector);
				openItem.setWidth(dp2px(90));
				openItem.setTitle("删除");
				openItem.setTitleSize(14);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		downloadedList.setMenuCreator(creatorDownloaded);
		downloadedList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					createDeleteDialog(mContext,position);
					break;

				default:
					break;
				}
			}
		});
		downloadedList.setAdapter(downloadedAdapter);
		downloadedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				// position indexes mListDownloaded, so it must match what DownloadedListAdapter
				// drew. The saved file path goes into both videoSourcePath and
				// smallWindownPlayUrl, so the player opens the local copy.
				DownloadBean downloadBean = mListDownloaded.get(position);
				programId = downloadBean.programId;
				videoId = downloadBean.videoId;
				videoPic = downloadBean.downloadPic;
				VideoBean.Video mVideo = new VideoBean.Video();
				mVideo.videoSourcePath = downloadBean.savePath;
				mVideo.videoImgPath = downloadBean.downloadPic;
				mVideo.videoName = downloadBean.downloadName;
				mVideo.videoId = downloadBean.videoId;
				mVideo.videoTitle = downloadBean.downloadSubTitle;
				Intent intent = new Intent(mContext,VideoPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putSerializable("currentVideo", mVideo);
				bundle.putString("program_id", programId);
				bundle.putString("anthology_type", downloadBean.anthologyType);
				bundle.putString("video_id", videoId);
				bundle.putString("video_pic", videoPic);
				bundle.putBoolean("formSmallWindown", true);
				bundle.putString("smallWindownPlayUrl",downloadBean.savePath);
				bundle.putInt("playMark", 0);

				
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 删除操作，刷新下载列表
	 * 
	 * @param index
	 */
	private void deleteAndRefresh(int index) {

		// Steps in order: remove the bean locally, delete its saved file, remove it from the
		// service by URL, delete its database row, then remove it from the service by videoId.
		// Afterwards the list is reloaded from the service. An empty list skips all of this, and
		// only the visible tab's empty-state views are refreshed.
		if (mListDownload != null && mListDownload.size() > 0) {
			DownloadBean downloadBean = mListDownload.get(index);
			String deleteUrl = downloadBean.downloadPlayUrl;
			mListDownload.remove(index);
			String savePath = downloadBean.savePath;
			if (!TextUtils.isEmpty(savePath)) {
				File downloadFile = new File(savePath);
				if (downloadFile.exists()) {
					downloadFile.delete();
				}
			}
			mFileService.deleteDownload(deleteUrl);
			dbTools.deleteDownloadChoosed(downloadBean.videoId);
			mFileService.deleteDownloadWithId(downloadBean.videoId);
			// If the deleted item was the active download, the service picks the first remaining
			// one. getCurrentDownloadUrl must not return null here, because equals is called on
			// it.
			if (mFileService.getCurrentDownloadUrl().equals(deleteUrl)) {
				mFileService.chooseFirstToDownload();
			}
			mListDownload = mFileService.getAllDownloadBean();
			downloadAdapter.notifyDataSetChanged();
		}
		if (downloadList.getVisibility() == View.VISIBLE) {
			//刷新下载中
			loadDownloadingResources();
		}else{
			//刷新下载完成列表
			loadDownedResources();
		}
		
	}
	
	/**
	 * Same removal as deleteAndRefresh but for finished items. It neither removes the item by
	 * videoId nor chooses a next download, and then reloads mListDownloaded from the service.
	 */
	private void deleteAndRefreshDownloaded(int index){
		if (mListDownloaded != null && mListDownloaded.size() > 0) {
			DownloadBean downloadBean = mListDownloaded.get(index);
			String deleteUrl = downloadBean.downloadPlayUrl;
			mListDownloaded.remove(index);
			String savePath = downloadBean.savePath;
			if (!TextUtils.isEmpty(savePath)) {
				File downloadFile = new File(savePath);
				if (downloadFile.exists()) {
					downloadFile.delete();
				}
			}
			mFileService.deleteDownload(deleteUrl);
			dbTools.deleteDownloadChoosed(downloadBean.videoId);
			mListDownloaded = mFileService.getAllDownloadedBean();
			downloadedAdapter.notifyDataSetChanged();
		}
		if (downloadList.getVisibility() == View.VISIBLE) {
			//刷新下载中
			loadDownloadingResources();
		}else{
			//刷新下载完成列表
			loadDownedResources();
		}
	}
	/**
	 * 删除全部下载数据
	 */
	private void deleteAllDownloads() {
		// For every in-progress bean it deletes the file, pauses and then deletes the bean in the
		// service, and drops its database row. It then rereads the service's list and calls itself
		// again while that list is not empty, so it returns only once the service reports no
		// in-progress beans. With no bound service it does nothing.
		if (mFileService != null) {
			if (mListDownload != null && mListDownload.size() > 0) {
				for (DownloadBean downloadBean : mListDownload) {
					String downloadUrl = downloadBean.downloadPlayUrl;
					String savePath = downloadBean.savePath;
					if (!TextUtils.isEmpty(savePath)) {
						File downloadFile = new File(savePath);
						if (downloadFile.exists()) {
							downloadFile.delete();
						}
					}
					mFileService.pauseDownload(downloadUrl);
					mFileService.deleteDownload(downloadUrl);
					dbTools.deleteDownloadChoosed(downloadBean.videoId);
				}
			}
			mListDownload = mFileService.getAllDownloadBean();
			if (mListDownload != null && mListDownload.size() > 0) {
				deleteAllDownloads();
			}
		}

	}

	/**
	 * Which list the position belongs to is decided when the user confirms, by checking which list
	 * is visible at that moment.
	 */
	private void createDeleteDialog(Context mContext,final int position) {
		// 删除确认弹窗
		AppDialog deleteTipsDialog = new AppDialog(mContext);
		deleteTipsDialog.setOnItemClickListener(new AppDialog.OnItemClickListener() {
			@Override
			public void itemClick(int type) {
				switch (type) {
				case AppDialog.TYPE_ITEM_OK:
					// The visible list selects the delete path: in-progress rows go to
					// deleteAndRefresh, finished rows to deleteAndRefreshDownloaded.
					if (downloadList.getVisibility() == View.VISIBLE) {
						deleteAndRefresh(position);
					}else{
						deleteAndRefreshDownloaded(position);
					}

					break;

				default:
					break;
				}
			}
		});
		deleteTipsDialog.show(mContext.getString(R.string.prompt),
				mContext.getString(R.string.delete_tips));
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;
		// The edit button does not open the panel. It asks for confirmation and then deletes every
		// entry in the visible tab through deleteAllDownload.
		case R.id.edit_delete:
			// 点击编辑按钮
			AppAlertDialog alertDialog = new AppAlertDialog(mContext,
					new AppAlertDialog.OnItemClickListener() {

						@Override
						public void itemClick(int type) {
							switch (type) {
							case AppDialog.TYPE_ITEM_OK:
								deleteAllDownload();
								break;

							default:
								break;
							}
						}
					});
			alertDialog.show();
			break;
		case R.id.chooose_edit:

			// Tapping the panel itself hides it only when it is visible, and restores the edit
			// button color and list focus.
			if (progressCtrlPanel.getVisibility() == View.VISIBLE) {
				editAllCtrlProxy.animateHide();
				checkBox.setTextColor(checkBox.getResources().getColor(
						R.color.edit_all_selected));
				downloadList.setFocusable(true);
			}
			break;
		// Deletes without a confirmation dialog, unlike the edit button.
		case R.id.delete_all:
			// 点击编辑,全部删除
			deleteAllDownload();
			break;
		case R.id.cancel:
			// 点击编辑。点击取消

			editAllCtrlProxy.animateHide();
			checkBox.setTextColor(checkBox.getResources().getColor(
					R.color.edit_all_selected));
			downloadList.setFocusable(true);
			break;

		// Switching tabs swaps the header colors and list visibility, records the choice in flag
		// for onResume and onServiceConnected, and reloads that tab's empty state.
		case R.id.downloaded_text_layout:
			downloadingTextView.setTextColor(mContext.getResources().getColor(R.color.text_title_color));
			downloadedTextView.setTextColor(mContext.getResources().getColor(R.color.text_title_press_color));
			downloadList.setVisibility(View.GONE);
			downloadedList.setVisibility(View.VISIBLE);
			flag = true;

			loadDownedResources();
			break;
		case R.id.downloading_text_layout:
			downloadingTextView.setTextColor(mContext.getResources().getColor(R.color.text_title_press_color));
			downloadedTextView.setTextColor(mContext.getResources().getColor(R.color.text_title_color));
			downloadList.setVisibility(View.VISIBLE);
			downloadedList.setVisibility(View.GONE);
			flag = false;
			loadDownloadingResources();
			break;
		default:
			break;
		}
	}

	/**
	 * The visible list decides the scope. On the in-progress tab, service deleteAll runs before
	 * the per-item cleanup in deleteAllDownloads.
	 */
	public void deleteAllDownload() {
		if (downloadList.getVisibility() == View.VISIBLE) {
			mFileService.deleteAll();
			deleteAllDownloads();
			editAllCtrlProxy.animateHide();
			loadDownloadingResources();
		}else{
			// 点击编辑,全部删除
			if (mListDownloaded != null && mListDownloaded.size() != 0) {
				// On the finished tab, each saved file and database row is removed and
				// mListDownloaded is cleared locally, with no service call. If the list is already
				// empty, nothing happens and the panel stays as it is.
				for (DownloadBean downloadBean : mListDownloaded) {
					
					String savePath = downloadBean.savePath;
					if (!TextUtils.isEmpty(savePath)) {
						File downloadFile = new File(savePath);
						if (downloadFile.exists()) {
							downloadFile.delete();
						}
					}
					dbTools.deleteDownloadChoosed(downloadBean.videoId);
				}
				mListDownloaded.clear();
				

				editAllCtrlProxy.animateHide();
				loadDownedResources();
			}
		}
		
		
	}

	/**
	 * For the edit id, it slides the panel in or out and toggles list focus and the edit text
	 * color. For all_start_or_pause, it only swaps the label between the start-all and stop-all
	 * texts.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.edit_delete:
			// 点击编辑,显示或隐藏删除按钮
			if (isChecked) {
				editAllCtrlProxy.animateShow();
				checkBox.setTextColor(checkBox.getResources().getColor(
						R.color.edit_all_not_selected));
				downloadList.setFocusable(false);
			} else {
				editAllCtrlProxy.animateHide();
				checkBox.setTextColor(checkBox.getResources().getColor(
						R.color.edit_all_selected));
				downloadList.setFocusable(true);
			}
			break;
		case R.id.all_start_or_pause:
			if (isChecked) {
				downloadControlBox.setText(R.string.all_stop);
			} else {
				downloadControlBox.setText(R.string.all_start);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Converts using the display density: 90 dp at density 2.0 gives 180 px, with the fraction
	 * truncated by the cast.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	public class DownloadListAdapter extends BaseAdapter {

		private Context mContext;

		public DownloadListAdapter(Context context) {
			mContext = context;

		}

		@Override
		public int getCount() {

			// A null list counts as zero rows, so the list can draw before any service data
			// arrives. getItem and getView still index the list directly.
			return mListDownload != null && mListDownload.size() > 0 ? mListDownload
					.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {

			return mListDownload.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// All row data is read up front from the bean at this position. Progress values are
			// bytes.
			final DownloadBean downloadBean = mListDownload.get(position);
			String url = downloadBean.downloadPlayUrl;
			String videoPic = downloadBean.downloadPic;
			String videoName = downloadBean.downloadName;
			String videoSubtitle = downloadBean.downloadSubTitle;
			int downloadProgress = downloadBean.downloadLength;
			int downMax = downloadBean.length;
			final ViewHolder holder;
			// A view is inflated only when the list has none to recycle. The holder is stored in
			// its tag, so recycled rows reuse the looked-up children.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.download_item_layout, null);
				holder.wholeView = convertView;
				holder.customImageView = (CustomImageView) convertView
						.findViewById(R.id.video_img);
				// 下载按钮集合
				holder.pauseImageButton = (ImageButton) convertView
						.findViewById(R.id.pause_button);
				holder.resumeImageButton = (ImageButton) convertView
						.findViewById(R.id.resume_button);
				holder.waitImageButton = (ImageButton) convertView
						.findViewById(R.id.wait_button);
				// 下载信息提示
				holder.loadInfoTextView = (TextView) convertView
						.findViewById(R.id.load_info);
				// 进度条
				holder.downloadSeekBar = (SeekBar) convertView
						.findViewById(R.id.download_progress);
				// 名字和子标题
				holder.videoNameTextView = (TextView) convertView
						.findViewById(R.id.download_item_name);

				holder.videoNameSubtitle = (TextView) convertView
						.findViewById(R.id.download_item_subtitle);
				// 进度提示信息
				holder.progressTextView = (TextView) convertView
						.findViewById(R.id.download_progress_info);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				// 每次绑定都重设监听，使其用的是本行当前的 downloadBean
				holder.pauseImageButton
						.setOnClickListener(new View.OnClickListener() {

							// Shown while a row is paused or waiting, this button starts that
							// row's download. It acts only when downloadState is 0: it switches to
							// the downloading look, calls continueMessage, pauses the currently
							// active URL, then calls startDownload when no bytes exist yet, or
							// continueDownload otherwise.
							@Override
							public void onClick(View v) {
								// 空间可能已腾出：按现在的可用空间再判断
								storageEmpty = storageEmpty && (long) (downloadBean.length - downloadBean.downloadLength) > StorageUtil.getAvailableExternalMemorySize();
								// The recheck above can only clear storageEmpty, never set it. For
								// example, 700 MB total with 200 MB done leaves 500 MB to fetch,
								// and with 2 GB free the flag becomes false and the start goes
								// ahead.
								if (storageEmpty) {
									Toast.makeText(mContext, "可用空间不足", Toast.LENGTH_SHORT).show();
								}else if(!netFlag){
									Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
								} else {
									if (downloadBean.downloadState == 0) {
										
										holder.resumeImageButton
												.setVisibility(View.VISIBLE);
										holder.pauseImageButton
												.setVisibility(View.GONE);
										holder.waitImageButton
												.setVisibility(View.GONE);
										holder.loadInfoTextView.setText("下载中");
										mFileService.continueMessage();
										mFileService
												.pauseDownload(currentDownloadUrl);
										if (downloadBean.downloadLength == 0) {

											mFileService
													.startDownload(downloadBean.downloadPlayUrl);
										} else {
											mFileService
													.continueDownload(downloadBean.downloadPlayUrl);
										}
									}

								}
							}
						});
				// Shown while a row is downloading, this button pauses it after removeMessages.
				holder.resumeImageButton
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (storageEmpty) {
									Toast.makeText(mContext, "可用空间不足", Toast.LENGTH_SHORT).show();
								}else if(!netFlag){
									Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
								}  else {
									holder.resumeImageButton
											.setVisibility(View.GONE);
									holder.pauseImageButton
											.setVisibility(View.VISIBLE);
									holder.waitImageButton
											.setVisibility(View.GONE);
									holder.loadInfoTextView.setText("暂停中");

									String tempUrl = downloadBean.downloadPlayUrl;

									
									mFileService.removeMessages();
									mFileService.pauseDownload(tempUrl);
									List<DownloadBean> downloadBeans = mFileService.getAllDownloadBean();
									// If this row is the service's only bean and also its current
									// download, nothing else is selected. Otherwise the service is
									// asked to pick its first bean to download.
									if (downloadBeans != null && downloadBeans.size() == 1
											&& downloadBeans.get(0).downloadPlayUrl.equals(tempUrl)
											&& tempUrl.equals(mFileService.getCurrentDownloadUrl())) {
										
									}else{
										mFileService.chooseFirstToDownload();
									}
								}

							}
						});

			// 设置数据
			holder.customImageView.setImageHttpUrl(videoPic);
			holder.videoNameTextView.setText(videoName);
			holder.videoNameSubtitle.setText(videoSubtitle);
			// 设置进度
			if (url.equals(currentDownloadUrl)) {
				// The row of the active download takes its progress from the activity fields. Lost
				// network or full storage draws it as paused, and any other state draws it as
				// downloading.
				if (!netFlag) {
					holder.resumeImageButton
					.setVisibility(View.GONE);
				holder.pauseImageButton
					.setVisibility(View.VISIBLE);
				holder.waitImageButton
					.setVisibility(View.GONE);
				holder.loadInfoTextView.setText("暂停中");
				}else if (storageEmpty) {
					holder.resumeImageButton
						.setVisibility(View.GONE);
					holder.pauseImageButton
						.setVisibility(View.VISIBLE);
					holder.waitImageButton
						.setVisibility(View.GONE);
					holder.loadInfoTextView.setText("暂停中");
				}else{
					// 如果是当前下载，则显示进度
					holder.resumeImageButton
					.setVisibility(View.VISIBLE);
				holder.pauseImageButton
					.setVisibility(View.GONE);
				holder.waitImageButton
					.setVisibility(View.GONE);
				holder.loadInfoTextView.setText("下载中");
				}
				
				holder.downloadSeekBar
						.setMax(mTotalSize);
				holder.downloadSeekBar
						.setProgress(mBytesWritten);
				// The seek bar holds bytes, so both values are shown in MB: 52428800 of 104857600
				// gives "50 M/ 100M".
				float max = holder.downloadSeekBar.getMax()
						/ 1024f / 1024f ;
				float progressDownload = holder.downloadSeekBar
						.getProgress() / 1024f / 1024f;
				DecimalFormat df = new DecimalFormat("#.##");
				String progressText = df.format(progressDownload) + " M/ "
						+ df.format(max) + "M";
				holder.progressTextView.setText(progressText);
			} else {
				holder.resumeImageButton.setVisibility(View.GONE);
				holder.pauseImageButton.setVisibility(View.VISIBLE);
				if (downMax > 0) {
					holder.downloadSeekBar.setMax(downMax);
					holder.downloadSeekBar.setProgress(downloadProgress);
					float max = holder.downloadSeekBar.getMax()
							/ 1024f / 1024f ;
					float progressDownload = holder.downloadSeekBar
							.getProgress() / 1024f / 1024f;
					DecimalFormat df = new DecimalFormat("#.##");
					String progressText = df.format(progressDownload) + " M/ "
							+ df.format(max) + "M";
					holder.progressTextView.setText(progressText);
				}

				// State 0 with no bytes shows the waiting icon. State 0 with some bytes shows
				// paused. Any other state hides all buttons and shows the finished text.
				if (downloadBean.downloadState == 0) {
					if (downloadBean.downloadLength == 0) {
						holder.resumeImageButton.setVisibility(View.GONE);
						holder.pauseImageButton.setVisibility(View.GONE);
						holder.waitImageButton.setVisibility(View.VISIBLE);
						holder.loadInfoTextView.setText("等待中");
					}else{
						holder.resumeImageButton
						.setVisibility(View.GONE);
						holder.pauseImageButton
							.setVisibility(View.VISIBLE);
						holder.waitImageButton
							.setVisibility(View.GONE);
						holder.loadInfoTextView.setText("暂停中");
					}
				} else {
					holder.resumeImageButton.setVisibility(View.GONE);
					holder.pauseImageButton.setVisibility(View.GONE);
					
					holder.waitImageButton.setVisibility(View.GONE);
					holder.loadInfoTextView.setText("下载完成");
				}
			}
			return convertView;
		}

		public class ViewHolder {
			private View wholeView;
			private CustomImageView customImageView;
			private ImageButton pauseImageButton;
			private ImageButton resumeImageButton;
			private ImageButton waitImageButton;
			private TextView loadInfoTextView;
			private SeekBar downloadSeekBar;
			private TextView videoNameTextView;
			private TextView videoNameSubtitle;
			private TextView progressTextView;
		}
	}
	
	/**
	 * 已下载列表
	 */
	public class DownloadedListAdapter extends BaseAdapter {

		private Context mContext;
		private HashMap<String, View> lmap = new HashMap<String, View>();
		public DownloadedListAdapter(Context context) {
			mContext = context;

		}

		@Override
		public int getCount() {

			return mListDownloaded != null && mListDownloaded.size() > 0 ? mListDownloaded
					.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {

			return mListDownloaded.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		/**
		 * Binds only the picture, name and subtitle. The wait icon and status text are hidden
		 * once, when a row is inflated, and the other buttons and the progress bar keep their
		 * layout defaults.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final DownloadBean downloadBean = mListDownloaded.get(position);
			String downloadPlayUrl = downloadBean.downloadPlayUrl;
			String videoPic = downloadBean.downloadPic;
			String videoName = downloadBean.downloadName;
			String videoSubtitle = downloadBean.downloadSubTitle;
			
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.download_item_layout, null);
				holder.wholeView = convertView;
				holder.customImageView = (CustomImageView) convertView
						.findViewById(R.id.video_img);
				// 下载按钮集合
				holder.pauseImageButton = (ImageButton) convertView
						.findViewById(R.id.pause_button);
				holder.resumeImageButton = (ImageButton) convertView
						.findViewById(R.id.resume_button);
				holder.waitImageButton = (ImageButton) convertView
						.findViewById(R.id.wait_button);
				holder.waitImageButton.setVisibility(View.GONE);
				// 下载信息提示
				holder.loadInfoTextView = (TextView) convertView
						.findViewById(R.id.load_info);
				holder.loadInfoTextView.setVisibility(View.GONE);
				// 进度条
				holder.downloadSeekBar = (SeekBar) convertView
						.findViewById(R.id.download_progress);
				// 名字和子标题
				holder.videoNameTextView = (TextView) convertView
						.findViewById(R.id.download_item_name);

				holder.videoNameSubtitle = (TextView) convertView
						.findViewById(R.id.download_item_subtitle);
				// 进度提示信息
				holder.progressTextView = (TextView) convertView
						.findViewById(R.id.download_progress_info);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// 设置数据
			holder.customImageView.setImageHttpUrl(videoPic);
			holder.videoNameTextView.setText(videoName);
			holder.videoNameSubtitle.setText(videoSubtitle);
			return convertView;
		}

		public class ViewHolder {
			private View wholeView;
			private CustomImageView customImageView;
			private ImageButton pauseImageButton;
			private ImageButton resumeImageButton;
			private ImageButton waitImageButton;
			private TextView loadInfoTextView;
			private SeekBar downloadSeekBar;
			private TextView videoNameTextView;
			private TextView videoNameSubtitle;
			private TextView progressTextView;
		}
	}

	@Override
	public void onDownStart() {

	}

	@Override
	public void onAdd(String strMsg, Boolean isInterrupt) {

	}

	@Override
	public void onLoading(String url, int bytesWritten, int totalSize) {
		// Called on each progress report. It stores the counts for the active URL, replaces
		// mListDownload with the service's current list, and redraws, so row order and states
		// follow the service.
		currentDownloadUrl = url;
		mBytesWritten = bytesWritten;
		mTotalSize = totalSize;
		if (mListDownload != null) {
			mListDownload.clear();
		}
		mListDownload = mFileService.getAllDownloadBean();
		downloadAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(String url, String filePath) {
		// A finished download changes free space and moves between lists, so the storage gauge and
		// both lists are reloaded from the service.
		setMemoryIndicator();
		if (mListDownload != null) {
			mListDownload.clear();
		}
		mListDownload = mFileService.getAllDownloadBean();
		downloadAdapter.notifyDataSetChanged();
		
		if (mListDownloaded != null) {
			mListDownloaded.clear();
		}
		mListDownloaded = mFileService.getAllDownloadedBean();
		downloadedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String url, String strMsg) {

	}

	@Override
	public void onDownFinish(String strMsg) {

	}

	@Override
	public void onDownStop() {

	}

	@Override
	public void onStorageBack(String rootPath,int bytesWritten, int totalSize) {
		File file = new File(rootPath);
		// Bytes still to fetch equal the total minus the bytes written. With 800 MB total and 300
		// MB written, 500 MB remain, and if only 400 MB are free everything pauses.
		Long downloadLength = (long) (totalSize-bytesWritten);
		Long progress = StorageUtil.getAvailableExternalMemorySize();
		// The !storageEmpty guard shows the toast and pauses the service only once, not on every
		// report, until a start tap clears the flag.
		if (downloadLength > progress&&!storageEmpty) {
			storageEmpty = true;
			
			Toast.makeText(mContext, "可用空间不足", Toast.LENGTH_SHORT).show();
			downloadAdapter.notifyDataSetChanged();
			mFileService.pauseAllDownload();
			mFileService.removeMessages();
		}
		
		
	}

	@Override
	public void onBackNetFlag(boolean flag) {
		netFlag = flag;
		// On loss of network, all downloads are paused. The redraw runs in both cases, so the
		// active row switches between the paused and downloading looks.
		if (!netFlag) {
			mFileService.pauseAllDownload();
			
		}
		downloadAdapter.notifyDataSetChanged();
	}
}
