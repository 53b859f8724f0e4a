package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页热门视频列表
 */
public class SearchHotAdapter extends android.widget.BaseAdapter {
	private Context mContext;
	private List<VideoBean.Video> dataSource = new ArrayList<VideoBean.Video>();

	public SearchHotAdapter(Context context) {
		mContext = context;
	}

	public void setDataSource(List<VideoBean.Video> data) {
		dataSource = data == null ? new ArrayList<VideoBean.Video>() : data;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_list_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.item_txt);
		name.setText(dataSource.get(position).videoName);
		return convertView;
	}
}
