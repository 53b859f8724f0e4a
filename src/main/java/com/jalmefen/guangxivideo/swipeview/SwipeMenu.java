/*
 * Holds the ordered items of a row's swipe menu, together with its context and a view type.
 * SwipeMenuLayout builds one button per item, in the order addMenuItem was called. getMenuItems
 * returns the live list.
 */
package com.jalmefen.guangxivideo.swipeview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项侧滑出的菜单
 */
public class SwipeMenu {
	private Context mContext;
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
	private int mViewType;

	public SwipeMenu(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	public SwipeMenuItem getMenuItem(int index) {
		return mItems.get(index);
	}

	public int getViewType() {
		return mViewType;
	}

	public void setViewType(int viewType) {
		mViewType = viewType;
	}
}
