/*
 * Wraps ViewFlipper so that an IllegalArgumentException thrown by the base class while the view
 * leaves its window is caught, and flipping is stopped instead of the app crashing.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 广西电视台介绍页的翻页容器
 */
public class ALViewFlipper extends ViewFlipper {

	public ALViewFlipper(Context context) {
		super(context);
	}

	public ALViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// 部分机型上ViewFlipper离开窗口时接收器已注销会抛异常
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			stopFlipping();
		}
	}
}
