/*
 * A LinearLayout subclass that adds no behaviour. Both constructors only call the LinearLayout
 * ones.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可侧滑的列表项（历史、收藏条目持有其引用）
 */
public class SlideView extends LinearLayout {

	public SlideView(Context context) {
		super(context);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
