/*
 * Backs an episode grid for a video detail page, with two modes switched by setShowDownload. In
 * normal mode each cell shows the episode title or number and highlights the video whose id
 * matches currentVideoId. In download mode, cells that DBTools reports as downloaded are disabled
 * and show a marker, while the others toggle in and out of chosenIds on tap and report each change
 * to the ChooseVideoDownloadListener. Numbering depends on setCurrentType and setAnthologyPage,
 * which do not redraw by themselves, so their values show only after the next notifying call such
 * as setDataSource.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.ChooseVideoDownloadListener;
import com.jalmefen.guangxivideo.utils.VideoRelateListener;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailPage2Adapter extends BaseAdapter{

	private Context mContext;
	private List<VideoBean.Video> dataSource;
	private boolean isShowDown;
	/**
	 * Starts as an empty string; getView also null-checks it in case a caller passes null to
	 * setCurrentVideoId.
	 */
	private String currentVideoId="";
	private boolean isCancel=false;
	private VideoRelateListener videoRelateListener;
	private ChooseVideoDownloadListener chooseVideoDownloadListener;
	private DBTools dbTools;
	private String mAnthologyType;
	private int mAnthologyPage;
	/**
	 * The page index and page size turn a row position into an episode number that runs on across
	 * pages.
	 */
	private int mAnthologyPageSize;
	// 下载模式下已选的视频，重新绑定后仍在
	private List<String> chosenIds = new ArrayList<String>();

	public VideoDetailPage2Adapter(Context mContext) {
		this.mContext = mContext;
		dbTools = new DBTools(mContext);
		dataSource = new ArrayList<VideoBean.Video>();
	}

	public void setVideoRelatedListener(VideoRelateListener listener){
		videoRelateListener=listener;
	}
	public void setChooseVideoDownloadListener(ChooseVideoDownloadListener chooseVideoDownloadListener){
		this.chooseVideoDownloadListener=chooseVideoDownloadListener;
	}
	public void setIsCancel(boolean isCancel){
		this.isCancel=isCancel;
		notifyDataSetChanged();
	}
	public void setDataSource(List<VideoBean.Video> dataSource) {
		this.dataSource = dataSource;
		notifyDataSetChanged();
	}
	
	public void setShowDownload(boolean isShowDown){
		this.isShowDown=isShowDown;
		notifyDataSetChanged();
	}
	
	public void setCurrentVideoId(String currentVideoId){
		this.currentVideoId=currentVideoId;
		notifyDataSetChanged();
	}

	public void setCurrentType(String type){
		mAnthologyType=type;
	}

	public void setAnthologyPage(int page, int pageSize){
		mAnthologyPage=page;
		mAnthologyPageSize=pageSize;
	}
	
	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.subject_detail_page2_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.ui_page2_item_title);
			holder.icon = (CheckBox) convertView.findViewById(R.id.ui_page2_item_icon);
			holder.downWholeView=convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A final copy of holder, so the click listener can update this cell's icon.
		final ViewHolder finalHolder=holder;

		final VideoBean.Video tempVideo=dataSource.get(position);

		// For example, position 4 on page 0 with a page size of 20 gives 5, shown as "05"; the
		// same position on page 1 gives 25.
		if ("2".equals(mAnthologyType)) {
			// episode number across pages, zero-padded below 10
			if (position + 1 + mAnthologyPage * mAnthologyPageSize < 10) {
				holder.title.setText("0" + (position + 1 + mAnthologyPage * mAnthologyPageSize));
			} else {
				holder.title.setText("" + (position + 1 + mAnthologyPage * mAnthologyPageSize));
			}
		} else {
			holder.title.setText(dataSource.get(position).videoName);
		}

		if (isShowDown) {
			convertView.setBackgroundResource(R.drawable.subject_anthology_btn_selector);
			holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
			// The download database is queried on every bind of every cell while download mode is
			// on.
			final boolean flag = dbTools.findIsDownloadExists(tempVideo.videoId);
			if(flag){
				// A disabled cell does not deliver taps to its listener, so an already downloaded
				// episode cannot be chosen.
				holder.downWholeView.setEnabled(false);
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setButtonDrawable(R.drawable.down_select_normal);
			}else{
				holder.downWholeView.setEnabled(true);
				// Visibility comes from chosenIds rather than from the CheckBox, so a recycled
				// cell shows the choice for its own video.
				holder.icon.setVisibility(chosenIds.contains(tempVideo.videoId) ? View.VISIBLE : View.GONE);
				holder.icon.setChecked(true);
			}
			// The listener is attached only in download mode. It checks isShowDown again at tap
			// time because the cell keeps this listener after the mode is turned off; in that case
			// the tap goes to videoRelateListener with the position.
			holder.downWholeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						if(isShowDown) {
							// Toggle: a video not yet in chosenIds becomes chosen, and one already
							// in it is removed.
							boolean isChecked = !chosenIds.contains(tempVideo.videoId);
							if (isChecked)
								chosenIds.add(tempVideo.videoId);
							else
								chosenIds.remove(tempVideo.videoId);

							if (isChecked) {
								finalHolder.icon.setVisibility(View.VISIBLE);
								finalHolder.icon.setChecked(true);
							} else {
								finalHolder.icon.setVisibility(View.GONE);
							}

							// chooseVideoDownloadListener has to be set before any tap in download
							// mode; it receives each change together with the new checked state.
							chooseVideoDownloadListener.chooseVideo(tempVideo, isChecked);
						}else{
							videoRelateListener.relateBack(position);
						}
				}
			});
		} else {
			// Re-enables cells that an earlier download-mode binding disabled.
			holder.downWholeView.setEnabled(true);
			holder.icon.setVisibility(View.GONE);
			// Highlights only the cell whose video id equals currentVideoId; every other cell gets
			// the normal background and colour back.
			if(currentVideoId!=null&&currentVideoId.equals(dataSource.get(position).videoId)){
				convertView.setBackgroundResource(R.drawable.subject_anthology_press);
				holder.title.setTextColor(mContext.getResources().getColor(R.color.text_title_press_color));
			}else{
				convertView.setBackgroundResource(R.drawable.subject_anthology_btn_selector);
				holder.title.setTextColor(mContext.getResources().getColor(R.color.text_title_color));
			}
		}

		return convertView;
	}


	public static class ViewHolder {
		TextView title;
		CheckBox icon;
		View downWholeView;
	}
}
