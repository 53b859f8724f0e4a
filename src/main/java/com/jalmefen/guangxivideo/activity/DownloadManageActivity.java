/*
 * Shows the offline-watch screen, which lists downloads owned by a bound FileService and lets the
 * user play, pause or resume a download, swipe-delete one, or delete them all. onResume binds the
 * service and registers a receiver for DOWNLOAD_UPDATE broadcasts, and onPause undoes both, so
 * live updates only arrive while the screen is resumed. When the service connects, its download
 * list becomes mListDownload, which the inner adapter reads directly. Each broadcast either
 * reloads that list on completion or passes the active video's byte counters to the adapter for
 * redrawing. The adapter keeps a per-video running/paused flag map; getView rewrites it and each
 * row's control button flips it.
 */
package com.jalmefen.guangxivideo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.download.DownloadBean;
import com.jalmefen.guangxivideo.download.FileService;
import com.jalmefen.guangxivideo.swipeview.SwipeMenu;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuCreator;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuItem;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuLayout;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuListView;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.ProgressCtrlPanel;
import com.jalmefen.guangxivideo.utils.ProgressCtrlProxy;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.CustomImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 离线观看页面
 */
public class DownloadManageActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = DownloadManageActivity.class.getSimpleName();
	private TextView noResoureTips;
	private ImageView noResourceImage;
	private DBTools dbTools;
	private Context mContext;
	private RelativeLayout noResourceLayout;
	private SwipeMenuListView downloadList;
	private DownloadListAdapter adapter;
	private ImageButton backArrow;
	private TextView downloadTitle;
	private CheckBox checkBox;
	private CheckBox downloadControlBox;
	private TextView deleteAll;
	private TextView cancelAll;
	private ProgressCtrlProxy editAllCtrlProxy;
	private ProgressCtrlPanel progressCtrlPanel;
	/**
	 * Shared by the adapter, the receiver and the click handlers; it is usually replaced wholesale
	 * with the service's list, but single and bulk deletes change it in place. It starts empty, so
	 * the list shows no rows until the service connects.
	 */
	private List<DownloadBean> mListDownload = new ArrayList<DownloadBean>();
	private boolean mIsNewDownData;
	/**
	 * Null until onServiceConnected and again after onServiceDisconnected; every caller in this
	 * class checks for null before using it.
	 */
	private FileService mFileService;
	private ImageView chooseBackView;// 背景灰蒙
	/**
	 * Filled from the tapped row just before the player is launched with them as extras.
	 */
	private String programId,videoId,videoPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_download_layout);
		mContext = this;
		dbTools = new DBTools(mContext);
		// Defaults to false when the launching intent carries no such extra.
		mIsNewDownData = getIntent().getBooleanExtra("new_down_data", false);// 标识是否有新的下载数据
		initView();
	}

	/**
	 * On connect, swaps in the service's full download list and redraws; on disconnect, clears the
	 * reference so the null checks elsewhere skip service calls.
	 */
	ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mFileService = ((FileService.XXBinder) service).getService();
			mListDownload = mFileService.getAllDownloadBean();
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mFileService = null;
		}
	};

	@Override
	protected void onPause() {
		// Mirrors onResume's register and bind; unregisterReceiver throws IllegalArgumentException
		// for a receiver that is not registered, so these calls must stay paired with onResume.
		unbindService(mServiceConnection);
		unregisterReceiver(mReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.DOWNLOAD_UPDATE);
		registerReceiver(mReceiver, filter);
		// BIND_AUTO_CREATE starts the service if needed; the connection completes asynchronously,
		// so the list refresh happens later in onServiceConnected, not here.
		bindService(new Intent(this, FileService.class), mServiceConnection,
				Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
		Log.d(TAG, "mFileService==" + mFileService);
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Drops the dimming overlay's drawables while the screen is not visible.
		releaseImageViews();
		super.onStop();
	}

	private void releaseImageViews() {
		releaseImageView(chooseBackView);
	}

	@SuppressLint("NewApi")
	private void releaseImageView(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable != null) {
			drawable.setCallback(null);
		}
		imageView.setImageDrawable(null);
		imageView.setBackground(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		chooseBackView = (ImageView) findViewById(R.id.choose_back);
		noResourceImage = (ImageView) findViewById(R.id.no_resource_flag);
		noResoureTips = (TextView) findViewById(R.id.no_resource_tips);
		noResourceLayout = (RelativeLayout) findViewById(R.id.no_resource_layout);
		backArrow = (ImageButton) findViewById(R.id.back);
		backArrow.setOnClickListener(this);
		downloadTitle = (TextView) findViewById(R.id.download_title);
		downloadTitle.setText(R.string.off_line_watch);
		checkBox = (CheckBox) findViewById(R.id.edit_delete);
		checkBox.setOnCheckedChangeListener(this);
		downloadControlBox = (CheckBox) findViewById(R.id.all_start_or_pause);
		downloadControlBox.setOnCheckedChangeListener(this);
		progressCtrlPanel = (ProgressCtrlPanel) findViewById(R.id.chooose_edit);
		progressCtrlPanel.setOnClickListener(this);
		// The proxy drives the animated show and hide of the edit panel used by the edit checkbox
		// and the cancel, delete-all and panel taps.
		editAllCtrlProxy = new ProgressCtrlProxy(progressCtrlPanel);
		deleteAll = (TextView) findViewById(R.id.delete_all);
		cancelAll = (TextView) findViewById(R.id.cancel);
		deleteAll.setOnClickListener(this);
		cancelAll.setOnClickListener(this);
		downloadList = (SwipeMenuListView) findViewById(R.id.download_list);
		adapter = new DownloadListAdapter(mContext);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 创建一侧菜单“删除”
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackground(R.drawable.list_item_delete_back);
				// Converts 90 dp to pixels for the current screen; at density 2.0 this gives 180
				// px.
				openItem.setWidth(dp2px(90));
				openItem.setTitle("删除");
				openItem.setTitleSize(20);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		downloadList.setMenuCreator(creator);
		downloadList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index is the position of the tapped menu item; only one item, delete, is added
				// above, so any other index does nothing.
				switch (index) {
					// 注：选择删除一项后，程序暂停或者下一任务，确定删除后刷新list
					case 0:
						// Nothing is removed until the user confirms in the dialog.
						createDeleteDialog(mContext, position);
						break;
				}
			}
		});

		downloadList.setAdapter(adapter);

	}

	/**
	 * Requires a valid index into mListDownload. If the row is the one the service is actively
	 * downloading, that download is stopped and the next task started before the row's database
	 * record, file and list entry are removed.
	 */
	private void deleteAndRefresh(int position) {
		if (mFileService != null && !mFileService.isPause()
				&& mListDownload.get(position).videoId.equals(mFileService.getCurrentVideoId())) {
			mFileService.pause();
			mFileService.resumeNextDown();//停掉并清除当前下载器，下一个任务才能开始
			mFileService.delete(mListDownload.get(position).videoId);//先删记录，免得下一个任务又选到它
			mFileService.download(false, null);
		}
		String videoId = mListDownload.get(position).videoId;
		dbTools.deleteDownloadChoosed(videoId);
		String savePath = mListDownload.get(position).savePath;
		// A row with no save path has no file to remove.
		File downloadFile = savePath == null ? null : new File(savePath);
		if (downloadFile != null && downloadFile.exists()) {
			downloadFile.delete();
		}

		// Removal by index happens last, after position has been used for every lookup above.
		mListDownload.remove(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing when there is no service or it is already paused; otherwise pauses and releases
	 * the shared static downloader.
	 */
	private void stopFileService() {
		if (mFileService != null && !mFileService.isPause()) {
			mFileService.pause();
			if (FileService.downloader != null) {
				FileService.downloader.release();
			}
		}
	}

	/**
	 * The negative button only closes the dialog; outside taps are ignored, though the back key
	 * can still cancel it.
	 */
	private void createDeleteDialog(Context context, final int position) {
		AlertDialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(context.getString(R.string.delete_dialog))
				.setMessage(context.getString(R.string.delete_tips))
				.setPositiveButton(R.string.yes_delete, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteAndRefresh(position);
					}
				}).setNegativeButton(R.string.no_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Removes every row's database record, empties the list, stops the running download,
			// then closes the edit panel and shows the empty-state image and tip.
			case R.id.delete_all:
				if (mListDownload != null) {
					for (DownloadBean downloadBean : mListDownload) {
						dbTools.deleteDownloadChoosed(downloadBean.videoId);
					}
					mListDownload.clear();
				}
				stopFileService();
				adapter.notifyDataSetChanged();
				// Hide panel, hide overlay, restore checkbox colour and make the list focusable
				// again: the same exit-edit steps appear in cancel, the panel tap and the
				// unchecked edit checkbox, and they should be changed together.
				editAllCtrlProxy.animateHide();
				chooseBackView.setVisibility(View.GONE);
				checkBox.setTextColor(checkBox.getResources().getColor(R.color.edit_all_selected));
				downloadList.setFocusable(true);
				noResourceImage.setVisibility(View.VISIBLE);
				noResourceImage.setBackgroundResource(R.drawable.no_collect);
				noResourceLayout.setVisibility(View.VISIBLE);
				noResoureTips.setText("暂无下载影片");
				checkBox.setVisibility(View.GONE);
				break;
			case R.id.cancel:
				editAllCtrlProxy.animateHide();
				chooseBackView.setVisibility(View.GONE);
				checkBox.setTextColor(checkBox.getResources().getColor(R.color.edit_all_selected));
				downloadList.setFocusable(true);
				break;
			case R.id.back:
				finish();
				break;
			case R.id.chooose_edit:
				// A tap on the panel closes edit mode only while the panel is visible.
				if (progressCtrlPanel.getVisibility() == View.VISIBLE) {
					editAllCtrlProxy.animateHide();
					chooseBackView.setVisibility(View.GONE);
					checkBox.setTextColor(checkBox.getResources().getColor(R.color.edit_all_selected));
					downloadList.setFocusable(true);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The edit checkbox enters or leaves edit mode; the start/pause-all checkbox only swaps
		// its own label and makes no service calls.
		switch (buttonView.getId()) {
			case R.id.edit_delete:
				if (isChecked) {
					editAllCtrlProxy.animateShow();
					chooseBackView.setVisibility(View.VISIBLE);
					checkBox.setTextColor(checkBox.getResources().getColor(R.color.edit_all_not_selected));
					downloadList.setFocusable(false);
				} else {
					editAllCtrlProxy.animateHide();
					chooseBackView.setVisibility(View.GONE);
					checkBox.setTextColor(checkBox.getResources().getColor(R.color.edit_all_selected));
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

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * A "down_state" of 1 marks a finished download and reloads the whole list. Any other value is
	 * a progress tick, skipped while SwipeMenuLayout.isFling is true or no service is bound.
	 * Missing extras read as 0.
	 */
	public BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.DOWNLOAD_UPDATE.equals(action)) {
				int downloadState = intent.getIntExtra("down_state", 0);// 是否下载完成的标识
				if (downloadState == 1) { // 完成
					if (mFileService != null) {
						mListDownload = mFileService.getAllDownloadBean();
						adapter.notifyDataSetChanged();
					}
				} else {
					// 刷新
					if (!SwipeMenuLayout.isFling && mFileService != null) {
						mListDownload = mFileService.getAllDownloadBean();
						// Reloads the list first, then hands over the active video's id,
						// downloaded bytes and total length; updateSeekBar triggers the redraw.
						adapter.updateSeekBar(intent.getStringExtra("video_id"), intent.getIntExtra("down_size", 0),
								intent.getIntExtra("down_length", 0));
					}
				}
			}
		}
	};

	/**
	 * Reads the outer mListDownload field on each call, so replacing that field takes effect on
	 * the next notifyDataSetChanged.
	 */
	public class DownloadListAdapter extends BaseAdapter {
		private Context mContext;
		private String currentVideoId;
		private int currentDownSize, currentDownLength;
		/**
		 * True means running and false means paused; getView stores an entry for each row it
		 * draws, and the row button flips it.
		 */
		private Map<String, Boolean> currentStates;// 记录每个视频的暂停续传状态

		public DownloadListAdapter(Context context) {
			this.mContext = context;
			currentStates = new HashMap<String, Boolean>();
		}

		/**
		 * Stores the latest counters; getView applies them only to the row the service reports as
		 * its current, unpaused video.
		 */
		public void updateSeekBar(String videoId, int downSize, int downLength) {
			this.currentVideoId = videoId;
			this.currentDownSize = downSize;
			this.currentDownLength = downLength;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null or empty list yields zero rows.
			return (mListDownload == null) || (mListDownload.size() == 0) ? 0 : mListDownload.size();
		}

		@Override
		public Object getItem(int position) {
			return mListDownload.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift after a row is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.download_list_item_layout, null);
				holder = new ViewHolder();
				holder.customImageView = (CustomImageView) convertView.findViewById(R.id.video_img);
				holder.videoNameTextView = (TextView) convertView.findViewById(R.id.download_item_name);
				holder.downloadSeekBar = (SeekBar) convertView.findViewById(R.id.download_progress);
				holder.downloadInfoTextView = (TextView) convertView.findViewById(R.id.download_progress_info);
				holder.downloadControlPause = (Button) convertView.findViewById(R.id.down_load_pause);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners are re-created on each call because they capture position and recycled
			// views are reused for other rows.
			holder.customImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "--downloadList onItemClick--");
					DownloadBean downBean = mListDownload.get(position);
					
					programId=downBean.programId;
					videoId=downBean.videoId;
					videoPic=downBean.downloadPic;

					 Intent intent = new Intent(DownloadListAdapter.this.mContext, VideoPlayerActivity.class); intent.setFlags(Intent.
							 FLAG_ACTIVITY_NEW_TASK); intent.putExtra("program_id",
							 programId); intent.putExtra("video_id",
							 videoId); intent.putExtra("video_pic",
							 videoPic); intent.putExtra("resourceName", downBean.downloadName); intent.putExtra("anthology_type",
							 downBean.anthologyType); startActivity(intent);
				}
			});
			// Final copy for the anonymous listener, so the button it relabels is this row's.
			final ViewHolder itemHolder = holder;
			holder.downloadControlPause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("DownloadListAdapter", "downclick?>>>>>>>>pause" + position);
					// 判断当前任务是否已经下载完，完成则不执行控制操作
					if (mListDownload.get(position).downloadState == 1) {
						Toast.makeText(DownloadManageActivity.this, "已下载完成", Toast.LENGTH_SHORT).show();
					} else {
						// Uses the flag getView stored for this video; true means it is running,
						// so this tap pauses it.
						if (currentStates.get(mListDownload.get(position).videoId)) {
							itemHolder.downloadControlPause.setText(getResources().getString(R.string.already_pause));
							itemHolder.downloadControlPause.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.download_cancel, 0, 0);
							currentStates.put(mListDownload.get(position).videoId, false);
							if (mFileService != null) {
								mFileService.pause();
								mListDownload = mFileService.getAllDownloadBean();
							}
						} else {
							itemHolder.downloadControlPause.setText(getResources().getString(R.string.downloading));
							itemHolder.downloadControlPause.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.subject_download_normal, 0, 0);
							currentStates.put(mListDownload.get(position).videoId, true);
							if (mFileService != null) {
								// The video last reported as current is resumed in place; any
								// other video clears the current downloader and starts its own
								// download.
								if (mListDownload.get(position).videoId.equals(currentVideoId)) {
									mFileService.resume();
								} else {
									mFileService.resumeNextDown();
									mFileService.download(false, mListDownload.get(position).videoId);
									mListDownload = mFileService.getAllDownloadBean();
								}
							}
						}
					}
				}

			});
			// The bar only shows progress and does not accept seeking.
			holder.downloadSeekBar.setEnabled(false);
			String imgUrl = mListDownload.get(position).downloadPic;
			String videoName = mListDownload.get(position).downloadName;
			if (!TextUtils.isEmpty(imgUrl)) {
				holder.customImageView.setImageHttpUrl(imgUrl);
			}
			if (!TextUtils.isEmpty(videoName)) {
				holder.videoNameTextView.setText(videoName);
			}
			// Active row: shows the broadcast counters. For example, 5242880 of 10485760 bytes
			// gives 5 and 10 after dividing by 1024 twice, so the text reads "5M/10M". "#.##"
			// keeps up to two decimals, so 1572864 bytes reads 1.5M.
			if (mFileService != null && !mFileService.isPause()
					&& mListDownload.get(position).videoId.equals(mFileService.getCurrentVideoId())) {
				holder.downloadSeekBar.setMax(currentDownLength);
				holder.downloadSeekBar.setProgress(currentDownSize);
				float fileSize = holder.downloadSeekBar.getMax() / 1024f / 1024f;
				float downloadSize = currentDownSize / 1024f / 1024f;
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
				String downloadProgressInfo = decimalFormat.format(downloadSize) + "M" + "/"
						+ decimalFormat.format(fileSize) + "M";
				holder.downloadInfoTextView.setText(downloadProgressInfo);
				holder.downloadControlPause.setText(getResources().getString(R.string.downloading));
				holder.downloadControlPause.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.subject_download_normal, 0, 0);
				// Marks this video as current, so a later tap on its button resumes it instead of
				// starting a new download.
				currentVideoId = mListDownload.get(position).videoId;
				currentStates.put(mListDownload.get(position).videoId, true);
			} else {
				// Other rows use the stored lengths; if either length is zero, the row shows the
				// not-started text instead of a bar.
				if (mListDownload.get(position).length != 0) {
					int downloadLength = mListDownload.get(position).downloadLength;
					int lengthTotal = mListDownload.get(position).length;
					if (downloadLength == 0 || lengthTotal == 0) {
						holder.downloadInfoTextView.setText("未开始下载");
					} else {
						holder.downloadSeekBar.setMax(lengthTotal);
						holder.downloadSeekBar.setProgress(downloadLength);
						float fileSize = holder.downloadSeekBar.getMax() / 1024f / 1024f;
						float downloadSize = mListDownload.get(position).downloadLength / 1024f / 1024f;
						DecimalFormat decimalFormat = new DecimalFormat("#.##");
						String downloadProgressInfo = decimalFormat.format(downloadSize) + "M" + "/"
								+ decimalFormat.format(fileSize) + "M";
						holder.downloadInfoTextView.setText(downloadProgressInfo);
					}
				} else {
					holder.downloadInfoTextView.setText("未开始下载");
				}
				holder.downloadControlPause.setText(getResources().getString(R.string.already_pause));
				holder.downloadControlPause.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.download_cancel, 0,
						0);
				currentStates.put(mListDownload.get(position).videoId, false);
			}
			// Completed rows override the branch above: a full bar, the success label and a
			// disabled button. The bar's max comes from length, while the text's downloaded size
			// comes from downloadLength.
			if (mListDownload.get(position).downloadState == 1) {
				holder.downloadSeekBar.setMax(mListDownload.get(position).length);
				holder.downloadSeekBar.setProgress(mListDownload.get(position).length);
				float fileSize = holder.downloadSeekBar.getMax() / 1024f / 1024f;
				float downloadSize = mListDownload.get(position).downloadLength / 1024f / 1024f;
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
				String downloadProgressInfo = decimalFormat.format(downloadSize) + "M" + "/"
						+ decimalFormat.format(fileSize) + "M";
				holder.downloadInfoTextView.setText(downloadProgressInfo);
				holder.downloadControlPause.setText(getResources().getString(R.string.download_success));
				holder.downloadControlPause.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.download_cancel, 0,
						0);
				holder.downloadControlPause.setEnabled(false);
			} else {
				// Recycled views may arrive disabled from a completed row, so unfinished rows must
				// be re-enabled explicitly.
				holder.downloadControlPause.setEnabled(true);
			}
			return convertView;
		}

		/**
		 * Caches a row's child views in the row's tag, so findViewById runs only when a view is
		 * first inflated.
		 */
		public class ViewHolder {
			private CustomImageView customImageView;
			private TextView videoNameTextView;
			private SeekBar downloadSeekBar;
			private TextView downloadInfoTextView;
			private Button downloadControlPause;

		}
	}

}
