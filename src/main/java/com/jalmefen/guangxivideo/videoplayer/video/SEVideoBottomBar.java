/*
 * Bottom playback control bar over a MediaPlayerControl. A handler loop refreshes the seek bar,
 * buffer level, time texts and play/pause icon about once a second, and stops while the user
 * drags. When the bar becomes visible, another handler message hides it with an animation two
 * seconds later. Seek bar progress is read as thousandths of the duration in both directions.
 * Gesture seeking goes through setPlayProgress, which turns on instant seeking so each progress
 * change seeks the player at once, until stopSeek turns it off and restarts the refresh loop.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

import io.vov.vitamio.utils.StringUtils;

public class SEVideoBottomBar extends RelativeLayout implements
		IViewInterface, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * The what code of the refresh message; showFlag is the code of the auto-hide message.
	 */
	private static final int SHOW_PROGRESS = 2;
	private static final int showFlag = 4;
	private TextView currentMediaTv;// 为直播时使用
	private ImageButton nextBtn;// 为点播视频时使用
	private Button changeBtn;
	private ImageButton playBtn;
	private TextView playTimeTv;
	private TextView totalTimeTv;
	private SeekBar playSeekBar;
	private Context mContext;
	private boolean mInstantSeeking = false;
	private AudioManager mAM;
	private long mDuration;
	private Animation mAnimIn;
	private Animation mAnimOut;
	private boolean mDragging;
	private MediaPlayerControl mPlayer;
	private ChangeOrientationListener mChangeOrientationListener;
	private PlayBackOrForwardLayout mplayBFLayout;
	private SEVideoTipsLayout mTipsLayout;
	boolean flag = false;
	boolean liveFlag = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long pos;
			switch (msg.what) {
			case SHOW_PROGRESS:
				pos = setProgress();
				if (!mDragging) {
					msg = obtainMessage(SHOW_PROGRESS);
					// Waits until the next whole second of playback, e.g. at 12345 ms the next
					// refresh comes 655 ms later. While dragging, the loop is not re-queued until
					// onStopTrackingTouch restarts it.
					sendMessageDelayed(msg, 1000 - (pos % 1000));
					updatePausePlay();
				}
				break;
			case showFlag:
				boolean tag = (Boolean) msg.obj;
				if (tag) {
					SEVideoBottomBar.this.animateHide();
				}
				break;
			default:
				break;
			}
		}
	};

	public SEVideoBottomBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public SEVideoBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public SEVideoBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public Button getChangeBtn() {
		return changeBtn;
	}

	public void setChangeBtn(Button changeBtn) {
		this.changeBtn = changeBtn;
	}

	public TextView getCurrentMediaTv() {
		return currentMediaTv;
	}

	public void setCurrentMediaTv(TextView currentMediaTv) {
		this.currentMediaTv = currentMediaTv;
	}

	private boolean backOrForwardFlag = false;// 标记使用快进还是快退

	public void setPlayProgress(float delta) {
		// Set before the bar moves, so onProgressChanged seeks the player on each step. Removing
		// the refresh keeps the timed update from pulling the bar back to the player's position
		// during the gesture.
		SEVideoBottomBar.this.mInstantSeeking = true;
		mHandler.removeMessages(SHOW_PROGRESS);
		if (delta < 0) {
			backOrForwardFlag = true;
		} else if (delta > 0) {
			backOrForwardFlag = false;
		}
		// Truncates toward zero. With a max of 1000, delta -0.1 gives -100, so the call below adds
		// 100 and shows the hand_kuaijin image; a delta under 0.001 in size moves nothing.
		int newposition = (int) (playSeekBar.getMax() * delta);
		this.setPlayProgress(-newposition);
	}

	/**
	 * 快进、快退进度
	 * 
	 * @param progress
	 */
	public void setPlayProgress(int progress) {
		if (progress > 0) {
			if (getMplayBFLayout() != null) {
				getMplayBFLayout().setBFImg(R.drawable.hand_kuaijin);
			}
		} else if (progress < 0) {
			if (getMplayBFLayout() != null) {
				getMplayBFLayout().setBFImg(R.drawable.hand_kuaitui);
			}
		}
		// SeekBar clamps the sum to its range, and the change runs onProgressChanged.
		playSeekBar.setProgress(playSeekBar.getProgress() + progress);
	}

	private long setProgress() {
		// Returns 0 without touching the views when no player is set or the user is dragging, so a
		// drag is not overwritten.
		if (mPlayer == null || mDragging) {
			return 0;
		}
		long position = mPlayer.getCurrentPosition();
		long duration = mPlayer.getDuration();
		if (playSeekBar != null) {
			if (duration > 0) {
				// Example: position 90000 ms of a 600000 ms duration gives 150. A zero or negative
				// duration leaves the bar where it is.
				long pos = 1000L * position / duration;
				playSeekBar.setProgress((int) pos);
			}
			int percent = mPlayer.getBufferPercentage();
			// The buffer percentage, 0..100, is scaled by 10 onto the same 0..1000 range.
			playSeekBar.setSecondaryProgress(percent * 10);
		}

		mDuration = duration;

		if (totalTimeTv != null) {
			totalTimeTv.setText(StringUtils.generateTime(mDuration));
		}
		if (playTimeTv != null) {
			playTimeTv.setText(StringUtils.generateTime(position) + "/");
		}

		return position;
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		// updatePausePlay reads mPlayer, so the player must be set before the first queued refresh
		// runs; initView queues that refresh when inflation ends.
		updatePausePlay();
	}

	public void setChangeOrientationListener(
			ChangeOrientationListener changeOrientationListener) {
		mChangeOrientationListener = changeOrientationListener;
	}

	private void updatePausePlay() {
		if (playBtn == null)
			return;

		if (mPlayer.isPlaying()) {
			playBtn.setImageResource(R.drawable.vertical_pause_selector);
		} else {
			playBtn.setImageResource(R.drawable.vertical_play_selector);
		}
	}

	private void init() {
		mAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.down_in);
		mAnimOut = AnimationUtils.loadAnimation(mContext, R.anim.down_out);
		mAM = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public PlayBackOrForwardLayout getMplayBFLayout() {
		return mplayBFLayout;
	}

	public void setMplayBFLayout(PlayBackOrForwardLayout playBFLayout) {
		mplayBFLayout = playBFLayout;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContext = getContext();
		// When the bar is inflated from XML, the constructor has already run init; it runs again
		// here with getContext(), and then initView binds the child views.
		init();
		initView();
	}

	public void setLiveFlag(boolean flag) {
		liveFlag = flag;
		// Live mode shows the current media text and hides the next button, seek bar and both
		// times; on-demand mode does the reverse. This needs the child views bound by initView.
		if (liveFlag) {
			currentMediaTv.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.GONE);
			playSeekBar.setVisibility(View.GONE);
			playTimeTv.setVisibility(View.GONE);
			totalTimeTv.setVisibility(View.GONE);
		} else {
			currentMediaTv.setVisibility(View.GONE);
			nextBtn.setVisibility(View.VISIBLE);
			playSeekBar.setVisibility(View.VISIBLE);
			playTimeTv.setVisibility(View.VISIBLE);
			totalTimeTv.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		currentMediaTv = (TextView) findViewById(R.id.current_media);
		nextBtn = (ImageButton) findViewById(R.id.next);
		changeBtn = (Button) findViewById(R.id.qie_huan);
		changeBtn.setOnClickListener(this);
		playBtn = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
		playBtn.setOnClickListener(this);
		playTimeTv = (TextView) findViewById(R.id.mediacontroller_time_current);
		totalTimeTv = (TextView) findViewById(R.id.mediacontroller_time_total);
		playSeekBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		playSeekBar.setOnSeekBarChangeListener(this);
		// Starts the refresh loop at once; each run re-queues itself.
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the refresh loop so it does not keep running for a detached view.
		mHandler.removeMessages(SHOW_PROGRESS);
		super.onDetachedFromWindow();
	}

	public void setCurrentMedia(String currentString) {
		currentMediaTv.setText(currentString);
	}

	private boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void animateShow() {
		if (!isVisible()) {
			show();
			this.startAnimation(mAnimIn);
		}
		updatePausePlay();
	}

	@Override
	public void animateHide() {
		if (isVisible()) {
			this.startAnimation(mAnimOut);
			// INVISIBLE here, unlike GONE in hide, so the bar keeps its layout space after an
			// animated hide.
			this.setVisibility(View.INVISIBLE);
		}
		updatePausePlay();
	}

	@Override
	public void show() {
		if (!isVisible()) {
			this.setVisibility(View.VISIBLE);
		}
		updatePausePlay();
	}

	@Override
	public void hide() {
		if (isVisible()) {
			this.setVisibility(View.GONE);
		}
		updatePausePlay();
	}

	@Override
	public boolean isVisible() {
		return this.getVisibility() == View.VISIBLE;
	}

	private void doPauseResume() {
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
		updatePausePlay();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mediacontroller_play_pause:
			doPauseResume();
			break;
		case R.id.qie_huan:
			if (mChangeOrientationListener != null) {
				mChangeOrientationListener.changeScreenOrientation();
			}
			break;
		}
	}

	public void setProgress(boolean backFlag, int newPosition) {
		backOrForwardFlag = backFlag;
		playSeekBar.setProgress(playSeekBar.getProgress() + newPosition);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Example: with mDuration 600000 ms, progress 250 gives 150000 ms, shown as "02:30".
		long newposition = (mDuration * progress) / 1000L;
		String time = generateTime(newposition);
		// Only gesture seeking seeks on every change; a finger drag seeks once, in
		// onStopTrackingTouch.
		if (mInstantSeeking) {
			mPlayer.seekTo(newposition);
		}
		if (mTipsLayout != null) {
			mTipsLayout.setTipsText(time);
		}
		if (playTimeTv != null) {
			playTimeTv.setText(time);
		}
		if (this.getMplayBFLayout() != null)
			this.getMplayBFLayout().setProgressTv(time,
					generateTime(mDuration));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mDragging = true;
		mHandler.removeMessages(SHOW_PROGRESS);
		if (mInstantSeeking) {
			// Sound is muted only for instant seeking, but it is unmuted on every stop.
			mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
		if (mTipsLayout != null) {
			mTipsLayout.setTipsText("");
			mTipsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (!mInstantSeeking) {
			mPlayer.seekTo((mDuration * seekBar.getProgress()) / 1000);
		}
		if (mTipsLayout != null) {
			mTipsLayout.setTipsText("");
			mTipsLayout.setVisibility(View.GONE);
		}
		mHandler.removeMessages(SHOW_PROGRESS);
		mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
		mDragging = false;
		// Restarts the refresh loop one second after the drag ends.
		mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
	}

	public void stopSeek() {
		mInstantSeeking = false;
		mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
	}

	public String generateTime(long position) {
		// Example: 3725000 ms is 3725 s, shown as "01:02:05". Under an hour only minutes and
		// seconds appear, so 65000 ms gives "01:05".
		int totalSeconds = (int) (position / 1000);

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes,
				seconds) : String.format("%02d:%02d", minutes, seconds);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			flag = true;
			// Each change to visible queues one auto-hide two seconds out.
			hideBottomBarlayoutDelayed();
		} else {
			flag = false;
		}
	}

	/**
	 * 延时2秒隐藏底部条布局
	 */
	public void hideBottomBarlayoutDelayed() {
		Message message = new Message();
		message.what = showFlag;
		flag = true;
		message.obj = flag;
		mHandler.sendMessageDelayed(message, 2000);
	}

	public void hideBottomBarLayout() {
		Message message = new Message();
		message.what = showFlag;
		flag = true;
		message.obj = flag;
		mHandler.sendMessage(message);
	}

	public void showBottomBarLayout() {
		flag = true;
		// Autoboxing gives the shared Boolean.TRUE, the same object that each hide message
		// carries, so the object match in removeMessages drops pending hides. If the bar is
		// already visible, animateShow changes no visibility, and no new delayed hide is queued.
		mHandler.removeMessages(showFlag, flag);
		this.animateShow();
	}
}
