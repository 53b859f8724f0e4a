/*
 * List adapter that shows the videoName of each hot video row. setDataSource replaces all rows and
 * then redraws.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.VideoBean;

import java.util.List;

/**
 * 搜索页热门视频列表
 */
public class SearchHotAdapter extends BaseAdapter<VideoBean.Video> {

	public SearchHotAdapter(Context context) {
		super(context);
	}

	public void setDataSource(List<VideoBean.Video> data) {
		removeAll();
		addData(data);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is supplied. The text view is looked up on every
		// call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_list_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.item_txt);
		name.setText(dataSet.get(position).videoName);
		return convertView;
	}
}
