/*
 * Generic list adapter base. It keeps a mutable list of rows and an inflater, and implements
 * count, item and id from that list, so subclasses only write getView.
 */
package com.jalmefen.guangxivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据集合，子类只需实现getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> dataSet = new ArrayList<T>();

	public BaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<T> getDataSet() {
		return dataSet;
	}

	public void addData(List<T> data) {
		// A null list is ignored, leaving the rows unchanged.
		if (data != null) {
			dataSet.addAll(data);
		}
	}

	public void removeAll() {
		dataSet.clear();
	}

	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows change.
		return position;
	}
}
