/*
 * Seek overlay that shows the played and total time strings and a fast-forward or rewind indicator
 * image. Its child views are bound in onFinishInflate, so the setters may be called only after
 * inflation.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

/**
 * NewApi is suppressed for setBackground, which needs API level 16.
 */
@SuppressLint("NewApi")
public class PlayBackOrForwardLayout extends RelativeLayout {
	private TextView playedTv;// 当前已经播放的时间
	private TextView wholeTv;// 播放总时间
	private ImageView bFImg;// 快进、快退指示图片
	private Context mContext;

	public PlayBackOrForwardLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public PlayBackOrForwardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public PlayBackOrForwardLayout(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 设置时间文本显示
	 * 
	 * @param played
	 *            当前播放的时间
	 * @param whole
	 *            视频总时间
	 */
	public void setProgressTv(String played, String whole) {
		// Both strings are shown as given; SEVideoBottomBar passes values built by its
		// generateTime.
		playedTv.setText(played);
		wholeTv.setText(whole);
	}

	/**
	 * 设置快进、快退指示图片
	 * 
	 * @param identifier
	 */
	public void setBFImg(int identifier) {
		bFImg.setBackground(null);
		bFImg.setBackgroundResource(identifier);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContext = getContext();
		bFImg = (ImageView) findViewById(R.id.next_flag);
		playedTv = (TextView) findViewById(R.id.played_time);
		wholeTv = (TextView) findViewById(R.id.whole_time);
	}
}
