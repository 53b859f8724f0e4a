/*
 * Embeds an inline video player that shows a poster image and a play button, and on tap builds a
 * DefaultMediaControler on the SurfaceView's holder, starts playUrl and swaps the poster for the
 * surface. While a controller exists, mHandler polls it once a second to fill the duration text
 * and seek bar. The poll also tears the controller down once the shared
 * Constant.currentPlayVideoId stops matching this view's video, so starting another view's video
 * stops this one. Pausing, touch-up, loss of visibility and completion all return the view to the
 * poster state. The full-screen button releases the controller and hands the video and position to
 * VideoPlayerActivity.
 */
package com.jalmefen.guangxivideo.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.SharedActivity;
import com.jalmefen.guangxivideo.activity.WebActivity;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.TimeUtils;
import com.jalmefen.guangxivideo.view.CustomImageView;
import com.jalmefen.guangxivideo.view.MySurfaceView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sd.core.utils.NToast;

/**
 * 能够显示上下进度条、暂停/播放按钮、全屏按钮
 */
public class VideoPlayerView extends RelativeLayout implements
		IPlayerListener {
	private static final String TAG="VideoPlayerView";
	/**
	 * Polling, resume and the share click read its fields without a null check, so it must be set
	 * before playback starts.
	 */
	public VideoBean.Video mVideo;
	private MySurfaceView surfaceView;
	/**
	 * Null until the play click creates it, and set back to null by destroy; isInited and the
	 * polling loop treat null as "no player".
	 */
	private DefaultMediaControler mediaControl;
	private RelativeLayout mediaLayout;
	private SeekBar progressSeekBar;
	private TextView mediaNameTextView;
	private TextView mediaNameSecondTextView;
	private TextView wholeTime;
	private LinearLayout durationLayout;
	private ImageButton enlargeButton, shareButton, shopBuyButton;
	private TextView playTips;
	private ImageView loadImageView;
	private RelativeLayout playTipsLayout;
	private SurfaceHolder mHolder;
	private ImageView progressBar;
	private Button playButton;
	private RelativeLayout gestureLayout;
	private Context mContext;
	/**
	 * Given to the controller on play and forwarded to the full-screen activity; if it is empty,
	 * the play click creates a controller but starts nothing.
	 */
	private String playUrl;
	public MediaPlayListener mediaPlayListener;
	/**
	 * Reported through mediaPlayListener.playCallBack when the play click starts a new controller.
	 */
	public int playIndex;
	private CustomImageView videoImage;
	private GestureDetector mGestureDetector = null;
	private RelativeLayout mediaLayoutInfo;
	/**
	 * This and mAnthologyType are only forwarded to the full-screen activity as program_id and
	 * anthology_type.
	 */
	private String mProgramId;
	private String mAnthologyType;
	private int index;
	private DBTools dbTools;
	
	private String path = "http://vod.example/vod/cp0001,ASSET0000042931410849669148_400.mp4?fmt=x264_0k_mpegts&sora=1&timecode=0&sk=YOUR_SK_HERE&UUID=&userCode=1&userName=1&spCode=484581254562&productCode=1&resourceCode=500296409&subId=123&resourceName=&authType=2";
	public VideoPlayerView(Context context) {
		super(context);
		mContext = context;
		dbTools = new DBTools(mContext);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setProgramId(String id) {
		this.mProgramId = id;
	}

	public void setAnthologyType(String anthologyType) {
		this.mAnthologyType = anthologyType;
	}

	/**
	 * Shows the shopping button only when the video has a non-empty productPath; a null video
	 * leaves the button as it was. Needs onFinishInflate to have bound shopBuyButton.
	 */
	public void setVideo(VideoBean.Video video) {
		mVideo = video;
		if(null != mVideo){
			if(TextUtils.isEmpty(mVideo.productPath)){
				shopBuyButton.setVisibility(View.GONE);
			}else{
				shopBuyButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public VideoBean.Video getVideo() {
		return mVideo;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setMediaPlayListener(MediaPlayListener mediaPlayListener) {
		this.mediaPlayListener = mediaPlayListener;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	public void setPlayIndex(int index) {
		this.playIndex = index;

	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if(visibility == View.VISIBLE){
			Log.i(TAG, "onVisibilityChanged>>>>>visible");
		}else{
			Log.i(TAG, "onVisibilityChanged>>>>>invisible");
		}
		// With no controller, or one whose duration is not yet positive, only the default handling
		// runs.
		if(null == mediaControl || mediaControl.getDuration() <= 0){
			super.onVisibilityChanged(changedView, visibility);
			return;
		}
		if(visibility == View.VISIBLE){
			if(Constant.currentFlag && !isPlaying() && Constant.currentPlayVideoId.equals(mVideo.videoId)){
				int currentIndex = Constant.currentIndex;
			}
			Log.i(TAG, "onVisibilityChanged>>>>>visible");
		}else{
			Log.i(TAG, "onVisibilityChanged>>>>>invisible");
			// Becoming hidden pauses, which also switches the view back to the poster image.
			pause();
		}
		super.onVisibilityChanged(changedView, visibility);
	}
	/**
	 * False both before the first play click and after destroy, since both leave mediaControl
	 * null.
	 */
	public boolean isInited(){
		return null != mediaControl;
	}
	
	public boolean isExit(){
		return isInited();
	}
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onWindowSystemUiVisibilityChanged(int visible) {
		if(visible == View.VISIBLE){
			Log.i(TAG, "onWindowSystemUiVisibilityChanged>>>>>visible");
		}else{
			Log.i(TAG, "onWindowSystemUiVisibilityChanged>>>>>invisible");
		}
		super.onWindowSystemUiVisibilityChanged(visible);
	}

	public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		dbTools = new DBTools(mContext);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Delegates to the three-argument constructor with defStyle 0, then assigns the same fields
	 * again.
	 */
	public VideoPlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
		dbTools = new DBTools(mContext);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setTitle(String title) {
		mediaNameTextView.setText(title);
	}

	public void setSecondTitle(String title) {
		mediaNameSecondTextView.setText(title);
	}
	
	/**
	 * Uses the default background while loading, on failure and for an empty URL, and caches the
	 * result in memory and on disk.
	 */
	public void loadImage(String url){

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.hot_video_default_bg) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.hot_video_default_bg) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageForEmptyUri(R.drawable.hot_video_default_bg)// 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 构建完成
		ImageLoader.getInstance().displayImage(url, videoImage, options);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only after this inflation, so every method that touches them depends
		// on the view having been inflated from XML.
		View localView = LayoutInflater.from(getContext()).inflate(
				R.layout.media_player_layout, this);
		initView(localView);
	}

	private void initView(View inflaterView) {
		gestureLayout = (RelativeLayout) inflaterView.findViewById(R.id.user_gesturelayout);
		progressBar = (ImageView) inflaterView.findViewById(R.id.progressbar);
		// The progress image's drawable must be an AnimationDrawable, or this cast throws.
		AnimationDrawable dra = (AnimationDrawable) progressBar.getDrawable();
		dra.start();
		// mediaLayoutInfo 层中显示的组件
		mediaLayoutInfo = (RelativeLayout) inflaterView
				.findViewById(R.id.media_info_layout);
		mediaLayout = (RelativeLayout) inflaterView
				.findViewById(R.id.media_view_layout1);
		videoImage = (CustomImageView) inflaterView.findViewById(R.id.video_image);
		progressSeekBar = (SeekBar) inflaterView.findViewById(R.id.play_seekbar1);
		// Disabled so the user cannot drag it; only the polling loop moves it.
		progressSeekBar.setEnabled(false);

		durationLayout = (LinearLayout) inflaterView
				.findViewById(R.id.progress_info);
		// Alpha 180 of 255 leaves the background partly transparent.
		durationLayout.getBackground().setAlpha(180);
		enlargeButton = (ImageButton) inflaterView.findViewById(R.id.full_button1);
		enlargeButton.setOnClickListener(listener);
		mediaNameTextView = (TextView) inflaterView.findViewById(R.id.movie_title1);
		mediaNameSecondTextView = (TextView) inflaterView.findViewById(R.id.movie_title2);
		wholeTime = (TextView) inflaterView.findViewById(R.id.whole_time1);
		// 绑定播放surfaceView 组件
		surfaceView = (MySurfaceView) inflaterView.findViewById(R.id.media_view1);
		playButton = (Button) inflaterView.findViewById(R.id.user_play1);
		playButton.setOnClickListener(listener);
		shareButton = (ImageButton) inflaterView.findViewById(R.id.share_button);
		shopBuyButton = (ImageButton) inflaterView.findViewById(R.id.shop_buy_button);
		shareButton.setOnClickListener(listener);
		shopBuyButton.setOnClickListener(listener);
		// 中间的播放进度
		playTips = (TextView) inflaterView.findViewById(R.id.play_tips1);
		loadImageView = (ImageView) inflaterView.findViewById(R.id.load_tips1);
		playTipsLayout = (RelativeLayout) inflaterView.findViewById(R.id.play_tips_layout1);
		// The controller is built on this holder, and keepScreenOn keeps the display awake while
		// the surface is shown.
		mHolder = surfaceView.getHolder();
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
		mHolder.setKeepScreenOn(true);
	}

	public void setPlayBtnImage(int resId) {
		if (playButton != null) {
			playButton.setBackgroundResource(resId);
		}
	}

	public void hideTitleInfo() {
		mediaLayoutInfo.setVisibility(View.GONE);
		wholeTime.setVisibility(View.GONE);
		enlargeButton.setVisibility(View.GONE);
		progressSeekBar.setVisibility(View.GONE);
	}

	/**
	 * The poll message is only queued, so play runs first. mediaControl must already exist,
	 * because play calls it directly.
	 */
	public void play1() {
		playButton.setVisibility(View.VISIBLE);
		mHandler.obtainMessage(MSG_GET_PLAY_STATE).sendToTarget();
		play(playUrl);
	}

	public void noPlay1() {
		// Clearing the shared id makes every polling view see a mismatch on its next tick and
		// release its player.
		Constant.currentPlayVideoId = "";
		if (null != mediaControl) {
			wholeTime.setText("");
			playTipsLayout.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
			videoImage.setVisibility(View.VISIBLE);
			surfaceView.setVisibility(View.GONE);
			// A controller that exists but is not playing is kept, so a later play click can
			// resume it.
			if (mediaControl.isPlaying()) {
				mHandler.removeMessages(MSG_GET_PLAY_STATE);
				pause();
				destroy();
			}
		}
	}

	public void play(String path) {
		mediaControl.play(path);
	}

	public boolean isPlaying() {
		return null != mediaControl && mediaControl.isPlaying();
	}

	public void stop() {
		mediaControl.stop();
	}

	/**
	 * Claims the shared current-video id for this view, so polling here keeps the player while
	 * other views release theirs.
	 */
	public void resume() {
		Constant.currentPlayVideoId = mVideo.videoId;
		mediaControl.resume();
		pauseFlag = false;
		playButton.setVisibility(View.GONE);
		videoImage.setVisibility(View.GONE);
		surfaceView.setVisibility(View.VISIBLE);
		gestureLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Requires a live controller; callers in this class check mediaControl before calling.
	 */
	public void pause() {
		mediaControl.pause();
		pauseFlag = true;
		playTipsLayout.setVisibility(View.GONE);
		gestureLayout.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		videoImage.setVisibility(View.VISIBLE);
		surfaceView.setVisibility(View.GONE);
	}

	/**
	 * Once mediaControl is null, the next poll tick stops rescheduling itself.
	 */
	public void destroy() {
		mediaControl.Destroy();
		mediaControl = null;
		pauseFlag = false;
	}

	@Override
	public void onPlayStart() {
		// Shows the loading tip until the first poll sees the playing state or buffering hides it.
		playTipsLayout.setVisibility(View.VISIBLE);
		playTips.setVisibility(View.VISIBLE);
		playTips.setText("正在加载...");
	}

	@Override
	public void onPlayPause() {
	}

	@Override
	public void onPlayStop() {
	}

	@Override
	public void onPlayCompletion() {
		// A positive seek-bar max means polling has recorded a duration. Only then does completion
		// restore the poster and release the player.
		if (progressSeekBar.getMax() > 0) {
			playButton.setVisibility(View.VISIBLE);
			videoImage.setVisibility(View.VISIBLE);
			surfaceView.setVisibility(View.GONE);
			destroy();
		}
	}

	@Override
	public void onPlayInit() {
	}

	@Override
	public void onPlayResume() {
	}
	
	@Override
	public void onPlayBack() {
	}

	@Override
	public void onSyncStatus() {
	}

	@Override
	public void onSeekComplete() {
	}

	@Override
	public void onControlStop() {
	}

	@Override
	public void onProgress(int progress) {
	}
	

	@Override
	public void onSeek() {
	}

	@Override
	public void onVolume() {
	}

	@Override
	public void bufferingUpdate(MediaPlayer mp, int what, int percent) {
		// The percentage text is always updated. Buffering start shows the tip, buffering end
		// hides it, and any other code hides it only at 100%.
		playTips.setText("已缓冲" + percent + "%");
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			playTipsLayout.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			playTipsLayout.setVisibility(View.GONE);
			break;
		default:
			if(percent == 100){
				playTipsLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onPlayError(String msg) {
	}

	@Override
	public void onVideoSizeChanged(VideoChangeInfo sizeInfo) {
	}

	/**
	 * 20,000,000 ms. Durations at or above this are not written to wholeTime, although the seek
	 * bar still takes them.
	 */
	private static final long DEFAULT_DURATION_TIME = 20000*1000;
	
	/**
	 * Created without a Looper argument, so messages run on the thread that built the view. The
	 * controller also receives this handler.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_GET_PLAY_STATE:
				// Another view, or noPlay1, has changed the shared id, so this view gives up its
				// player.
				if (mediaControl !=null && !Constant.currentPlayVideoId.equals(mVideo.videoId)) {
					pause();
					destroy();
				}
				if (mediaControl != null && mediaControl.getPlayState() == PLAY_STATE_PLAYING) {
					playTipsLayout.setVisibility(View.GONE);
					// Controller times are in milliseconds and the seek bar counts seconds. For
					// example, a duration of 125000 and a position of 30500 give max 125 and
					// progress 30.
					long totalTime = mediaControl.getDuration();
					if(totalTime < DEFAULT_DURATION_TIME){
						wholeTime.setText(TimeUtils.getTimeStr(totalTime));
					}
					progressSeekBar.setMax((int) (totalTime/1000));
					long pos = mediaControl.getCurrentPosition();
					progressSeekBar.setProgress((int) (pos/1000));
				}
				// Removing pending copies before re-posting keeps one poll chain even when several
				// triggers queued the message.
				if (mediaControl != null) {// 播放器已释放（播完、换了视频）时停止轮询
					mHandler.removeMessages(MSG_GET_PLAY_STATE);
					mHandler.sendEmptyMessageDelayed(MSG_GET_PLAY_STATE, 1000);
				}
				break;
			}
		};
	};

	private final static int MSG_GET_PLAY_STATE = 20000;
	/**
	 * The value getPlayState reports for a playing controller; only that state updates the
	 * duration and progress.
	 */
	private final static int PLAY_STATE_PLAYING = 3;
	// 手势监听类
	class VideoPlayGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		/**
		 * A touch-down while the play button is hidden (during playback) pauses and shows the
		 * poster again.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			if(playButton.getVisibility() != View.VISIBLE){
				pause();
				playTipsLayout.setVisibility(View.GONE);
				gestureLayout.setVisibility(View.GONE);
				playButton.setVisibility(View.VISIBLE);
				videoImage.setVisibility(View.VISIBLE);
				surfaceView.setVisibility(View.GONE);
			}
			return super.onDown(e);
		}

	}

	/**
	 * One click listener shared by the share, shopping, full-screen and play buttons, dispatched
	 * by view id.
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_button:
				// Passes the current video's name, source, image and description to the share
				// screen and raises the shared share flag.
				Intent intent = new Intent(mContext, SharedActivity.class);
				intent.putExtra("currentPlayName", mVideo.videoName);
				intent.putExtra("currentPlayUrl", mVideo.videoSourcePath);
				intent.putExtra("currentPlayImg", mVideo.videoImgPath);
				intent.putExtra("currentPlayDetail", mVideo.videoDescribe);
				mContext.startActivity(intent);
				Constant.shareFlag = true;
				break;
			case R.id.shop_buy_button:
				if(null != mVideo){
					// With no network, only a toast is shown; with a network but no product path,
					// a different toast is shown.
					if(CheckNetworkState.checkNetworkState(mContext)){
						if(TextUtils.isEmpty(mVideo.productPath)){
							NToast.shortToast(mContext, mContext.getString(R.string.shopping_url_not));
						}else{
							Intent intentToShopping = new Intent(mContext, WebActivity.class);
							intentToShopping.putExtra("product_path", mVideo.productPath);
							mContext.startActivity(intentToShopping);
						}
					}else{
						NToast.shortToast(mContext, mContext.getString(R.string.check_connection));
					}
				}
				break;
			case R.id.user_gesturelayout:
				// A tap while the gesture layer is visible pauses any live controller and restores
				// the poster state.
				if (gestureLayout.getVisibility() == View.VISIBLE) {
					if(mediaControl != null){
						pause();
					}
					playTipsLayout.setVisibility(View.GONE);
					gestureLayout.setVisibility(View.GONE);
					playButton.setVisibility(View.VISIBLE);
					videoImage.setVisibility(View.VISIBLE);
					surfaceView.setVisibility(View.GONE);
				}
				break;
			case R.id.user_play1:
				if(null != mVideo){
					// The shared id is claimed before the branch, so other views release their
					// players on their next poll.
					Constant.currentPlayVideoId = mVideo.videoId;
				}
				if (playButton.getVisibility() == View.VISIBLE) {
					// A controller with a known duration was paused earlier, so it is resumed
					// rather than rebuilt.
					if (mediaControl != null && mediaControl.getDuration() > 0) {
						playButton.setVisibility(View.GONE);
						videoImage.setVisibility(View.GONE);
						surfaceView.setVisibility(View.VISIBLE);
						gestureLayout.setVisibility(View.VISIBLE);
						resume();
					} else {
						// A fresh controller reports back to this view through IPlayerListener and
						// posts to mHandler.
						mediaControl = new DefaultMediaControler(mContext,
								mHolder, mHandler);
						mediaControl.setIPlayerListener(VideoPlayerView.this);
						if (!TextUtils.isEmpty(playUrl)) {
							play(playUrl);
							if (mediaPlayListener != null) {
								mediaPlayListener.playCallBack(playIndex);
							}
							playButton.setVisibility(View.GONE);
							videoImage.setVisibility(View.GONE);
							gestureLayout.setVisibility(View.VISIBLE);
							surfaceView.setVisibility(View.VISIBLE);
							mHandler.obtainMessage(MSG_GET_PLAY_STATE).sendToTarget();
						}
					}
				}
				break;
			case R.id.full_button1:
				// The inline player is released and polling stopped before the full-screen
				// activity takes over.
				if(isInited()){
					mHandler.removeMessages(MSG_GET_PLAY_STATE);
					destroy();
				}
				if (mVideo != null) {
					Intent i = new Intent(mContext, VideoPlayerActivity.class);
					// NEW_TASK lets the activity start even when mContext is not an Activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putSerializable("currentVideo", mVideo);
					bundle.putString("program_id", mProgramId);
					bundle.putString("anthology_type", mAnthologyType);
					bundle.putString("video_id",  mVideo.videoId);
					bundle.putString("video_pic", mVideo.videoImgPath);
					bundle.putBoolean("formSmallWindown", true);
					bundle.putString("smallWindownPlayUrl", playUrl);
					// The mark is the seek bar's progress in seconds. For example, progress 30
					// means 30 seconds in.
					bundle.putInt("playMark", progressSeekBar.getProgress());
					i.putExtras(bundle);
					mContext.startActivity(i);
				}
				break;
			}
		}
	};
	private boolean pauseFlag = false;

	class SurfaceViewOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return mGestureDetector.onTouchEvent(event);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any finger-up while the gesture layer is visible pauses playback and shows the poster,
		// whichever child was touched.
		if(ev.getAction() == MotionEvent.ACTION_UP){
			if (gestureLayout.getVisibility() == View.VISIBLE) {
				if(mediaControl != null){
					pause();
				}
				playTipsLayout.setVisibility(View.GONE);
				gestureLayout.setVisibility(View.GONE);
				playButton.setVisibility(View.VISIBLE);
				videoImage.setVisibility(View.VISIBLE);
				surfaceView.setVisibility(View.GONE);
			}
		}
		// Never intercepts by itself, so children still receive the full event stream.
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
