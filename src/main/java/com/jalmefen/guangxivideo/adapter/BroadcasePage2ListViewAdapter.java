/*
 * List adapter that shows the categoryName of each category row. setDataSource replaces all rows
 * and then redraws.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.CategoryBean;

import java.util.List;

/**
 * 广西电视台介绍页的子分类列表
 */
public class BroadcasePage2ListViewAdapter extends BaseAdapter<CategoryBean.Category> {

	public BroadcasePage2ListViewAdapter(Context context) {
		super(context);
	}

	public void setDataSource(List<CategoryBean.Category> data) {
		removeAll();
		addData(data);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused. The text view is still looked up on every call, because no
		// holder is cached.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.broadcase_page2_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.ui_broadcase_page2_item_text);
		// position indexes dataSet directly.
		text.setText(dataSet.get(position).categoryName);
		return convertView;
	}
}
