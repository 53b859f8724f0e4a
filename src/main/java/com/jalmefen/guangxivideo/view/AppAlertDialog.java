/*
 * A dialog preset with the prompt title and the delete-confirmation text; the listener passed in
 * gets the clicks, and show() loads both strings from resources.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;

import com.jalmefen.guangxivideo.R;

/**
 * 删除确认对话框：即 AppDialog 配上“提示 / 确定要删除吗？”，确定回调 itemClick(TYPE_ITEM_OK)
 */
public class AppAlertDialog extends AppDialog {
	/**
	 * Kept so that show() can load the strings later.
	 */
	private Context mContext;

	public AppAlertDialog(Context context, OnItemClickListener l) {
		super(context);
		mContext = context;
		setOnItemClickListener(l);
	}

	public void show() {
		show(mContext.getString(R.string.prompt), mContext.getString(R.string.delete_tips));
	}
}
