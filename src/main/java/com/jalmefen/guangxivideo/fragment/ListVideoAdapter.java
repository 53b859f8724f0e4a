/*
 * Adapter that gives each list position one VideoPlayerView row, built once from the matching
 * VideoBean.Video and then cached by position. getView ignores convertView. On a position's first
 * request it inflates my_media_layout, sets the player's titles, URL, image, program id, anthology
 * type and index, registers itself as the MediaPlayListener and stores the row. Later requests
 * return the stored row untouched. setDataSource empties that cache so new data rebuilds rows, and
 * playCallBack makes the list redraw.
 */
package com.jalmefen.guangxivideo.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.videoplayer.MediaPlayListener;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：视频播放
 */
public class ListVideoAdapter extends BaseAdapter implements MediaPlayListener{

	/** 点播 */
    private String mProgramId;
    /** 点播区别 */
    private String mAnthologyType;
	private List<VideoBean.Video> dataSources;
	private Context mContext;
	private int index;
	/**
	 * Row cache keyed by position; cached rows keep the index, mProgramId and mAnthologyType they
	 * were built with, so later setter calls only reach rows built afterwards.
	 */
	private HashMap<Integer,View> rowViews=new HashMap<Integer,View>();
	private int currentIndex=-1;
	
	private boolean hideFlag=false;
	
	public ListVideoAdapter(Context context) {
		this.mContext=context;
		dataSources=new ArrayList<VideoBean.Video>();
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setHideFlag(boolean hideFlag) {
		this.hideFlag = hideFlag;
		// Only turning the flag on triggers a redraw; turning it off waits for the next
		// notification.
		if (hideFlag) {
			notifyDataSetChanged();
		}
	}

	public void setProgramId(String programId) {
        mProgramId = programId;
    }

    public void setAnthologyType(String anthologyType) {
        mAnthologyType = anthologyType;
    }

	public void setDataSource(List<VideoBean.Video> videos){
		dataSources=videos;
		rowViews.clear(); // 各行的视图按位置缓存，换了数据要重建
		notifyDataSetChanged();
	}
	/**
	 * Appending keeps the cached rows, so existing positions keep their views and only the new
	 * positions get built.
	 */
	public void addItems(List<VideoBean.Video> videos){
		dataSources.addAll(videos);
		notifyDataSetChanged();
	}
	/**
	 * Clears the data and the row cache without notifying the list, so a redraw has to come from
	 * elsewhere.
	 */
	public void deleteAllItems(){
		dataSources.clear();
		rowViews.clear();
	}
	public List<VideoBean.Video> getDataSource() {
		return dataSources;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so passing null to setDataSource shows no rows.
		return (dataSources != null && dataSources.size() > 0) ? dataSources
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataSources.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A cache hit skips all setup, so the row keeps the video it was first built with until
		// setDataSource clears the cache.
		if(rowViews.get(position)==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.my_media_layout, null);
			holder.videoPlayerView=(VideoPlayerView) convertView.findViewById(R.id.my_video);
			holder.videoPlayerView.setMediaPlayListener(this);
			holder.videoPlayerView.setPlayIndex(position);  			
			VideoBean.Video video =dataSources.get(position);
			holder.videoPlayerView.setTitle(video.videoName);
			holder.videoPlayerView.setSecondTitle(video.videoTitle);
			holder.videoPlayerView.setPlayUrl(video.videoSourcePath);
			holder.videoPlayerView.setProgramId(mProgramId);
			holder.videoPlayerView.setAnthologyType(mAnthologyType);
			holder.videoPlayerView.loadImage(video.videoImgPath);
			holder.videoPlayerView.setIndex(index);
			holder.videoPlayerView.setVideo(video);
			rowViews.put(position,convertView);
			convertView.setTag(holder);
		}else{
			convertView=rowViews.get(position);
			holder=(ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	class ViewHolder{
		VideoPlayerView videoPlayerView;
	}
	@Override
	public void playCallBack(int index) {
		notifyDataSetChanged();
	}

}
