/*
 * An ImageView that loads its own picture from a URL by passing itself and the URL to the shared
 * ImageLoader instance.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 可直接加载网络图片的ImageView
 */
public class CustomImageView extends ImageView {

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 通过ImageLoader加载网络图片 */
	public void setImageHttpUrl(String url) {
		// Returns before the image arrives, because the loader does the work asynchronously.
		ImageLoader.getInstance().displayImage(url, this);
	}
}
