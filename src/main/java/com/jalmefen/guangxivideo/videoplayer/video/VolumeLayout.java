/*
 * Shows the music-stream volume as a percentage on a disabled seek bar and a text label, and
 * writes every progress change back to the system volume. The constructors and onFinishInflate
 * read the stream's maximum and current volume from AudioManager. init runs only after inflation,
 * so the child views exist, and turns the current volume into a starting percentage. Callers then
 * push new values through setCurrentVolume, and the seek bar's change callback converts the
 * percentage back into a volume step. A handler can hide the layout on a message whose what equals
 * showFlag.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

/**
 * 
 * 音量调节布局
 * 
 */
public class VolumeLayout extends RelativeLayout implements
		SeekBar.OnSeekBarChangeListener {
	private Context mContext;
	private SeekBar mVolumeSeekBar;
	private TextView percentTv;

	private int mMaxVolume;
	/**
	 * Stays -1 until a constructor reads the real stream volume.
	 */
	private int mVolume = -1;
	private AudioManager mAudioManager;

	public int getmMaxVolume() {
		return mMaxVolume;
	}

	public void setmMaxVolume(int mMaxVolume) {
		this.mMaxVolume = mMaxVolume;
	}

	public int getmVolume() {
		return mVolume;
	}

	public void setmVolume(int mVolume) {
		this.mVolume = mVolume;
	}

	public SeekBar getmVolumeSeekBar() {
		return mVolumeSeekBar;
	}

	public void setmVolumeSeekBar(SeekBar mVolumeSeekBar) {
		this.mVolumeSeekBar = mVolumeSeekBar;
	}

	public VolumeLayout(Context context) {
		super(context);
		mContext = context;
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public VolumeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public VolumeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The values are read again here because init, which needs the inflated children, builds
		// the starting percentage from them.
		mContext = getContext();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		init();
	}

	private void init() {
		percentTv = (TextView) findViewById(R.id.volume_tv);
		mVolumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
		mVolumeSeekBar.setEnabled(false);// 使其不获取焦点
		// Float division keeps the ratio from truncating to zero; e.g. volume 7 of max 15 gives
		// 0.466, shown as 46.
		int curr = (int) (((float) mVolume / mMaxVolume) * 100);
		mVolumeSeekBar.setProgress(curr);
		// The listener is attached after the first setProgress, so setting the starting position
		// does not write the volume back.
		mVolumeSeekBar.setOnSeekBarChangeListener(this);
		percentTv.setText(curr + "%");
	}

	/**
	 * Takes a percentage; setProgress fires onProgressChanged, which applies it to the system
	 * volume and the label.
	 */
	public void setCurrentVolume(int currentVolume) {
		mVolumeSeekBar.setProgress(currentVolume);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is read as a percentage and truncated to a volume step; e.g. 46% of max 15 is
		// 6.9, stored as 6, so a round trip can lose a step. Flag 0 asks for no system volume UI.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				(int) ((progress / 100.0) * mMaxVolume), 0);
		percentTv.setText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	boolean flag = false;

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			// flag mirrors whether this layout is currently visible.
			flag = true;
		} else {
			flag = false;
		}
	}

	public void hideVolumeLayout() {
		this.setVisibility(View.GONE);
	}

	private int showFlag = 1;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == showFlag) {
				if (VolumeLayout.this.getVisibility() == View.VISIBLE) {
					VolumeLayout.this.setVisibility(View.GONE);
				}
			}
		};
	};

}
