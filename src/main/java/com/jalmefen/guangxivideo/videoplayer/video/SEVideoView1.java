/*
 * A SurfaceView that owns one Vitamio MediaPlayer per URI and exposes it through
 * MediaPlayerControl. setVideoURI releases any old player and starts asynchronous preparation. The
 * prepared callback hides the loading image, notifies the outside listener, reapplies the last
 * layout size, and starts playback if start came earlier or the stream is live and not paused.
 * Surface callbacks attach and detach the display as the surface comes and goes.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

/**
 * 基于Vitamio MediaPlayer的视频视图（直播、点播）
 */
public class SEVideoView1 extends SurfaceView implements MediaPlayerControl, SurfaceHolder.Callback {
	private static final String TAG = SEVideoView1.class.getSimpleName();

	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;

	private int mCurrentState = STATE_IDLE;
	/**
	 * Records what the caller last asked for. start and pause set it even before preparation, so
	 * onPrepared can carry out a start that arrived too early.
	 */
	private int mTargetState = STATE_IDLE;

	private Uri mUri;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private SEVideoLayout mSEVideoLayout;
	private boolean liveFlag = false;
	private int mBufferPercent;
	/**
	 * Stores the last area passed to changeVideoLayout, so the fit can be redone once the video
	 * size is known after preparation.
	 */
	private int mLayoutWidth;
	private int mLayoutHeight;

	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;

	public SEVideoView1(Context context) {
		super(context);
		init();
	}

	public SEVideoView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SEVideoView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setSEVideoLayout(SEVideoLayout layout) {
		mSEVideoLayout = layout;
	}

	/** 直播时没有进度，准备好即开始播放 */
	public void setLiveFlag(boolean flag) {
		liveFlag = flag;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		openVideo();
		requestLayout();
		invalidate();
	}

	private void openVideo() {
		if (mUri == null) {
			return;
		}
		// Passing false keeps the target state, so a start requested earlier still takes effect on
		// the new player.
		release(false);
		mBufferPercent = 0;
		try {
			mMediaPlayer = new MediaPlayer(getContext());
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mMediaPlayer.setOnInfoListener(mInfoListener);
			mMediaPlayer.setDataSource(getContext(), mUri);
			// If the surface does not exist yet, surfaceCreated attaches it later.
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
			mMediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
		} catch (Exception e) {
			Log.e(TAG, "Unable to open content: " + mUri, e);
			release(false);
		}
	}

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mCurrentState = STATE_PREPARED;
			if (mSEVideoLayout != null && mSEVideoLayout.getSeVideoTipsLayout() != null) {
				mSEVideoLayout.getSeVideoTipsLayout().setLoadImageVisibility(false);
			}
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mp);
			}
			if (mLayoutWidth > 0 && mLayoutHeight > 0) {
				changeVideoLayout(mLayoutWidth, mLayoutHeight);
			}
			// Live streams start on their own unless pause was the last request. On-demand video
			// starts only if start was called before preparation finished.
			if (mTargetState == STATE_PLAYING || (liveFlag && mTargetState != STATE_PAUSED)) {
				start();
			}
		}
	};

	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mBufferPercent = percent;
			if (mOnBufferingUpdateListener != null) {
				mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
			}
		}
	};

	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if (mOnInfoListener != null) {
				return mOnInfoListener.onInfo(mp, what, extra);
			}
			// With no outside listener, the event is reported as handled.
			return true;
		}
	};

	private boolean isInPlaybackState() {
		// Prepared, playing and paused all count, since those state values are 2 and above.
		return mMediaPlayer != null && mCurrentState >= STATE_PREPARED;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
		}
		mTargetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mCurrentState = STATE_PAUSED;
		}
		mTargetState = STATE_PAUSED;
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	@Override
	public long getDuration() {
		// Live streams report a duration of 0 and ignore seeks, so a controller sees them as
		// having no progress.
		if (isInPlaybackState() && !liveFlag) {
			return mMediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public long getCurrentPosition() {
		if (isInPlaybackState()) {
			return mMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getBufferPercentage() {
		// The percent is reset to 0 in openVideo and is reported only while a player exists.
		return mMediaPlayer != null ? mBufferPercent : 0;
	}

	@Override
	public void seekTo(long pos) {
		if (isInPlaybackState() && !liveFlag) {
			mMediaPlayer.seekTo(pos);
		}
	}

	/**
	 * 释放播放器
	 * @param cleartargetstate 是否清除目标状态
	 */
	public void release(boolean cleartargetstate) {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = STATE_IDLE;
			if (cleartargetstate) {
				mTargetState = STATE_IDLE;
			}
		}
	}

	/**
	 * 按视频宽高比把画面放进 width x height 的区域
	 */
	public void changeVideoLayout(int width, int height) {
		mLayoutWidth = width;
		mLayoutHeight = height;
		int w = width;
		int h = height;
		// Before preparation, or when the video size is unknown, the full area is used as given.
		if (isInPlaybackState()) {
			int videoWidth = mMediaPlayer.getVideoWidth();
			int videoHeight = mMediaPlayer.getVideoHeight();
			if (videoWidth > 0 && videoHeight > 0) {
				// Fits the video inside the area while keeping its aspect ratio. A 1920x1080 video
				// in a 1080x1080 area is wider, so h = 1080*1080/1920 = 607 and w stays 1080. A
				// 720x1280 video in the same area gives w = 1080*720/1280 = 607.
				if ((float) videoWidth / videoHeight > (float) width / height) {
					h = width * videoHeight / videoWidth;
				} else {
					w = height * videoWidth / videoHeight;
				}
			}
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.width = w;
			lp.height = h;
			setLayoutParams(lp);
		}
		getHolder().setFixedSize(w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		if (mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceHolder = null;
		if (mMediaPlayer != null) {
			// Detaching on destroy stops the player from drawing to a surface that no longer
			// exists, while its playback state is left as it is.
			mMediaPlayer.setDisplay(null);
		}
	}
}
