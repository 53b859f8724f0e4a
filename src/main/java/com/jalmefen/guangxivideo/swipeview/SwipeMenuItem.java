/*
 * Holds how one swipe-menu button looks: its title text, colour, size, width and background
 * drawable. The setters only store values, except the background, which is looked up from a
 * resource id through the context given to the constructor.
 */
package com.jalmefen.guangxivideo.swipeview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮
 */
public class SwipeMenuItem {
	/**
	 * Used only to resolve background resource ids.
	 */
	private Context mContext;
	private String title;
	private Drawable background;
	private int titleColor;
	private int titleSize;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(int resId) {
		// Looks up the drawable at call time, so resId must name a drawable resource;
		// getBackground returns null until this is called.
		this.background = mContext.getResources().getDrawable(resId);
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleSize() {
		return titleSize;
	}

	/** 文字大小(sp) */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
