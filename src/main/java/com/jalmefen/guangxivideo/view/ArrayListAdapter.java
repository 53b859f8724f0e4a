/*
 * Base adapter that reads count, items and ids from one ArrayList, which subclasses read through
 * mList.
 */
package com.jalmefen.guangxivideo.view;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以ArrayList为数据源的适配器基类
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected ArrayList<T> mList = new ArrayList<T>();

	public void setList(ArrayList<T> list) {
		// A null list becomes an empty one, so getCount never meets null; a list passed in is held
		// as given, not copied.
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	/** 删除指定位置的条目 */
	public void removePosition(int position) {
		// An out-of-range position is ignored.
		if (position >= 0 && position < mList.size()) {
			mList.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift after removePosition.
		return position;
	}
}
