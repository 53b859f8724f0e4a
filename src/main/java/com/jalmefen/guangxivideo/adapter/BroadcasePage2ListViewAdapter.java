package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广西电视台介绍页的子分类列表
 */
public class BroadcasePage2ListViewAdapter extends android.widget.BaseAdapter {
	private Context mContext;
	private List<CategoryBean.Category> dataSource = new ArrayList<CategoryBean.Category>();

	public BroadcasePage2ListViewAdapter(Context context) {
		mContext = context;
	}

	public void setDataSource(List<CategoryBean.Category> data) {
		dataSource = data == null ? new ArrayList<CategoryBean.Category>() : data;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.broadcase_page2_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.ui_broadcase_page2_item_text);
		text.setText(dataSource.get(position).categoryName);
		return convertView;
	}
}
