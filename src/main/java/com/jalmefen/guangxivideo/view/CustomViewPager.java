/*
 * A ViewPager subclass that adds no behaviour. Both constructors go straight to the ViewPager
 * ones.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 各频道页的内容ViewPager
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
