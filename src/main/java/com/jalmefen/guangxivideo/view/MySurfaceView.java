/*
 * Surface view that calls setZOrderMediaOverlay(true) in each constructor and again after
 * inflation, so its surface sits above another surface view in the window but still behind the
 * window itself.
 */
package com.jalmefen.guangxivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView {

	public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setZOrderMediaOverlay(true);
	}

	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setZOrderMediaOverlay(true);
	}

	public MySurfaceView(Context context) {
		super(context);
		setZOrderMediaOverlay(true);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		setZOrderMediaOverlay(true);
	}

}
