/*
 * Backs a list of related videos, inflating the same row layout as VideoDetailPage2Adapter but
 * always showing the video name. In normal mode a tap reports the position to the
 * VideoRelateListener, and the row matching currentVideoId is highlighted. In download mode, set
 * by setShowDownload, a tap on an already downloaded video only shows a toast, while other taps
 * toggle the video in chosenIds and report the change to the ChooseVideoDownloadListener. Each
 * bind looks up the download state in DBTools once, and the tap listener uses that captured
 * result.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.ChooseVideoDownloadListener;
import com.jalmefen.guangxivideo.utils.VideoRelateListener;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailPage4Adapter extends BaseAdapter {

	private Context mContext;
	private List<VideoBean.Video> dataSource;
	private boolean isShowDown;
	private String currentVideoId="";
	private boolean isCancel=false;
	private VideoRelateListener videoRelateListener;
	private ChooseVideoDownloadListener chooseVideoDownloadListener;
	private DBTools dbTools;
	// 下载模式下已选的视频，重新绑定后仍在
	private List<String> chosenIds = new ArrayList<String>();

	public VideoDetailPage4Adapter(Context mContext) {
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
		final ViewHolder finalHolder=holder;

		holder.title.setText(dataSource.get(position).videoName);
		final VideoBean.Video tempVideo=dataSource.get(position);
		// Looked up on every bind, even outside download mode, because the tap listener below
		// captures it. A download that finishes after the bind is seen only after the next redraw.
		final boolean flag = dbTools.findIsDownloadExists(tempVideo.videoId);
		// Unlike the page-2 adapter, the listener is attached in both modes and reads isShowDown
		// at tap time.
		holder.downWholeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShowDown) {
					if(flag){
						Toast.makeText(mContext,"已下载!", Toast.LENGTH_SHORT).show();
					}else{
						// Toggle: a video not yet in chosenIds becomes chosen, and one already in
						// it is removed.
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
						// mode on a video that is not downloaded.
						chooseVideoDownloadListener.chooseVideo(tempVideo, isChecked);
					}
				}else{
					// videoRelateListener has to be set before any tap in normal mode.
					videoRelateListener.relateBack(position);
				}

			}
		});
		if (isShowDown) {
			convertView.setBackgroundResource(R.drawable.subject_anthology_btn_selector);
			holder.title.setTextColor(mContext.getResources().getColor(R.color.black));
			if(flag){
				// Downloaded rows stay enabled so the tap can reach the toast branch instead of
				// toggling a choice.
				holder.downWholeView.setEnabled(true);
				holder.icon.setVisibility(View.VISIBLE);
				// Downloaded rows show a marker drawable in place of the check.
				holder.icon.setButtonDrawable(R.drawable.down_select_normal);
			}else{
				holder.downWholeView.setEnabled(true);
				// Visibility comes from chosenIds, so a recycled row shows the choice for its own
				// video.
				holder.icon.setVisibility(chosenIds.contains(tempVideo.videoId) ? View.VISIBLE : View.GONE);
				holder.icon.setChecked(true);
			}
		} else {
			// Outside download mode no check icon is shown, and only the row matching
			// currentVideoId gets the pressed background and colour.
			holder.icon.setVisibility(View.GONE);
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
