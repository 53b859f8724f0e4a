/*
 * Hosts a video view together with its overlays (top and bottom bars, lock button, brightness,
 * volume, seek and buffering tips) and routes playback events and touch gestures to them. After
 * inflation, onFinishInflate looks up each child by id and wires the bottom bar to the video view
 * and the seek overlay, so the getters and setChangeOrientationListener can rely on those children
 * only from then on. startPlay loads a URI and registers this view for info and buffering
 * callbacks. Those callbacks pause and resume playback around buffering and drive the tips
 * overlay. Touches go to a gesture listener: vertical drags become volume or brightness changes,
 * horizontal drags become seek offsets, and taps toggle the bars and the lock button. A Handler
 * runs the lock-related show and hide requests on the thread that built the view.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.jalmefen.guangxivideo.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.ScreenResolution;

/**
 * 视频视图，包含所有播放pPlayer组件
 */

public class SEVideoLayout extends RelativeLayout implements MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

	private SEVideoView1 seVideoView1;
	private SEVideoTopBar seVideoTopbar;
	private SEVideoBottomBar seVideoBottomBar;
	LockCbLayout lockCbLayout;
	private CheckBox lockCb;
	/** 手势探测器 **/
	private GestureDetector mGestureDetector;
	private LightLayout mLightLayout;
	private PlayBackOrForwardLayout playBackOrForwardLayout;
	private VolumeLayout mVolumeLayout;
	private SEVideoTipsLayout seVideoTipsLayout;
	private Context mContext;

	private Uri uri;
	private TopListener mTopListener;
	/**
	 * Message codes for mHandler: showFlag re-applies bar visibility for the lock state,
	 * hideLockFlag hides the lock button and showLockFlag shows it, so the three values must stay
	 * distinct.
	 */
	private int showFlag = 1;
	private int hideLockFlag = 2;
	private int showLockFlag = 3;
	 /**
	  * True while the lock checkbox is checked; onCheckedChanged writes it and mHandler reads it
	  * to decide whether the bars may appear.
	  */
	 boolean lockFlag=false;
	 /**
	  * When true, the end of buffering does not restart playback, so a pause made while buffering
	  * is kept.
	  */
	 boolean hiddenFlag=false;//控制播放暂停，重新开始显示界面
	public SEVideoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void setHiddenFlag(boolean flag){
		hiddenFlag=flag;
	}
	public SEVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SEVideoLayout(Context context) {
		super(context);
		mContext = context;
	}

	public PlayBackOrForwardLayout getPlayBackOrForwardLayout() {
		return playBackOrForwardLayout;
	}

	public void setPlayBackOrForwardLayout(
			PlayBackOrForwardLayout playBackOrForwardLayout) {
		this.playBackOrForwardLayout = playBackOrForwardLayout;
	}

	public TopListener getmTopListener() {
		return mTopListener;
	}

	public void setmTopListener(TopListener mTopListener) {
		this.mTopListener = mTopListener;
	}

	public boolean isLockFlag() {
		return lockFlag;
	}

	public void setLockFlag(boolean lockFlag) {
		this.lockFlag = lockFlag;
	}

	
	public boolean getLockCbVisible(){
		 // Only VISIBLE counts as shown; INVISIBLE and GONE both report false.
		 return lockCbLayout.getVisibility()==View.VISIBLE;
	}
	public void showLockCb(){
		lockCbLayout.showLockLayout();
	}
	public void hideLockCb(){
		// Showing goes through LockCbLayout.showLockLayout, but hiding sets GONE directly on the
		// container.
		lockCbLayout.setVisibility(View.GONE);
	}
	
	public CheckBox getLockCb() {
		return lockCb;
	}

	public void setLockCb(CheckBox lockCb) {
		this.lockCb = lockCb;
	}

	public LightLayout getmLightLayout() {
		return mLightLayout;
	}

	public void setmLightLayout(LightLayout mLightLayout) {
		this.mLightLayout = mLightLayout;
	}

	public VolumeLayout getmVolumeLayout() {
		return mVolumeLayout;
	}

	public void setmVolumeLayout(VolumeLayout mVolumeLayout) {
		this.mVolumeLayout = mVolumeLayout;
	}

	public SEVideoView1 getSeVideoView1() {
		return seVideoView1;
	}

	public void setSeVideoView1(SEVideoView1 seVideoView1) {
		this.seVideoView1 = seVideoView1;
	}

	/**
	 * 设置切屏监听器
	 * 
	 * @param listener
	 */
	public void setChangeOrientationListener(ChangeOrientationListener listener) {
		// Only forwards to the bottom bar, so it must be called after inflation has assigned
		// seVideoBottomBar.
		seVideoBottomBar.setChangeOrientationListener(listener);
	}

	public SEVideoTopBar getSeVideoTopbar() {
		return seVideoTopbar;
	}

	public void setSeVideoTopbar(SEVideoTopBar seVideoTopbar) {
		this.seVideoTopbar = seVideoTopbar;
	}

	public SEVideoBottomBar getSeVideoBottomBar() {
		return seVideoBottomBar;
	}

	public void setSeVideoBottomBar(SEVideoBottomBar seVideoBottomBar) {
		this.seVideoBottomBar = seVideoBottomBar;
	}

	public SEVideoTipsLayout getSeVideoTipsLayout() {
		return seVideoTipsLayout;
	}

	public void setSeVideoTipsLayout(SEVideoTipsLayout seVideoTipsLayout) {
		this.seVideoTipsLayout = seVideoTipsLayout;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContext = getContext();
		// Children exist only once inflation finishes, so the lookups in initView cannot run from
		// a constructor.
		initView();
	}

	private void initView() {
		playBackOrForwardLayout = (PlayBackOrForwardLayout) findViewById(R.id.play_back_layout);
		lockCbLayout=(LockCbLayout) findViewById(R.id.lock_layout);
		lockCb = lockCbLayout.getLockCb();
		// The checkbox belongs to LockCbLayout; registering this view routes every lock toggle to
		// onCheckedChanged.
		lockCb.setOnCheckedChangeListener(this);
		seVideoView1 = (SEVideoView1) findViewById(R.id.video_view);
		seVideoView1.setSEVideoLayout(this);
		seVideoTopbar = (SEVideoTopBar) findViewById(R.id.video_top_bar_layout);
		seVideoBottomBar = (SEVideoBottomBar) findViewById(R.id.video_bottom_bar_layout);
		// The bottom bar drives playback through the video view and shows seek feedback in the
		// back/forward overlay, so both must be found before these calls.
		seVideoBottomBar.setMediaPlayer(seVideoView1);
		seVideoBottomBar.setMplayBFLayout(playBackOrForwardLayout);
		seVideoTipsLayout = (SEVideoTipsLayout) findViewById(R.id.video_tips_layout);
		mLightLayout = (LightLayout) findViewById(R.id.light_alpha_layout);
		mVolumeLayout = (VolumeLayout) findViewById(R.id.volume_layout);

	}

	//开始播放
	public void startPlay(String path) {
		uri = Uri.parse(path);
		seVideoView1.setVideoURI(uri);
		seVideoView1.requestFocus();
		// Buffering start and end and download-rate changes arrive through onInfo, and buffer
		// percentages through onBufferingUpdate.
		seVideoView1.setOnInfoListener(this);
		seVideoView1.setOnBufferingUpdateListener(this);
		seVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback speed is reset to normal (1.0) each time the media becomes prepared.
				mp.setPlaybackSpeed(1.0f);

			}
		});
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Each update replaces the load text with the latest percent, so 42 shows the message
		// followed by "42%".
		seVideoTipsLayout.setLoadRateText("稍等嗒，亲，玩命加载中。。。 " + percent
				+ "%");
	}

	/**
	 * 提示消息监听
	 * @param mp   MediaPlayer.
	 * @param what 消息类型：701开始缓冲，702缓冲结束，901下载速度变化
	 * @param extra 下载速度
	 * @return
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 701开始缓冲

			// Only pauses when already playing, so buffering that starts while paused leaves both
			// the player and the tips unchanged.
			if (seVideoView1.isPlaying()) {

				seVideoView1.pause();// 暂停

				seVideoTipsLayout.setLoadImageVisibility(true);// 显示进度条loadImage
				
				seVideoTipsLayout.setDownloadRateText("");// 下载速度为0
				
				seVideoTipsLayout.setLoadRateText("");// 缓存为空

				seVideoTipsLayout.setDownloadRateTvVisible(true);// 显示下载速度
				
				seVideoTipsLayout.setLoadRateTvVisible(true);// 显示缓冲百分比

			}

			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 702缓冲结束
			// A buffering pause is undone automatically unless hiddenFlag is set; the tips are
			// hidden in either case.
			if(!hiddenFlag){
			seVideoView1.start();
			}

			seVideoTipsLayout.setLoadImageVisibility(false);// 隐藏进度条

			seVideoTipsLayout.setDownloadRateTvVisible(false);// 隐藏下载速度
	
			seVideoTipsLayout.setLoadRateTvVisible(false);// 隐藏缓冲百分比

			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:// 901下载速度
			// extra is shown as-is with a kb/s suffix, so 128 becomes "128kb/s  ".
			seVideoTipsLayout.setDownloadRateText(extra + "kb/s" + "  ");

			break;
		}
		// Returns true for every code, including those not handled here.
		return true;
	}

	@Override
	public void onClick(View view) {

	}
	
	
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The lock state is updated before the message is posted, so the handler reads the new
		// value.
		lockFlag =isChecked;
		if(isChecked){
			lockCb.setBackgroundResource(R.drawable.lock);
		}else{
			lockCb.setBackgroundResource(R.drawable.un_lock);
		}
		// Posting instead of calling directly runs the show/hide pass on the handler's thread
		// after this callback returns.
		mHandler.sendEmptyMessage(showFlag);
	}
	 
	  /**
	   * Created with the no-argument constructor, so it runs on the looper of the thread that
	   * built this view. With the lock on, showFlag hides brightness, volume and both bars; with
	   * it off, both bars animate in.
	   */
	  private Handler mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == showFlag) {
					if(lockFlag){
						getmLightLayout().hideLightLayout();
						getmVolumeLayout().hideVolumeLayout();
						getSeVideoTopbar().hideTopbarLayout();
						getSeVideoBottomBar().hideBottomBarLayout();
					}else{
						getSeVideoTopbar().animateShow();
						getSeVideoBottomBar().animateShow();
					}
				} else if (msg.what == hideLockFlag) {
					hideLockCb();
	            }else if(msg.what==showLockFlag){
	            	showLockCb();
	            }
			}
	  };
	  

	  public void hideLockcbDelayed(){
		  // Queues a hide of the lock button 2000 ms later; earlier requests are not removed, so
		  // each call adds another hide.
		  mHandler.sendEmptyMessageDelayed(hideLockFlag,  2000);
	  }
	 
	
	public void setCurrentLiveVideoName(String name){
		// Skips the update when the bottom bar has no current-media text view.
		if(getSeVideoBottomBar().getCurrentMediaTv()!=null)
			getSeVideoBottomBar().getCurrentMediaTv().setText(name);
			
	}
	
	
	//////手势/////////////////////////////////////////////////////////////
	
		private int winWidth;
		private int winHeight;

		private void getWindowWidth() {

			// Re-read on each touch so the half-screen split and the slide scaling follow the
			// current screen size, for example after rotation.
			Pair<Integer, Integer> res = ScreenResolution.getResolution(getContext());
			int windowWidth = res.first;
			int windowHeight = res.second;
			winWidth = windowWidth;
			winHeight = windowHeight;
		}

		private boolean isLandscape() {
			return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		}

		class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 纵向滑动：右半屏调音量，左半屏调亮度；横向滑动：调播放进度
				if (Math.abs(distanceY) > Math.abs(distanceX)) {
					// Each scroll callback measures from the gesture's first down event (e1), not
					// from the previous callback, and the slide handlers add the result to the
					// seek bar's current progress.
					float mOldX = e1.getX(), mOldY = e1.getY();
					// 滑动距离
					int y = (int) e2.getRawY();
					// A drag that starts exactly on the vertical centre line matches neither
					// branch and changes nothing.
					if (mOldX > winWidth * 1.0 / 2.0f) {
						// Upward drags give positive values: with winHeight 1920, a drag 960 px up
						// gives 960 / 1920 / 16 = 0.03125, which onVolumeSlide scales by 100 and
						// truncates to add 3 to the volume progress.
						onVolumeSlide((mOldY - y) / winHeight / 16.0f);
					} else if (mOldX < winWidth * 1.0 / 2.0f) {
						// The same 0.03125 drives brightness, scaled by 255 to 7.97 and truncated,
						// so it adds 7.
						onBrightnessSlide((mOldY - y) / winHeight / 16.0f);
					}

				} else {
					float distanceTimeFactor = 0.0f;
					final float oldX = e1.getX();
					int x = (int) e2.getRawX();
					//屏幕之比
					float span = oldX - x;
					distanceTimeFactor = span / winWidth / 16.0f;

					onPlaySlide(distanceTimeFactor);
				}
				// SimpleOnGestureListener.onScroll returns false, so the scroll is reported as not
				// consumed.
				return super.onScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				
				
				// The lock button toggles on its own visibility, while both bars toggle on the top
				// bar's visibility, so the bottom bar follows the top bar.
				if (!getLockCbVisible()) {
					showLockCb();
				} else {
					hideLockCb();
				}
				
				if (getSeVideoTopbar().isVisible()) {
					getSeVideoTopbar().hideTopbarLayout();
					getSeVideoBottomBar().hideBottomBarLayout();

				} else {
					getSeVideoTopbar().showTopBarLayout();
					getSeVideoBottomBar().showBottomBarLayout();

				}
			
				
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return super.onDoubleTap(e);
			}
		}

		private void endGesture() {
			// Hides every overlay and both bars, then stops the bottom bar's seek.
			getmVolumeLayout().hideVolumeLayout();
			getmLightLayout().hideLightLayout();
			getSeVideoBottomBar().hideBottomBarLayout();
			getSeVideoTopbar().hideTopbarLayout();
			getPlayBackOrForwardLayout().setVisibility(View.GONE);

			getSeVideoBottomBar().stopSeek();

		}

		/**
		 * 切换到进度滑动
		 */
		private void onPlaySlide(float percent) {
			// Only one overlay is visible at a time: each slide handler shows its own and sets the
			// other two GONE.
			getmVolumeLayout().setVisibility(View.GONE);
			getmLightLayout().setVisibility(View.GONE);
			getPlayBackOrForwardLayout().setVisibility(View.VISIBLE);

			getSeVideoBottomBar().setPlayProgress(percent);

		}

		/**
		 * 切换到音量滑动
		 * 
		 * @param volumePercent
		 */
		private void onVolumeSlide(float volumePercent) {

			getmVolumeLayout().setVisibility(View.VISIBLE);
			getmLightLayout().setVisibility(View.GONE);
			getPlayBackOrForwardLayout().setVisibility(View.GONE);

			SeekBar seekBar = getmVolumeLayout().getmVolumeSeekBar();
			// SeekBar.setProgress clamps to the bar's range, so a result above the maximum or
			// below zero is pinned to that end.
			getmVolumeLayout().getmVolumeSeekBar().setProgress((int) (volumePercent * 100 + seekBar.getProgress()));
		}

		/**
		 * 切换到亮度滑动
		 * 
		 * @param brightnessPercent
		 */

		private void onBrightnessSlide(float brightnessPercent) {
			getmVolumeLayout().setVisibility(View.GONE);
			getmLightLayout().setVisibility(View.VISIBLE);
			getPlayBackOrForwardLayout().setVisibility(View.GONE);

			SeekBar seekBar = getmLightLayout().getmLightSeekBar();
			// Scaled by 255 rather than 100, so the same drag fraction moves this bar 2.55 times
			// as many steps as the volume bar.
			getmLightLayout().getmLightSeekBar().setProgress((int) (brightnessPercent * 255 + seekBar.getProgress()));

		}


		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Screen size is refreshed before the event reaches the gesture detector, whose
			// listener reads winWidth and winHeight.
			getWindowWidth();
			return mGestureDetector.onTouchEvent(event);

		}
		
		public boolean isPlaying(){
			return seVideoView1.isPlaying();
		}
	
}
