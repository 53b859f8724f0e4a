/*
 * Lists watch-history entries, each with picture, name, title and a line built from the played
 * time. It holds the caller's list object, so deleteAll, deletePosition and deletedSelectedItems
 * change that list directly. Only deleteAll and deletedSelectedItems trigger a redraw.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.HistoryBean;
import com.jalmefen.guangxivideo.utils.Utility;
import com.jalmefen.guangxivideo.view.CustomImageView;
import com.jalmefen.guangxivideo.view.EditAllListener;
import com.jalmefen.guangxivideo.view.SlideView;

import java.util.ArrayList;
import java.util.List;

public class HistoryListViewAdapter extends android.widget.BaseAdapter {

	private Context mContext;
	private List<HistoryBean> dataSource;
	private SlideView mLastSlideViewWithStatusOn;
	private EditAllListener listener;
	private boolean deleteAll = false;
	/**
	 * Entries queued for deletedSelectedItems, compared with list items by equals.
	 */
	private List<HistoryBean> deletedItems = new ArrayList<HistoryBean>();

	public HistoryListViewAdapter(Context context, List<HistoryBean> list) {
		mContext = context;
		dataSource = list;
	}

	public void setListViewItemCheckListener(EditAllListener listen) {
		this.listener = listen;
	}

	public void setDataSource(List<HistoryBean> dataSource) {
		this.dataSource = dataSource;
		this.notifyDataSetChanged();
	}

	public List<HistoryBean> getDataSource() {
		return dataSource;
	}

	public void deleteAll() {
		// Clears the list shared with the caller, then redraws.
		dataSource.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}
	
	public void deletePosition(int position){
		// Guards only against a null or empty list; an out-of-range index throws, and the caller
		// must call notifyDataSetChanged afterwards.
		if(this.dataSource != null  && this.dataSource.size() > 0){
			this.dataSource.remove(position);
		}
	}
	
	@Override
	public Object getItem(int position) {

		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void deletedSelectedItems() {
		if (deletedItems.size() > 0) {
			// When fewer entries are queued than the list holds, e.g. 1 of 3, the delete-all flag
			// is turned off because entries will remain.
			if (deleteAll && deletedItems.size() < dataSource.size()) {
				deleteAll = false;
			}
			// Each queued entry removes its first equal element from the list; an entry with no
			// match leaves the list as it was.
			for (HistoryBean history : deletedItems) {
				dataSource.remove(history);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Rows are inflated once and their child views cached in the tag, so recycled rows skip
		// the lookups.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(R.layout.history_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (CustomImageView) convertView.findViewById(R.id.video_img);
			viewHolder.time = (TextView) convertView.findViewById(R.id.ui_history_item_time);
			viewHolder.txtTV = (TextView) convertView.findViewById(R.id.ui_history_item_txt);
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.ui_history_item_subtitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HistoryBean history = dataSource.get(position);
		// Utility.stringForTime turns the stored played time into display text, which then fills
		// the placeholder of the history_look_time string.
		String playedTime =  Utility.stringForTime(history.getHistoryPlayedTime());

		viewHolder.txtTV.setText(history.getHistoryName());
		viewHolder.time.setText(mContext.getString(R.string.history_look_time, playedTime));
		viewHolder.txtTitle.setText(history.getHistoryTitle());
		viewHolder.imageView.setImageHttpUrl(history.getHistoryPic());

		return convertView;
	}

	public class ViewHolder {
		CustomImageView imageView;
		TextView txtTV, time, txtTitle;
	}

}
