/*
 * Back-key callback that receives the channel editor's views, its drag adapter and a hide callback
 * in one call. An implementation can collapse the editor itself, and the method returns a boolean
 * to the caller.
 */
package com.jalmefen.guangxivideo.utils;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.view.ChiTieView;
import com.jalmefen.guangxivideo.view.DragGridAdapter;

/**
 * fragment 把频道编辑界面交给 activity，返回键时先收起它
 */
public interface MyBackInterface {
	boolean myBackPressed(TextView completeTextView, ImageButton upHide, HorizontalScrollView bottomBarOut,
			RelativeLayout rightDownLayout, RelativeLayout editTipsLayout, DragGridAdapter dragGridAdapter,
			ChiTieView chiTieView, HideChiTieInterface hideChiTieInterface);
}
