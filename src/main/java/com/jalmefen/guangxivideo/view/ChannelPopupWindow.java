/*
 * Popup window listing channels in a ListView backed by ChannelListViewAdapter. Callers fill the
 * public adapter and receive item clicks through the listener passed in. The window takes half the
 * given width and the given height less 332 pixels, and closes when a touch is released above the
 * list.
 */
package com.jalmefen.guangxivideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.ChannelListViewAdapter;

public class ChannelPopupWindow extends PopupWindow {

	private View mMenuView;
	private ListView mListView;
	public ChannelListViewAdapter mAdapter;

	@SuppressWarnings("deprecation")
	public ChannelPopupWindow(Activity context,
			AdapterView.OnItemClickListener itemsOnClick, int width, int height) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.channel_dialog, null);
		mListView = (ListView) mMenuView.findViewById(R.id.ui_channel_list);
		mAdapter = new ChannelListViewAdapter(context, mListView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(width / 2);
		// 设置弹出窗体的高
		this.setHeight(height - 332);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimationFade);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Coordinates are relative to mMenuView, so a y above the list's top means the
				// touch ended outside the list area.
				int height = mListView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, not only the ones that
				// dismiss it.
				return true;
			}
		});
	}
}
