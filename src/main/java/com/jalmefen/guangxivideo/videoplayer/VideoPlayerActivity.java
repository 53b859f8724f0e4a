/*
 * Runs a video player screen that plays a stream or local file through DefaultMediaControler onto
 * a SurfaceView, or shows a still image or swipeable image pager for items whose type is not mp4.
 * Playback starts either at once from intent extras (the small-window path in getIntentInfo) or
 * after SubjectDetailFragment calls back onVideoUrlListener, which leads through changePlayUrl and
 * getPlayResource to mediaControl.play. The main Handler is the hub: panel auto-hiding, pause and
 * resume, and a once-per-second MSG_GET_PLAY_STATE poll that keeps the seek bar (counted in
 * seconds) in step with the player and applies any saved resume offset. In landscape, touch
 * gestures change brightness, volume or position. System brightness is written to settings while
 * playing and restored on pause, stop and destroy, and the play position is saved to the history
 * database on a background thread when the screen is destroyed.
 */
package com.jalmefen.guangxivideo.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseApplication;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.HomeAdImageResult;
import com.jalmefen.guangxivideo.bean.LoginAdImageResult;
import com.jalmefen.guangxivideo.bean.VideoAdResult;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.db.History;
import com.jalmefen.guangxivideo.fragment.SubjectDetailFragment;
import com.jalmefen.guangxivideo.service.NotifyMainActivityInfoInterface;
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.JsonParser;
import com.jalmefen.guangxivideo.utils.LockCtrolProxy;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;
import com.jalmefen.guangxivideo.utils.ProgressCtrlPanel;
import com.jalmefen.guangxivideo.utils.ProgressCtrlProxy;
import com.jalmefen.guangxivideo.utils.TitlePanel;
import com.jalmefen.guangxivideo.utils.Utility;
import com.jalmefen.guangxivideo.utils.VolumeControlProxy;
import com.jalmefen.guangxivideo.view.CustomImageView;
import com.sd.core.utils.NLog;
import com.sd.core.utils.NToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One object receives button clicks, seek-bar and touch events, the detail fragment's video
 * callbacks, player events, mute-checkbox changes and the application's network notifications
 * (registered in onCreate through BaseApplication), so all of them share the fields below.
 */
public class VideoPlayerActivity extends FragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener, SubjectDetailFragment.OnVideoUrlListener, IPlayerListener, CompoundButton.OnCheckedChangeListener, NotifyMainActivityInfoInterface {

    private final String TAG = VideoPlayerActivity.class.getSimpleName();
    private Activity mContext = null;
    /**
     * Static, so the value is shared by every instance in the process: while true, an mp4 item
     * first shows its cover image instead of the surface, and once the user checks
     * userChoosePlayButton it stays false for later instances too.
     */
    public static boolean isShowImage = true;
    private RelativeLayout controlLayout;
    private LockCtrolProxy lockCtrolProxy; // 锁屏按钮的显示控制
    private VolumeControlProxy volumeControlProxy; // 音量控制区域的显示控制
    private ProgressCtrlProxy mProgressCtrl; // 底部进度控制栏
    private SurfaceView mSurfaceView; // 展现surface
    private SurfaceHolder mHolder;// 显示类
    private SeekBar volumeSeekBar,  lightSeekBar;
    private TextView playTimeTextView, wholeTimeTextView, lightChangeTextView, volumeChangeTextView;
    private TextView lastTextView, nextTextView,lastPlayedTime,nextPlayedTime;
    private TextView playTips;
	private ImageButton playButton,stopButton, refreshButton, fullButton, smallButton, exitButton, lastButton, nextButton;
    private DefaultMediaControler mediaControl;
    private ImageButton verticalPauseButton, verticalPlayButton;
    private TextView titleTextView;
    /**
     * Pixel size of the default display, refreshed by getWindowWidth before any layout or gesture
     * math, because rotation swaps the two values.
     */
    private int winWidth, winHeight;
    private TitlePanel titlePanel;
    private ProgressCtrlPanel controlPanel;
    private RelativeLayout volumelayout, lightLayout, handChangeVolumeLayout, videoInfoLayout, mediaLayout,lastPlayLayout,nextPlayLayout;
    private FrameLayout mediaImageLayout;
    private RelativeLayout seekBarLeftVerticalControl;
    /**
     * Highest index of the music stream, used to convert between the 0..1000 volume bars and real
     * stream indexes.
     */
    private int deviceMaxVolume;
    private int curVolume;
    /**
     * volumeChangeTemp accumulates fractional steps in changeVolume(float); heightWidthRatio is
     * the video height divided by its width, set from PLAY_VIDEO_SIZE_CHANGED and read by
     * changeVideoHeightWidth.
     */
    private float volumeChangeTemp,heightWidthRatio;
    /**
     * Both its max and its progress are in seconds, so every seek multiplies by 1000 to get the
     * milliseconds the player expects.
     */
    private SeekBar seekBar;  //播放进度条
    /**
     * Latest accelerometer readings stored by the listener in setSensor.
     */
    private float x, y;
    ImageView imagePointView;
    ImageView[] imagePointViews;
    /**
     * Moves the highlighted indicator dot to follow the current image page; the adapter reports
     * Integer.MAX_VALUE pages, so raw positions must be folded back into the image count.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions above 2 are reduced modulo the number of images; with 3 images, page 7
            // becomes 1.
            if (position > 2) {
                position %= imageList.size();
            }
            VideoPlayerActivity.currentViewPagerId = position;
            // Exactly the dot whose index equals the folded position is highlighted; with 2
            // images, position 2 is not reduced above, but here it is folded to 0 by the dot count
            // before comparing.
            for (int i = 0; i < imagePointViews.length; i++) {
                if(position >= imagePointViews.length){
                    position %= imagePointViews.length;
                }
                if (position != i){
                    imagePointViews[i].setImageResource(R.drawable.feature_point);
                } else {
                    imagePointViews[i].setImageResource(R.drawable.feature_point_cur);
                }
            }
            Log.e("-------------", "当前是第" + currentViewPagerId + "页");
        }
    }
    LinearLayout viewGroup;
    ViewPager viewPager;
    /** 所有的图片 **/
    List<CustomImageView> imageList;
    private CheckBox lockScreenButton, muteVolumeButton,userChoosePlayButton;
    /**
     * Static, so the last selected page index outlives this instance.
     */
    private static int currentViewPagerId = 0;

    /**
     * Set by onScroll just before changePlayProgress, so onProgressChanged knows the change came
     * from a horizontal swipe and must seek at once; onProgressChanged clears it after one use.
     */
    private boolean isScrollHorizontal = false;

    /**
     * Volume to restore when unmuting, measured on volumeSeekBar's 0..1000 scale.
     */
    private int volumeBeforeMute = 0;
    /**
     * Mirrors the lock checkbox; while true, the LOCK_SCREEN loop keeps hiding controls and
     * onScroll ignores gestures.
     */
    private boolean lockFlag = false;
    /**
     * While false, playNext and playLast show their toast, and playNext leaves landscape when the
     * list has a single item.
     */
    private boolean nextClickFlag = false;

    private Context context;

    /**
     * Default source address; changePlayUrl and getIntentInfo overwrite it before any playback.
     */
    private String urlVideo = "http://video.example:8808/video/video/vVideo1402897541663.mp4";
    private String videoId = "";
    private String anthologyType = "";
    private String programId = "";
    /**
     * Resume offset in seconds that the MSG_GET_PLAY_STATE poll applies once, when playMark is 0,
     * and then clears.
     */
    private long lastPosition = 0;
    /**
     * Index into currentVideos of the item now loaded; playNext and playLast step it.
     */
    private int curPlayPosition = 0;

    private String resourceName = "";
    /**
     * The poll seeks here once on the first PLAY_STATE_PLAYING tick and then resets it to 0, so a
     * saved position is applied only once per load.
     */
    private int playMark =0;   //从历史记录恢复的播放位置（秒）
    /**
     * Set by onPlayCompletion when the bar reached its max; makes savePlayRecords store position 0
     * and lets the next seek restart playback.
     */
    private boolean playEnd = false;
    private String videoPicSource = "";
    /**
     * Screen brightness read at start, written back in onPause, onStop and onDestroy.
     */
    private int cellPhoneLight = 0;
    private boolean autoBrightness;// 打开播放器前系统是否自动调节亮度，关闭时恢复
    /**
     * True only while the current item is an mp4; onDown ignores taps when false so image items
     * get no playback controls.
     */
    private boolean mIsVideoOrImage = true;

    /**
     * noNetWorkBefore is set when connectivity is lost and hasNetWorkNow when it returns; while
     * both are true and the player reports PLAY_STATE_ENDED, a play tap reloads the current item
     * from the bar's position.
     */
    private boolean noNetWorkBefore = false;
    private boolean hasNetWorkNow = false;
    /**
     * Listens for connectivity changes: with a connection it runs the recovery in
     * fromNoNetToNetwork, without one it records the loss and offers the wireless settings dialog.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive");
            // User-present and screen-off broadcasts are part of the filter in registerReceiver
            // but are dropped here; only CONNECTIVITY_ACTION gets through this check.
            if (!Intent.ACTION_USER_PRESENT.equals(action)
                    && !Intent.ACTION_SCREEN_OFF.equals(action)
                    && ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (hasInternetConnected()) {
                    fromNoNetToNetwork();
                } else {
                	noNetWorkBefore = true;
                    openWirelessSet(R.string.check_connection);
                }
            }
        }
    };
    /**
     * What numbers are sent to mHandler; several of the cases below repost themselves, so once
     * started they repeat until onDestroy removes them.
     */
    private final static int HIDE_LOCK_AND_VOLUME = 13;//隐藏锁音量信息
    private final static int HIDE_PLAY_UIS = 14;//隐藏播放信息
    private final static int LOCK_SCREEN = 12;
    private final static int PLAY_VIDEO_SIZE_CHANGED = 10;// 根据视频的高宽调整当前SurfaceView的宽高
    private final static int PLAY_VIDEO_CHANGE_SIZE = 11;//调整视频区域的大小
    private final static int HIDE_VOLUME_BAR = 102;
    private final static int HIDE_LIGHT_VOLUME_BAR = 104;
    private static final int PAUSE = 105;
	private static final int RESUME = 106;
	/**
	 * Codes for the poll message and the player states it compares with
	 * mediaControl.getPlayState().
	 */
	private static final int MSG_GET_PLAY_STATE = 20000;
	private static final int PLAY_STATE_OPENING = 1;             //正在打开
	private static final int PLAY_STATE_BUFFERING = 2;            //缓冲
	private static final int PLAY_STATE_PLAYING = 3;             //播放
	private static final int PLAY_STATE_ENDED = 6;              //播放结束
	private static final int PLAY_STATE_ERROR = 7;               //播放错误 
	private static final int PLAY_STATE_STOPPED = 5;              //播放停止

// 主Handler，用于处理和mediaPlayer交互时所有所需的数据
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The surface now exists, so the window size is read again and dependent views are
                // rebuilt.
                case DefaultMediaControler.PLAY_SURFACE_CREATED: {
                    // 重新计算窗口尺寸并调整其他视图
                    getWindowWidth();
                    changeOthersViews();
                }
                break;
                case PLAY_VIDEO_SIZE_CHANGED: {
                    // The player attaches the new video size; the ratio kept here makes
                    // changeVideoHeightWidth letterbox the surface.
                    VideoChangeInfo videoChangeInfo = (VideoChangeInfo) msg.obj;
                    heightWidthRatio = videoChangeInfo.heightWidthRatio;
                    changeVideoHeightWidth();
                }
                break;
                case PLAY_VIDEO_CHANGE_SIZE: {
                    changeVideoHeightWidth();
                }
                break;
                // The repost sits inside the lockFlag check, so while locked every control
                // revealed by a tap is hidden again within 5 s, and the loop ends on its own after
                // unlocking.
                case LOCK_SCREEN: {
                    if (lockFlag) {
                        lightLayout.setVisibility(View.GONE);
                        volumelayout.setVisibility(View.GONE);
                        nextPlayLayout.setVisibility(View.GONE);
                        lastPlayLayout.setVisibility(View.GONE);
                        titlePanel.animateHide();
                        mProgressCtrl.animateHide();
                        if(lockCtrolProxy.isVisible()){
                            lockCtrolProxy.animateHide();
                        }
                        if(volumeControlProxy.isVisible()){
                            volumeControlProxy.animateHide();
                        }
                        mHandler.removeMessages(LOCK_SCREEN);
                        mHandler.sendEmptyMessageDelayed(LOCK_SCREEN, 5000);
                    }
                }
                break;
                // Hides the lock button and the volume control and reposts itself unconditionally
                // every 10 s.
                case HIDE_LOCK_AND_VOLUME: {
                    if (lockCtrolProxy.isVisible()) {
                        lockCtrolProxy.animateHide();
                    }
                    if(volumeControlProxy.isVisible()){
                        volumeControlProxy.animateHide();
                    }
                    mHandler.removeMessages(HIDE_LOCK_AND_VOLUME);
                    mHandler.sendEmptyMessageDelayed(HIDE_LOCK_AND_VOLUME, 10000);
                }
                break;
                // Reposts every 5 s whether or not it hid anything; click and seek handlers remove
                // and resend it, which restarts the countdown so panels vanish about 5 s after the
                // last interaction.
                case HIDE_PLAY_UIS: {
                    if (titlePanel.isVisible() && !lockFlag) {
                        lightLayout.setVisibility(View.GONE);
                        volumelayout.setVisibility(View.GONE);
                        nextPlayLayout.setVisibility(View.GONE);
                        lastPlayLayout.setVisibility(View.GONE);
                        titlePanel.animateHide();
                        mProgressCtrl.animateHide();
                        
                        if(lockCtrolProxy.isVisible()){
                            lockCtrolProxy.animateHide();
                        }
                        if(volumeControlProxy.isVisible()){
                            volumeControlProxy.animateHide();
                        }
                    }
                    mHandler.removeMessages(HIDE_PLAY_UIS);
                    mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
                }
                break;
                // Clears the brightness, volume and seek overlays; the change methods below remove
                // and resend it, so an overlay lasts about one second after the last change.
                case HIDE_LIGHT_VOLUME_BAR: {
                    lightLayout.setVisibility(View.GONE);
                    volumelayout.setVisibility(View.GONE);
                    nextPlayLayout.setVisibility(View.GONE);
                    lastPlayLayout.setVisibility(View.GONE);
                    mHandler.removeMessages(HIDE_LIGHT_VOLUME_BAR);
                    mHandler.sendEmptyMessageDelayed(HIDE_LIGHT_VOLUME_BAR, 1000);
                }
                break;
                // Posted from onPause; it acts only if the player is playing, and switches the
                // buttons to the paused state.
                case PAUSE: {
                    if (mediaControl != null) {
                        if (mediaControl.isPlaying()) {
                            mediaControl.pause();
                            showPlayButton(true);
                        }
                    }
                }
                break;
                // Posted from onResume unless the user paused with the portrait pause button
                // (activityPause).
                case RESUME: {
                    if (mediaControl != null) {
                        if (!mediaControl.isPlaying()) {
                            mediaControl.resume();
                            showPlayButton(false);
                        }
                    }
                }
                break;
                // Ad results arriving here are only handed to JsonParser.toJsonObject; none of
                // these cases change the UI.
                case Constant.MSG_GET_LOGIN_AD_IMAGE: {
                    LoginAdImageResult loginAdImageResult = (LoginAdImageResult) msg.obj;
                    JsonParser.toJsonObject(loginAdImageResult);
                }break;
                case Constant.MSG_GET_HOME_AD_IMAGE: {
                    HomeAdImageResult homeAdImageResult = (HomeAdImageResult) msg.obj;
                    JsonParser.toJsonObject(homeAdImageResult);
                }break;
                case Constant.MSG_GET_AD_VIDEO: {
                    VideoAdResult videoAdResult = (VideoAdResult) msg.obj;
                    JsonParser.toJsonObject(videoAdResult);
                }break;
                // A new source replaces the current one: stop, Destroy, then play; a null object
                // leaves playback untouched.
                case Constant.MSG_GET_RESOURCE_URL:{
                    String playResource = (String)msg.obj;
                    if(playResource != null){
                        mediaControl.stop();
                        mediaControl.Destroy();
                        mediaControl.play(playResource);
                        showPlayButton(false);
                    }
                } break;
                case MSG_GET_PLAY_STATE: {
                    // Reposted first, so the poll keeps its one-second cadence in every state;
                    // onStopTrackingTouch is the only place that delays it (by 2 s).
                    mHandler.sendEmptyMessageDelayed(MSG_GET_PLAY_STATE, 1000);
					switch(mediaControl.getPlayState()){
					case PLAY_STATE_PLAYING:
						showPlayButton(false);
						playLoadBar.setVisibility(View.GONE);
						playTipsLayout.setVisibility(View.GONE);
						playTips.setText("");
						
						// Duration comes in milliseconds and the bar max is set in seconds;
						// 5,400,000 ms gives a max of 5400.
						long totalTime = mediaControl.getDuration();
						int playTime = (int) totalTime/1000;
						seekBar.setMax((int)(totalTime / 1000));
						long pos = mediaControl.getCurrentPosition();
						// Resume priority: a history or caller mark in playMark wins when
						// lastPosition is 0, and stopTrackPosition is set to the mark so the next
						// tick's tolerance check is centred on the seek target.
						if(playMark > 0 && lastPosition ==0){
							stopTrackPosition = playMark;
							startToSeek(playMark);
							playMark = 0;
						} else if(playMark == 0 && lastPosition > 0){
							startToSeek((int)lastPosition);
							lastPosition = 0;
						} else {
							// Tolerance is 1% of the duration but at least 10 s: 5400 s gives 54
							// s, 600 s gives 6 s, raised to 10. The bar follows the player only
							// while the player is within that distance of the last tracked
							// position, so it does not jump back while a seek is still in
							// progress.
							int minTime = ((playTime / 100) < 10) ? 10 : playTime / 100;
							if(Math.abs(pos/1000 - stopTrackPosition) <= minTime){
								Log.i(TAG,"true");
								Log.i(TAG,"pos"+ pos/1000);
								Log.i(TAG,"stopTrackPosition"+ stopTrackPosition);
								// After a user drag, the first tick inside the tolerance only
								// clears seekFlag and leaves the bar alone; the following tick
								// resumes updating it.
								if(seekFlag){
									seekFlag = false;
								}else{
									seekBar.setProgress((int)(pos / 1000));
									stopTrackPosition = (int)(pos / 1000);
								}
							}else{
								Log.i(TAG,"pos" + pos/1000);
								Log.i(TAG,"stopTrackPosition"+ stopTrackPosition);
								Log.i(TAG,"false");
							}
						}						
						break;
					case PLAY_STATE_ENDED:						
						// An end reported with no network and the bar neither at 0 nor at its max
						// is treated as a broken stream, not the real end of the video.
						if(!hasInternetConnected() && seekBar.getMax() > 0 && seekBar.getProgress()>0 && seekBar.getProgress() < seekBar.getMax()){
							playLoadBar.setVisibility(View.GONE);
							playTipsLayout.setVisibility(View.GONE);
							playTips.setText("");
							pos = mediaControl.getCurrentPosition();
							// If the player has not moved past the bar, the interruption tip and
							// the play button are shown so the user can retry once the network
							// returns.
							if((pos / 1000) == seekBar.getProgress()){
								playLoadBar.setVisibility(View.VISIBLE);
								playTipsLayout.setVisibility(View.VISIBLE);
								playTips.setText("网络连接中断!");
								showPlayButton(true);
							}
							if((playMark > 0) && lastPosition ==0){
								startToSeek(playMark);
								playMark = 0;
							} else if(playMark == 0 && lastPosition > 0){
								startToSeek((int)lastPosition);
								lastPosition = 0;
							} else {
								seekBar.setProgress((int)(pos / 1000));
							}	
						}
						
						break;
					default:
						break;
					}
                }break;
                default:
                    break;
            }
            super.handleMessage(msg);
            
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	context  = this;
        // The database helper is created first because later loading paths (changePlayUrl,
        // getPlayResource, savePlayRecords) all read it.
        dbTools = new DBTools(context);
        setContentView(R.layout.video_player_lauout);
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window size must be known before initView, whose call to changeViewPortrait derives the
        // 16:9 media height from winWidth.
        getWindowWidth();
        initView();
		((BaseApplication)getApplication()).setNotifyMainActivityInfoInterface(this);
    }

    /**
     * Pixel height of the default display at the time of the call, which depends on the current
     * orientation.
     */
    public int getWindowHight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public void changePlayProgress(int i) {
        // Shifts the bar by i seconds; SeekBar clamps the result to 0..max, and onProgressChanged
        // then seeks when the change came from a swipe.
        seekBar.setProgress(seekBar.getProgress() + i);
    }

    /**
     * Adds d to a running total so steps smaller than one volume index add up, then applies
     * current index plus total, clamped to 0..deviceMaxVolume; hitting either bound resets the
     * total.
     */
    public void changeVolume(float d) {
        if(lightLayout.getVisibility() == View.VISIBLE){
            lightLayout.setVisibility(View.GONE);
        }
        nextPlayLayout.setVisibility(View.GONE);
    	lastPlayLayout.setVisibility(View.GONE);
    	
        volumeChangeTemp += d;
        curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float tempVolume = curVolume + volumeChangeTemp;
        if (tempVolume < 0) {
            tempVolume = 0;
            volumeChangeTemp = 0;
        } else if (tempVolume > deviceMaxVolume) {
            volumeChangeTemp = 0;
            tempVolume = deviceMaxVolume;
        }
        mediaControl.setVolume((int) tempVolume);
        volumeSeekBar.setProgress((int) (tempVolume));
        mHandler.removeMessages(HIDE_LIGHT_VOLUME_BAR);
        mHandler.sendEmptyMessageDelayed(HIDE_LIGHT_VOLUME_BAR, 1000);
    }
    /**
     * Steps volumeSeekBar on its 0..1000 scale and clamps it; the bar's listener converts the
     * value to a stream index and applies it. At 995 with i = 10, the sum 1005 is clamped to 1000.
     */
    public void changeMediaVolume(int i){
        if(lightLayout.getVisibility() == View.VISIBLE){
            lightLayout.setVisibility(View.GONE);
        }
        nextPlayLayout.setVisibility(View.GONE);
    	lastPlayLayout.setVisibility(View.GONE);
        int temp =  i+volumeSeekBar.getProgress();
        if (temp < 0) {
            temp = 0;
        } else if (temp > volumeSeekBar.getMax()) {
            temp = volumeSeekBar.getMax();
        }
        volumeSeekBar.setProgress(temp);

        mHandler.removeMessages(HIDE_LIGHT_VOLUME_BAR);
        mHandler.sendEmptyMessageDelayed(HIDE_LIGHT_VOLUME_BAR, 1000);
    }
    /**
     * Same as the float version but in whole stream indexes, with no running total.
     */
    public void changeVolume(int d) {
        if(lightLayout.getVisibility() == View.VISIBLE){
            lightLayout.setVisibility(View.GONE);
        }
        nextPlayLayout.setVisibility(View.GONE);
    	lastPlayLayout.setVisibility(View.GONE);
        curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int tempVolume = curVolume + d;
        if (tempVolume < 0) {
            tempVolume = 0;
        } else if (tempVolume > deviceMaxVolume) {
            tempVolume = deviceMaxVolume;
        }
        mediaControl.setVolume(tempVolume);
        volumeSeekBar.setProgress(tempVolume);
        mHandler.removeMessages(HIDE_LIGHT_VOLUME_BAR);
        mHandler.sendEmptyMessageDelayed(HIDE_LIGHT_VOLUME_BAR, 1000);
    }

    /**
     * Steps the brightness bar within 0..255; its listener writes the brightness. onScroll calls
     * this with plus or minus 2 per event.
     */
    public void changeLight(int i) {
        if(volumelayout.getVisibility() == View.VISIBLE){
            volumelayout.setVisibility(View.GONE);
        }

        nextPlayLayout.setVisibility(View.GONE);
    	lastPlayLayout.setVisibility(View.GONE);
    	
        int tmpInt = lightSeekBar.getProgress() + i;
        if (tmpInt < 0) {
            tmpInt = 0;
        } else if (tmpInt > 255) {
            tmpInt = 255;
        }
        lightSeekBar.setProgress(tmpInt);
        mHandler.removeMessages(HIDE_LIGHT_VOLUME_BAR);
        mHandler.sendEmptyMessageDelayed(HIDE_LIGHT_VOLUME_BAR, 1000);
    }

    private DBTools dbTools;
    /**
     * Landscape uses the sliding animations and portrait shows the panels at once.
     */
    private void showTitleProgressPanel() {
        if (!titlePanel.isVisible())
            if (isLandscape())
                titlePanel.animateShow();

            else {
                titlePanel.show();

            }
        if (!mProgressCtrl.isVisible()) {
            if (isLandscape())
                mProgressCtrl.animateShow();
            else
                mProgressCtrl.show();
        }

    }

    /**
     * In portrait the panels are hidden at once and focus goes back to the title views.
     */
    private void hideTitleProgressAnimate() {
        if (titlePanel.isVisible()) {
            if (isLandscape())
                titlePanel.animateHide();
            else {
                titlePanel.hide();
                titleTextView.requestFocus();
                titlePanel.requestFocus();

            }
        }
        if (mProgressCtrl.isVisible()) {
            if (isLandscape())
                mProgressCtrl.animateHide();
            else
                mProgressCtrl.hide();

        }


    }

    /**
     * Fills winWidth and winHeight from the default display; callers run it before layout or
     * gesture math because rotation swaps the two.
     */
    private void getWindowWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        winWidth = wm.getDefaultDisplay().getWidth();
        winHeight = wm.getDefaultDisplay().getHeight();
    }

    private boolean isLandscape() {
        return VideoPlayerActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private AudioManager mAudioManager;
    /**
     * Needs mContext already set, which initView does before calling this. Both volume bars use a
     * 0..1000 scale: stream index 7 of 15 maps to 7 / 15 * 1000 = 466.
     */
    private void initLightAndVolume() {
        mAudioManager = (AudioManager)mContext.getSystemService(AUDIO_SERVICE);
        deviceMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        lightLayout = (RelativeLayout) findViewById(R.id.light_layout);
        volumelayout = (RelativeLayout) findViewById(R.id.volume_layout);
        lightSeekBar = (SeekBar) findViewById(R.id.light_bar);
        // getLightness gives -1 when the setting cannot be found; that value is also kept in
        // cellPhoneLight as the brightness to restore.
        int curLight = getLightness(this);
        cellPhoneLight = curLight;
        lightSeekBar.setMax(255);
        lightSeekBar.setProgress(curLight);

        volumeSeekBar = (SeekBar) findViewById(R.id.volume_bar);
        volumeSeekBar.setMax(1000);
        volumeSeekBar.setProgress((int) ((float) curVolume / deviceMaxVolume * 1000));

        // The horizontal volume bar copies its value to the vertical bar, shows a percentage,
        // converts to a stream index and applies it.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //set media volume
                int tempVolume = volumeSeekBar.getProgress();            	
                volumeVerticalSeekBar.setProgress(tempVolume);
                String percent;
                if(tempVolume == 0) 
                	percent = "0%";
                else{
                	// Percentage is truncated: progress 466 gives 46.6, shown as 46%.
                	float temp1 = (float)tempVolume/volumeSeekBar.getMax()*100;
                	percent = (int)temp1+"%";
                }
                	
            	volumeChangeTextView.setText(percent);
                // Back to a stream index with rounding: 466 / 1000 * 15 = 6.99, rounded to 7.
                tempVolume = Math.round((float)tempVolume / 1000 * deviceMaxVolume);
                mediaControl.setVolume(tempVolume);
                if(isLandscape()){
                	volumelayout.setVisibility(View.VISIBLE);
                }   
                lightLayout.setVisibility(View.GONE);
            }
        });      
        // A project-specific vertical seek bar on the same 0..1000 scale; it and volumeSeekBar
        // copy their values into each other.
        volumeVerticalSeekBar = (com.jalmefen.guangxivideo.view.SeekBar) findViewById(R.id.volume_seekbar);
        volumeVerticalSeekBar.setMax(1000);
        volumeVerticalSeekBar.setProgress((int) ((float) curVolume / deviceMaxVolume * 1000));

        volumeVerticalSeekBar.setOnSeekBarChangeListener(new com.jalmefen.guangxivideo.view.SeekBar.OnSeekBarChangeListener() {
			
			// Dragging suspends the 5 s auto-hide; releasing starts the countdown again.
			@Override
			public void onStopTrackingTouch(com.jalmefen.guangxivideo.view.SeekBar VerticalSeekBar) {
				mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
			}
			
			@Override
			public void onStartTrackingTouch(com.jalmefen.guangxivideo.view.SeekBar VerticalSeekBar) {
				mHandler.removeMessages(HIDE_PLAY_UIS);
			}
			
			@Override
			public void onProgressChanged(com.jalmefen.guangxivideo.view.SeekBar VerticalSeekBar, int progress, boolean fromUser) {
				
				// The icon and the mute checkbox follow whether the volume is above 0; changing
				// muteVolumeButton here also runs this activity's onCheckedChanged.
				if(progress > 0){
                    handVolumeImageView.setBackgroundResource(R.drawable.hand_volume);
                    muteVolumeButton.setChecked(false);
				}else{
                    handVolumeImageView.setBackgroundResource(R.drawable.hand_not_volume);
                    muteVolumeButton.setChecked(true);
				}
                int tempVolume = volumeVerticalSeekBar.getProgress();              
                volumeSeekBar.setProgress(tempVolume);
                String percent;
                if(tempVolume == 0) 
                	percent = "0%";
                else{
                	float temp1 = (float)tempVolume/volumeVerticalSeekBar.getMax()*100;
                	percent = (int)temp1+"%";
                }                	
            	volumeChangeTextView.setText(percent);
                tempVolume = Math.round((float)tempVolume / 1000 * deviceMaxVolume);
                mediaControl.setVolume(tempVolume);
                if(isLandscape()){
                	volumelayout.setVisibility(View.VISIBLE);
                }   
                lightLayout.setVisibility(View.GONE);
			}
		});

        // Brightness changes are written both to system settings and to this window, and the
        // brightness overlay replaces the volume overlay.
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int tmpInt = lightSeekBar.getProgress();
                //set media light

                int tempLight = lightSeekBar.getProgress();
                String percent;
                if(tempLight == 0){
                    percent = "0%";
                    handLightImageView.setBackgroundResource(R.drawable.hand_not_light);
                }
                else{
                    handLightImageView.setBackgroundResource(R.drawable.hand_light);
                	// Percentage of the 0..255 range, truncated: 128 gives 50.19, shown as 50%.
                	float temp1 = (float)tempLight/lightSeekBar.getMax()*100;
                	percent = (int)temp1+"%";
                }
                Log.i("taggg",percent);
                lightChangeTextView.setText(percent);
                setLightness(VideoPlayerActivity.this,tmpInt);
                lightLayout.setVisibility(View.VISIBLE);
                volumelayout.setVisibility(View.GONE);
            }
        });
    }

    private RelativeLayout.LayoutParams playTipsLayoutParams;

    private CustomImageView mediaImageView;
    
    private void initView() {
        // Set before initLightAndVolume because that method reads the audio service through
        // mContext.
        mContext = this;
        // The brightness mode in force before the player starts is recorded before being forced to
        // manual, so onDestroy can switch automatic mode back on.
        autoBrightness = isAutoBrightness(this);
        startAutoBrightness(this);
        initLightAndVolume();

        nextPlayedTime = (TextView) findViewById(R.id.next_played_time);
        lastPlayedTime = (TextView) findViewById(R.id.last_played_time);
        handLightImageView = ((ImageView) findViewById(R.id.hand_light_flag));
        handVolumeImageView = ((ImageView) findViewById(R.id.hand_volume_flag));
        seekBarLeftVerticalControl = ((RelativeLayout) findViewById(R.id.play_or_pause_layout));
        verticalPauseButton = ((ImageButton) findViewById(R.id.vertical_pause));
        verticalPauseButton.setOnClickListener(this);
        verticalPlayButton = ((ImageButton) findViewById(R.id.vertical_play));
        verticalPlayButton.setOnClickListener(this);
        playLoadBar = ((ImageView) findViewById(R.id.load_tips));
        // The layout must give load_tips an AnimationDrawable or this cast fails; starting it
        // makes the loading indicator spin.
        AnimationDrawable animationDrawable = (AnimationDrawable) playLoadBar.getDrawable();
        animationDrawable.start();

        mSurfaceView = (SurfaceView) findViewById(R.id.media_view);
        mediaImageView = ((CustomImageView) findViewById(R.id.media_iamge_view));
        mediaImageLayout = (FrameLayout) findViewById(R.id.media_iamge_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        viewGroup = (LinearLayout)findViewById(R.id.viewGroup);

        mediaLayout = (RelativeLayout) findViewById(R.id.media_view_layout);
        mHolder = mSurfaceView.getHolder();// 获得句柄
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到界面
        mHolder.setKeepScreenOn(true);
        titlePanel = (TitlePanel) findViewById(R.id.title_menu);
        controlPanel = (ProgressCtrlPanel) findViewById(R.id.control_bar);
        controlPanel.setOnClickListener(this);
        // The proxies wrap the panels and views to provide isVisible and the animated show and
        // hide used by the handler.
        mProgressCtrl = new ProgressCtrlProxy(controlPanel);
        playTips = ((TextView) findViewById(R.id.play_tips));

        handChangeVolumeLayout = ((RelativeLayout) findViewById(R.id.control_volume_layout));
        volumeControlProxy = new VolumeControlProxy(handChangeVolumeLayout);
        playTipsLayout = ((RelativeLayout) findViewById(R.id.play_tips_layout));
        // Kept so changeOthersViews can replace it with fresh wrap-content parameters.
        playTipsLayoutParams = (RelativeLayout.LayoutParams) playTipsLayout.getLayoutParams();
        seekBar = (SeekBar) findViewById(R.id.play_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        playTimeTextView = (TextView) findViewById(R.id.played_time);
        wholeTimeTextView = (TextView) findViewById(R.id.whole_time);
        lightChangeTextView = (TextView) findViewById(R.id.light_textview);
        volumeChangeTextView = (TextView) findViewById(R.id.volume_textview);

        lastPlayLayout = (RelativeLayout) findViewById(R.id.last_layout);
        nextPlayLayout = (RelativeLayout) findViewById(R.id.next_layout);

        lockScreenButton = (CheckBox) findViewById(R.id.lock_screen);
        userChoosePlayButton = (CheckBox) findViewById(R.id.user_play);
        // Only a check acts: it switches every later mp4 item from cover image to surface
        // (isShowImage) and loads the current list index.
        userChoosePlayButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                	VideoPlayerActivity.isShowImage = false;
                    userChoosePlay();
                }
            }
        });
        lockCtrolProxy = new LockCtrolProxy(lockScreenButton);
        // Locking posts LOCK_SCREEN after 100 ms, which starts the repeating 5 s hide; unlocking
        // shows all controls again and the loop stops itself.
        lockScreenButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lockFlag = isChecked;
                if (lockFlag) {
                    lockScreenButton.setBackgroundResource(R.drawable.lock);
                    mHandler.sendEmptyMessageDelayed(LOCK_SCREEN, 100);
                } else {
                    titlePanel.animateShow();
                    mProgressCtrl.animateShow();

                    if(!lockCtrolProxy.isVisible()){
                        lockCtrolProxy.animateShow();
                    }
                    if(!volumeControlProxy.isVisible()){
                       volumeControlProxy.animateShow();
                    }

                    lockScreenButton.setBackgroundResource(R.drawable.un_lock);

                }

            }
        });
        nextTextView = (TextView) findViewById(R.id.next_textview);
        lastTextView = (TextView) findViewById(R.id.last_textview);
        playButton = (ImageButton) findViewById(R.id.play_button);
        stopButton = (ImageButton) findViewById(R.id.stop_button);
        refreshButton = (ImageButton) findViewById(R.id.refresh_button);
        fullButton = (ImageButton) findViewById(R.id.full_button);
        smallButton = (ImageButton) findViewById(R.id.small_button);
        exitButton = (ImageButton) findViewById(R.id.exit_player_button);
        muteVolumeButton = (CheckBox) findViewById(R.id.muteButton);
        muteVolumeButton.setOnCheckedChangeListener(this);
        lastButton = (ImageButton) findViewById(R.id.last);
        nextButton = (ImageButton) findViewById(R.id.next);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        smallButton.setOnClickListener(this);
        controlLayout = ((RelativeLayout) findViewById(R.id.control_layout));
        titleTextView = ((TextView) findViewById(R.id.movie_title));
        titleTextView.requestFocus();
        videoInfoLayout = (RelativeLayout) findViewById(R.id.video_info);
        // Created with the surface holder and mHandler so the player can post PLAY_SURFACE_CREATED
        // and size events; it must exist before getIntentInfo, which may call play at once.
        mediaControl = new DefaultMediaControler(this, mHolder, mHandler);
        mediaControl.setIPlayerListener(this);

        getWindowWidth();
        // Fed by onTouch on mediaLayout; LearnGestureListener turns taps and drags into panel
        // toggles and brightness, volume or position changes.
        mGestureDetector = new GestureDetector(this,
                new LearnGestureListener());
        mediaLayout.setOnTouchListener(this);
        getIntentInfo();
		// Sizes the media area to 16:9 of the screen width and clears any surface margins.
		changeViewPortrait();
        // Without small-window extras, the screen waits in image mode until the detail fragment
        // reports which item to show.
        if (!fromSmallWindow) {
            mIsVideoOrImage = false;
        	mSurfaceView.setVisibility(View.GONE);
        	controlPanel.setVisibility(View.GONE);
        	userChoosePlayButton.setVisibility(View.GONE);
        	mediaImageView.setVisibility(View.VISIBLE);
            mediaImageLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Decides by whether videoType contains "mp4": video items get the control bar and either the
     * cover image or the surface depending on isShowImage; any other item hides the controls and
     * shows its image or image pager.
     */
    private void showVideoOrImage(VideoBean.Video video){
        NLog.e(TAG, "video.videoType==" + video.videoType);
        if(video.videoType.contains("mp4")){
            mIsVideoOrImage = true;
            controlPanel.setVisibility(View.VISIBLE);
            userChoosePlayButton.setVisibility(View.VISIBLE);
            mediaImageLayout.setVisibility(View.GONE);
            if(isShowImage){
            	mSurfaceView.setVisibility(View.GONE);
                mediaImageLayout.setVisibility(View.VISIBLE);
                mediaImageView.setImageHttpUrl(video.videoImgPath);
            } else {
            	mSurfaceView.setVisibility(View.VISIBLE);
            	mediaImageView.setVisibility(View.GONE);
    		}
        } else {
            mIsVideoOrImage = false;
        	mSurfaceView.setVisibility(View.GONE);
        	controlPanel.setVisibility(View.GONE);
        	userChoosePlayButton.setVisibility(View.GONE);
        	mediaImageView.setVisibility(View.GONE);
            mediaImageLayout.setVisibility(View.VISIBLE);
            mediaImageView.setImageHttpUrl(video.videoImgPath);
            
        	setImageViewPager(video.imageList);
        }
    }
    /**
     * Rebuilds the pages and indicator dots in place; the list object is reused because
     * ViewPagerAdapter reads the imageList field. With a null or empty list the single
     * mediaImageView is shown instead and no adapter is set.
     */
    private void setImageViewPager(List<VideoBean.Video.ImageList> list) {
        viewGroup.removeAllViews();
		if (imageList != null) {
			imageList.clear();
		} else
			imageList = new ArrayList<CustomImageView>();
        if(list != null && list.size() > 0){
		    imagePointViews = new ImageView[list.size()];
		    for (int i = 0; i < list.size(); i++) {
		        CustomImageView videoImageView = new CustomImageView(mContext);
		        videoImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		        videoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		        videoImageView.setImageHttpUrl(list.get(i).showImagePath);
		        imageList.add(videoImageView);
		
		        imagePointView = new ImageView(mContext);
		        imagePointView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
		        imagePointView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		        imagePointView.setPadding(10,0,10,0);
		        imagePointViews[i] = imagePointView;
		        // The first dot starts highlighted because the pager is set to item 0 below.
		        if (i == 0) {
		            imagePointViews[i].setImageResource(R.drawable.feature_point_cur);
		        } else {
		            imagePointViews[i].setImageResource(R.drawable.feature_point);
		        }
		        viewGroup.addView(imagePointView);
		    }
		    // A fresh adapter forces the pager to ask for pages again from the rebuilt list.
		    viewPager.setAdapter(new ViewPagerAdapter());// 设置填充ViewPager页面的适配器
		    viewPager.setOnPageChangeListener(new PageChangeListener());
		    viewPager.setCurrentItem(0);
            mediaImageView.setVisibility(View.GONE);
            mediaImageLayout.setVisibility(View.VISIBLE);
        } else {
        	mediaImageView.setVisibility(View.VISIBLE);
            mediaImageLayout.setVisibility(View.GONE);
        }
    }

    private GestureDetector mGestureDetector = null;// 手势识别

    private boolean fromSmallWindow = false;
    private String smallWindowPlayUrl = null;
	/**
	 * The item now loaded; savePlayRecords reads its title, so it must be set before the activity
	 * is destroyed.
	 */
	private VideoBean.Video currentVideo;
	/**
	 * The episode list from the detail fragment; stays null until the first onVideoUrlListener
	 * call with items.
	 */
	private List<VideoBean.Video> currentVideos;
    /**
     * Expects the launching intent to carry extras. The small-window path takes a serialized
     * Video, switches to landscape and plays at once; the other path builds SubjectDetailFragment
     * with the ids, which later calls onVideoUrlListener and onVideoOrImageListener.
     */
    public void getIntentInfo() {
        Bundle bundleInfo = this.getIntent().getExtras();
        fromSmallWindow = bundleInfo.getBoolean("formSmallWindown", false);
        if (fromSmallWindow) {
            currentVideo = (VideoBean.Video)bundleInfo.getSerializable("currentVideo");
            resourceName = currentVideo.videoName;
            urlVideo = currentVideo.videoSourcePath;
            videoPicSource = currentVideo.videoImgPath;
            videoId = currentVideo.videoId;
            anthologyType = bundleInfo.getString("anthology_type");
            programId = bundleInfo.getString("program_id");
            fromSmallWindow = bundleInfo.getBoolean("formSmallWindown", false);
            smallWindowPlayUrl = currentVideo.videoSourcePath;
            // Resume point in seconds supplied by the caller, applied by the poll on the first
            // PLAY_STATE_PLAYING tick.
            playMark = bundleInfo.getInt("playMark");
            if (fromSmallWindow){
                // Entering from the small window starts in landscape, and because fromSmallWindow
                // is set, leaving landscape later finishes the activity instead of rotating back.
                changeVideoOrientation();
                titleTextView.setText(resourceName);
                userChoosePlayButton.setVisibility(View.GONE);
                mediaControl.play(smallWindowPlayUrl);
                showPlayButton(false);
                mHandler.sendEmptyMessage(MSG_GET_PLAY_STATE);
                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
            }
        } else {
            videoPicSource = getIntent().getStringExtra("video_pic");
            resourceName = getIntent().getStringExtra("resourceName");
            
            mDetailFragment = new SubjectDetailFragment();
            mDetailFragment.setOnVideoUrlListener(this);
            Bundle bundle = new Bundle();
            programId = getIntent().getStringExtra("program_id");
            videoId = getIntent().getStringExtra("video_id");
            anthologyType = getIntent().getStringExtra("anthology_type");
            isShopping = getIntent().getBooleanExtra("is_shopping", false);
		
			bundle.putString("program_id", programId);
			bundle.putString("video_pic", videoPicSource);
			bundle.putString("anthology_type", anthologyType);
			bundle.putBoolean("is_shopping", isShopping);
			bundle.putBoolean("voteFlag", getIntent().getBooleanExtra("voteFlag", false));
        	// The video id is passed only when present, so the fragment can tell a chosen episode
        	// from none.
        	if (!TextUtils.isEmpty(videoId)) {
        		bundle.putString("video_id", videoId);
        	}
            Log.d(TAG, "programId==" + programId);
            Log.d(TAG, "videoId==" + videoId);
            mDetailFragment.setArguments(bundle);
            mTransaction = getSupportFragmentManager().beginTransaction();
            mTransaction.replace(R.id.video_info, mDetailFragment);
            mTransaction.commit();
        }
    }
    private FragmentTransaction mTransaction;
    private SubjectDetailFragment mDetailFragment;
    private boolean isShopping;

    private SensorManager sensorMgr;
    private Sensor sensor;
    private SensorEventListener sensorListener;

    /**
     * Registers an accelerometer listener at game rate; a reading of -5 m/s² or lower on the y
     * axis, or else on the x axis, toggles the orientation through changeVideoOrientation.
     */
    public void setSensor() {
        sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent e) {
                x = e.values[SensorManager.DATA_X];
                y = e.values[SensorManager.DATA_Y];
                if (y <= -5) {
                    changeVideoOrientation();
                } else if (x <= -5) {
                    changeVideoOrientation();
                }
            }


            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        if (sensorMgr != null) {
            sensorMgr.registerListener(sensorListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Starts the state poll and the auto-hide countdown, then, if no resume mark is set yet, takes
     * the played seconds from the history entries whose name matches, the last match winning. A
     * stored value that is not a whole number makes Integer.valueOf throw.
     */
    private void getPlayResource() {
        mHandler.sendEmptyMessage(MSG_GET_PLAY_STATE);
        mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
        String playUrl = urlVideo;

        List<History> historyBeans = dbTools.findHistory(resourceName);
        if(playMark ==0 && historyBeans != null && historyBeans.size() > 0){
        	for(History historyBean: historyBeans){
        		if(historyBean.getHistory_name().equals(resourceName)){
        			String playedTime = historyBean.getHistory_play().trim();
        			playMark = Integer.valueOf(playedTime);
        		}
        	}
        }

        mediaControl.play(playUrl);
        showPlayButton(false);
    }

    /**
     * true gives the paused look (play buttons shown, pause buttons hidden) on both the landscape
     * and portrait button sets; false gives the playing look.
     */
    private void showPlayButton(boolean show) {
        if (show) {
            playButton.setVisibility(View.VISIBLE);
            verticalPlayButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            verticalPauseButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.GONE);
            verticalPlayButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            verticalPauseButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean is3GShowPrompt() {
        // The prompt is on while the stored preference is 0, which is also the default when
        // nothing is stored.
        return PreferenceUtils.getPrefInt(context, "set_play_prompt", 0) == 0;
    }

    public boolean hasInternetConnected() {
    	
        // Codes 1 and 2 from isNet3GorWifi count as connected; 3 shows a no-connection toast and
        // returns false; any other code or a failed state check also returns false.
        if (CheckNetworkState.checkNetworkState(context)) {
            switch (CheckNetworkState.isNet3GorWifi(context)) {
                case 1:
                case 2:
                    return true;
                case 3:
                    NToast.shortToast(context, "无网络连接");
                    return false;
            }
        }

        return false;
    }

    /**
     * Shows a dialog with the given string resource; the positive button opens the system wireless
     * settings and the negative one only closes it.
     */
    public void openWirelessSet(int id) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                context);
        dialogBuilder
                .setTitle(R.string.prompt)
                .setMessage(context.getString(id))
                .setPositiveButton(R.string.menu_settings,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                Intent intent = new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS);
                                context.startActivity(intent);
                            }
                        }).setNegativeButton(R.string.close,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.cancel();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * The filter includes screen and user-present events, but mBroadcastReceiver acts only on
     * connectivity changes.
     */
    private void registerReceiver() {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_USER_PRESENT);
        ifilter.addAction(Intent.ACTION_SCREEN_OFF);
        ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mBroadcastReceiver, ifilter);
    }

    /**
     * Letterboxes the surface in landscape only: it first fills the height and derives width as
     * height / ratio; if that is too wide it fills the width and centres vertically. In a
     * 1920x1080 area a ratio of 0.75 gives width 1440 and side margins of 240; a ratio of 0.4
     * gives width 2700, so width becomes 1920, height 768 and top and bottom margins 156.
     */
    private void changeVideoHeightWidth() {
        int surfaceWidth = mediaLayout.getWidth();
        int surfaceHeight = mediaLayout.getHeight();
        if (isLandscape()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
            int height = surfaceHeight;
            // While heightWidthRatio is still 0, 1 / 0 is Infinity and the cast gives
            // Integer.MAX_VALUE, so the width-limited branch runs with height 0 and a vertical
            // margin of half the area.
            int width = (int) (height * (1 / heightWidthRatio));
            int hMargin = (surfaceWidth - width) / 2;
            int vMargin = 0;
            if (width > surfaceWidth) {
                width = surfaceWidth;
                height = (int) (width * heightWidthRatio);
                if (height > surfaceHeight) {
                    hMargin = 0;
                    vMargin = 0;
                } else {
                    vMargin = (surfaceHeight - height) / 2;
                    hMargin = 0;
                }
            } else {
                hMargin = (surfaceWidth - width) / 2;
                vMargin = 0;
            }
            lp.setMargins(hMargin, vMargin, hMargin, vMargin);
            mSurfaceView.setLayoutParams(lp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode=" + requestCode);
        Log.d(TAG, "resultCode=" + resultCode);
        // Only request 101 returning RESULT_OK acts: the fragment reloads its comment page.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 101: {
                        mDetailFragment.getPage3UpdateComment();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
    }
	/**
	 * Set by the portrait pause button and cleared by the portrait play button, so onResume does
	 * not resume a video the user paused on purpose.
	 */
	private boolean activityPause = false;
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        if (!activityPause) {
        	mHandler.sendEmptyMessage(RESUME);	
		}
        
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Puts the screen back to its starting brightness while the player is in the background;
        // playback is paused through the handler rather than directly.
        setLightness(this, cellPhoneLight);
        Log.d(TAG, "onPause");
        mHandler.sendEmptyMessage(PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
    	// Restores the starting brightness again in case onStop runs without a preceding onPause
    	// restore taking effect.
    	setLightness(this, cellPhoneLight);
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
    	setLightness(this, cellPhoneLight);
        // Automatic brightness is switched back on only if it was on when the player opened, since
        // initView forced manual mode.
        if (autoBrightness) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        Log.d(TAG, "onDestroy");
    	
        // The history write runs on its own thread, so the database work is off the main thread;
        // it reads the seek bar and the current video from that thread.
        new Thread(new Runnable() {
        	
			@Override
			public void run() {
				savePlayRecords();
			}
		}).start();


        // Releasing the player and removing the self-reposting messages stops the poll and hide
        // loops from running after the activity is gone.
        mediaControl.Destroy();
        mHandler.removeMessages(MSG_GET_PLAY_STATE);
        mHandler.removeMessages(HIDE_PLAY_UIS);
        mHandler.removeMessages(HIDE_LOCK_AND_VOLUME);
        mHandler.removeMessages(LOCK_SCREEN);
        mHandler.removeMessages(HIDE_LIGHT_VOLUME_BAR);
        super.onDestroy();
    }
    
    /**
     * A finished video replaces its history entry with position 0; otherwise the bar position in
     * seconds is added only when strictly between 0 and the max, so a bar of max 5400 at 1200
     * stores 1200 and one at 0 stores nothing.
     */
    private void savePlayRecords() {
        long time = Utility.getCurrentTimeInMilis();
        String addDate = Utility.dateStrForTime1(time);
        if (playEnd) {
		 	dbTools.deleteHistoryRecords(resourceName);
	        dbTools.addHistoryRecords(resourceName, currentVideo.videoTitle, 0,urlVideo,addDate,videoPicSource,videoId,programId,anthologyType);
        } else {
        	int temp = seekBar.getProgress();
        	int max = seekBar.getMax();
        	if ((temp > 0) && (temp < max) && (max > 0)) {
		        dbTools.addHistoryRecords(resourceName, currentVideo.videoTitle, temp,urlVideo,addDate,videoPicSource,videoId,programId,anthologyType);
			}
			
		}
    }

    /**
     * Android calls this only for changes the manifest says the activity handles itself; otherwise
     * rotation recreates the activity and this never runs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        changeConfiguration();
        changeOthersViews();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Rebuilds the layout for the new orientation and hides the status bar in landscape; the
     * brightness and volume overlays are closed when returning to portrait.
     */
    @SuppressLint("NewApi")
    private void changeConfiguration() {
        getWindowWidth();
        if (isLandscape()) {
            changeViewLandscape();
        } else {
            if(lightLayout.getVisibility() == View.VISIBLE){
                lightLayout.setVisibility(View.GONE);
            }
            if(volumelayout.getVisibility() == View.VISIBLE){
                volumelayout.setVisibility(View.GONE);
            }
            changeViewPortrait();
        }

        if (this.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE) {    //如果横屏了
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
             } else if (this.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {     //如果竖屏了
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
             }

    }

    @SuppressLint("NewApi")
    private void changeOthersViews() {
        // Replaces the stored tip parameters with new wrap-content ones.
        playTipsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void changeViewLandscape() {
        // The media area fills the screen; the resize message is handled later on the main thread,
        // after this layout request is queued.
        mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mHandler.sendEmptyMessage(PLAY_VIDEO_CHANGE_SIZE);
        Log.i("change", "landscapte" + mediaLayout.getWidth() + mediaLayout.getHeight());
    }

    
	/**
	 * The media area is 16:9 of the screen width, so 1080 px wide gives 1080 * 9 / 16 = 607 px in
	 * integer math. Margins are reset because the landscape letterbox margins would otherwise stay
	 * on the surface.
	 */
	private void changeViewPortrait() {
        int height1 = winWidth * 9 / 16;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        int hMargin = 0;
        int vMargin = 0;
        lp.setMargins(hMargin, vMargin, hMargin, vMargin);
        mSurfaceView.setLayoutParams(lp);
        mediaLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height1));
        mHandler.sendEmptyMessage(PLAY_VIDEO_CHANGE_SIZE);
        Log.i("change", "portraikt" + mediaLayout.getWidth() + mediaLayout.getHeight());
    }
	
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.exit_player_button:
                onBackPressed();
                break;
            case R.id.refresh_button:
                // A player still opening gets the same source issued again; in every state resume
                // is called and the buttons switch to playing.
                if (mediaControl.getPlayState() == PLAY_STATE_OPENING) {
                    mediaControl.play(urlVideo);
                }
                mediaControl.resume();
                showPlayButton(false);
                break;
            case R.id.full_button:
            case R.id.small_button:
                changeVideoOrientation();
                break;
            // With no network nothing happens. If the cover-image chooser is showing and the list
            // is loaded, checking it starts the item through its listener; otherwise, after a
            // network loss that ended playback, the item is reloaded from the bar position, then
            // playback resumes.
            case R.id.vertical_play: {
                mHandler.removeMessages(HIDE_PLAY_UIS);
                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
                if (hasInternetConnected()) {
                    if(userChoosePlayButton.getVisibility() == View.VISIBLE) {
                    	if(currentVideos != null && currentVideos.size() > 0)
                    	{
                    		userChoosePlayButton.setChecked(true);
                    	}
                    } else {
					if (noNetWorkBefore && hasNetWorkNow
							&& mediaControl.getPlayState() == PLAY_STATE_ENDED) {
						// Seconds taken from the bar become the resume mark, and lastPosition is
						// zeroed so the poll uses playMark.
						playMark = seekBar.getProgress();
						lastPosition = 0;
						changePlayUrl(curPlayPosition);
						noNetWorkBefore = false;
						hasNetWorkNow = false;
					}
					activityPause = false;
					mediaControl.resume();
					showPlayButton(false);

                    }
                }
            }
            break;
            case R.id.vertical_pause: {
                mHandler.removeMessages(HIDE_PLAY_UIS);
                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
                showPlayButton(true);
                mediaControl.pause();
                // Remembered so onResume will not resume this user pause.
                activityPause = true;
            }
            break;
            // Same as the portrait play button, except that with the chooser showing it loads the
            // item directly and hides the chooser without checking it, so isShowImage keeps its
            // value, and with no network it shows a toast.
            case R.id.play_button: {
                mHandler.removeMessages(HIDE_PLAY_UIS);
                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
                if (hasInternetConnected()) {
                	if(userChoosePlayButton.getVisibility() == View.VISIBLE){
                		if(currentVideos != null && currentVideos.size() > 0){
                			changePlayUrl(curPlayPosition);
                			userChoosePlayButton.setVisibility(View.GONE);
                		}
                	} else {
					if (noNetWorkBefore && hasNetWorkNow
							&& mediaControl.getPlayState() == PLAY_STATE_ENDED) {
						playMark = seekBar.getProgress();
						lastPosition = 0;
						changePlayUrl(curPlayPosition);
						noNetWorkBefore = false;
						hasNetWorkNow = false;
					}
					showPlayButton(false);
					mediaControl.resume();

                    }
                } else {
                    Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Pauses without setting activityPause, so onResume resumes playback after this pause.
            case R.id.stop_button: {
                mHandler.removeMessages(HIDE_PLAY_UIS);
                mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
                showPlayButton(true);
                mediaControl.pause();
            }
            break;
            case R.id.last:
               playLast();
                break;
            case R.id.next:
                playNext();
                break;

        }
    }

    /**
     * Toggles the requested orientation and swaps the control sets: landscape shows the time
     * labels, lock and volume controls; portrait shows the vertical play and pause column. Leaving
     * landscape from the small-window entry finishes the activity instead.
     */
    private void changeVideoOrientation() {
        if (!isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullButton.setVisibility(View.GONE);
            smallButton.setVisibility(View.VISIBLE);

            playTimeTextView.setVisibility(View.VISIBLE);
            wholeTimeTextView.setVisibility(View.VISIBLE);

            controlLayout.setVisibility(View.VISIBLE);

            handChangeVolumeLayout.setVisibility(View.VISIBLE);
            lockScreenButton.setVisibility(View.VISIBLE);
            seekBarLeftVerticalControl.setVisibility(View.GONE);
        } else {
            if (fromSmallWindow) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                playTimeTextView.setVisibility(View.GONE);
                wholeTimeTextView.setVisibility(View.GONE);
                controlLayout.setVisibility(View.GONE);
                fullButton.setVisibility(View.VISIBLE);
                smallButton.setVisibility(View.GONE);
                handChangeVolumeLayout.setVisibility(View.GONE);
                lockScreenButton.setVisibility(View.GONE);
                seekBarLeftVerticalControl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bar value from the previous change, used to tell a rewind swipe from a forward one.
     */
    private int lastPlayChangePosition;
    /**
     * Runs for user drags, poll updates and swipe steps alike; only swipe changes seek at once and
     * show the rewind or forward overlay, for example 120 to 119 shows the rewind overlay with the
     * new time.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	
        lightLayout.setVisibility(View.GONE);
        volumelayout.setVisibility(View.GONE);
        if (isScrollHorizontal) {
        	if(lastPlayChangePosition > progress){
        		nextPlayLayout.setVisibility(View.GONE);
            	lastPlayLayout.setVisibility(View.VISIBLE);
            	
            	String progressTime = Utility.stringForTime(progress);
            	lastPlayedTime.setText(progressTime);
            	// Duration is converted from milliseconds to seconds for the time text.
            	lastTextView.setText(" /"+Utility.stringForTime(mediaControl.getDuration()/1000));
        	} else if(lastPlayChangePosition< progress){
        		nextPlayLayout.setVisibility(View.VISIBLE);
            	lastPlayLayout.setVisibility(View.GONE);
            	
            	String progressTime = Utility.stringForTime(progress);
            	nextPlayedTime.setText(progressTime);
            	nextTextView.setText(" /" +Utility.stringForTime(mediaControl.getDuration()/1000));
        	}

        	mediaControl.seekTo(progress * 1000);
			mHandler.removeMessages(HIDE_LIGHT_VOLUME_BAR);
			mHandler.sendEmptyMessageDelayed(HIDE_LIGHT_VOLUME_BAR, 1000);
	        isScrollHorizontal = false;
        }
        // After a completed video, any bar change starts playback again.
        if (playEnd) {
            showPlayButton(false);
            mediaControl.resume();
            playEnd = false;
        }
        lastPlayChangePosition = progress;
        playTimeTextView.setText(Utility.stringForTime(progress) + "/");
        wholeTimeTextView.setText(Utility.stringForTime(seekBar.getMax()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeMessages(HIDE_PLAY_UIS);
    }
    /**
     * Seeks to the released position, marks it as the tracked position with seekFlag so the poll
     * neither fights nor repeats it, and delays the next poll by 2 s to give the player time to
     * seek.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.sendEmptyMessageDelayed(HIDE_PLAY_UIS, 5000);
        int seekTime = seekBar.getProgress();
        if (playEnd) {
            showPlayButton(false);
            mediaControl.resume();
            playEnd = false;
        }
        startToSeek(seekTime);
        seekFlag = true;
        stopTrackPosition = seekBar.getProgress();
        mHandler.removeMessages(MSG_GET_PLAY_STATE);
        mHandler.sendEmptyMessageDelayed(MSG_GET_PLAY_STATE, 2000);
    }

    private void startToSeek(int timecode) {
        // The bar works in seconds and the player in milliseconds: 90 becomes 90000.
        mediaControl.seekTo(timecode * 1000);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result, which is true from onDown for video items, keeps the
        // following move events coming so scrolls can be detected.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Turns taps into panel toggles and, in landscape, drags into brightness, volume or position
     * changes.
     */
    @SuppressLint("NewApi")
    class LearnGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
        	// Image items fall back to the default behaviour, so taps on them change nothing.
        	if(!mIsVideoOrImage){
        		return super.onDown(e);
        	}
            // In portrait a tap simply toggles the title and progress panels.
            if (!isLandscape()) {
                if (!mProgressCtrl.isVisible()) {
                    showTitleProgressPanel();
                    titlePanel.requestFocus();
                    titleTextView.requestFocus();
                    titlePanel.callOnClick();
                    titleTextView.callOnClick();
                    return true;
                } else if (mProgressCtrl.isVisible()){
                    hideTitleProgressAnimate();
                    return true;
                }
            }
            // While locked, a tap reveals only the lock button; the LOCK_SCREEN loop hides it
            // again.
            if (lockFlag) {
                lockCtrolProxy.animateShow();

            } else {
                lightLayout.setVisibility(View.GONE);
                volumelayout.setVisibility(View.GONE);
                Log.i("scoroll", "down");
                if (!mProgressCtrl.isVisible()) {
                    showTitleProgressPanel();
                    if(!lockCtrolProxy.isVisible()){
                        lockCtrolProxy.animateShow();
                    }
                    if(!volumeControlProxy.isVisible()){
                        volumeControlProxy.animateShow();
                    }
                    titlePanel.requestFocus();
                    titleTextView.requestFocus();
                    titlePanel.callOnClick();
                    titleTextView.callOnClick();


                } else if (mProgressCtrl.isVisible()) {
                    getWindowWidth();
                    int height = winHeight;
                    int width = winWidth;
                    // 点击屏幕中部区域（上下左右各留出1/4）时隐藏控制栏
                    if (e.getY()>(height/4) && e.getY()<(height-height/4) && e.getX()>(width/4) && e.getX()<(width-width/4)) {
                        hideTitleProgressAnimate();
                        if(lockCtrolProxy.isVisible()){
                            lockCtrolProxy.animateHide();
                        }
                        if(volumeControlProxy.isVisible()){
                            volumeControlProxy.animateHide();
                        }
                    }
                } else {
                    return super.onDown(e);
                }
                
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        /**
         * Acts only in landscape and unlocked. It compares the gesture's start point with the
         * current point, not the per-event distances, and applies one step per scroll event, so a
         * long drag keeps adding steps.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        	if(!isLandscape()){   
        	}else if(lockFlag){
            	
            }else{
            	
            	getWindowWidth();
                		
            	int x1 = (int) e1.getX();
            	int y1 = (int) e1.getY();
            	int y2 = (int) e2.getY();
            		
            	int x2 = (int) e2.getX();
            	int x3 = winWidth/2;
            	
            	// 以屏幕中心为分界线：左侧调亮度，右侧调音量
            	if(Math.abs(y1-y2)> Math.abs(x1-x2)){
            		// Both points must stay on the same side of the centre line; a drag that
            		// crosses it returns false and changes nothing.
            		if(x1 < x3 && x2<x3){
                    	
            			if (y1 > y2) {
                                changeLight(2);
            			} else if (y1 < y2) {
                                changeLight(-2);
                        }
           			}
            		else if(x1 > x3 && x2>x3){
            			// This ratio is only logged; the step size below does not use it.
            			float temp =  (float)(y1-y2)/winHeight;
            			
            			Log.i("scoroll", "scroaldj" + distanceY + "&" + temp);
                        // One percent of the bar's 1000 range gives 10 per event, raised to at
                        // least 1 if the max were ever below 100.
                        int changeProgress = (int) (volumeSeekBar.getMax() * 0.01);
                    	if (changeProgress == 0) changeProgress =1;
            			if (y1 > y2) {
                            changeMediaVolume(changeProgress);
                        } else if (y1 < y2) {
                            changeMediaVolume(-changeProgress);
                        }
            		}else{
            			return false;
            		}
            	}else if(Math.abs(y1-y2)< Math.abs(x1-x2)){
            		// Each horizontal scroll event moves playback by one second forward or back.
            		int temp1= 1;
                    if (x1 < x2) {
                        isScrollHorizontal = true;
                        changePlayProgress(temp1);
                    } else if (x1 > x2) {
                        isScrollHorizontal = true;
                        changePlayProgress(-temp1);
                    } else {
                        return false;
                    }
            	}
                // The default onScroll returns false, so an acted-on drag reports false, while
                // portrait and locked drags return true.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            return true;
        }

        
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
        	Log.i("scoroll", "up");
        	return super.onSingleTapUp(e);
        }
    }

    /**
     * Reports Integer.MAX_VALUE pages so the images can be swiped endlessly, with page p showing
     * image p modulo the image count; it is set only after imageList has been filled with at least
     * one view.
     */
    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Pages are never removed, so each image view stays attached after its first use and is
         * returned again for every position with the same remainder.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(imageList.get(position % imageList.size()), 0);
            } catch (Exception e) {
                // 忽略重复添加等异常
            }
            return imageList.get(position % imageList.size());
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so after a restore the pager starts from its current
            // adapter data.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    // 播放器上，关于是否自动调节亮度或者关闭自动调节
    // // 获得当前是否启动automic亮度调节
    public static boolean isAutoBrightness(Activity act) {
        // Reports false, with a toast, when the brightness mode cannot be read.
        boolean automaticBrightness = false;
        ContentResolver contentResolver = act.getContentResolver();
        try {
            automaticBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            Toast.makeText(act, "无法获取亮度", Toast.LENGTH_SHORT).show();
        }

        return automaticBrightness;

    }

    // // 设置亮度
    public static void setLightness(Activity act, int value) {
        try {
            // Writing system brightness needs permission to change settings; any failure ends in
            // the toast instead of a crash.
            Settings.System.putInt(act.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    value);
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            // The window brightness is value / 255, with 0 or below mapped to 1: 128 gives about
            // 0.502, and the -1 that getLightness may return gives 1/255.
            lp.screenBrightness = (value <= 0 ? 1 : value) / 255f;
            act.getWindow().setAttributes(lp);
        } catch (Exception e) {
            Toast.makeText(act, "无法改变亮度", Toast.LENGTH_SHORT).show();
        }
    }

    public static int getLightness(Activity act) {

        // Returns -1 when the brightness setting is not found.
        return Settings.System.getInt(act.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                -1);
    }

    // // 停止亮度调节
    public static void stopAutoBrightness(Activity activity) {
        // Writes the same manual mode as startAutoBrightness below.
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

    }

    // // 将亮度模式设为手动
    public static void startAutoBrightness(Activity activity) {

        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

    }

    @Override
    public void onBackPressed() {
        // In landscape, back first leaves full screen (or finishes, for the small-window entry)
        // instead of closing the screen.
        if (isLandscape()) {
            changeVideoOrientation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onVideoUrlListener(List<VideoBean.Video> videos,final int position) {
    	// Every call rewinds the player and clears the bar, the tracked position and both resume
    	// offsets before the list is handled.
    	if (mediaControl != null)
			mediaControl.seekTo(0);
		seekBar.setProgress(0);
		stopTrackPosition = 0;
		lastPosition = 0;
        playMark = 0;
        // The first call only stores the list and selects the entry whose name matches the item
        // opened, telling the fragment; it does not start playback. Later calls replace the list
        // and start the chosen position at once.
        if(currentVideos == null){
            if(videos != null &&videos.size()>0){
                currentVideos = videos;
                curPlayPosition = position;
                for(int i= 0;i<currentVideos.size();i++){
                	if(currentVideos.get(i).videoName.equals(resourceName) && !TextUtils.isEmpty(resourceName)){
                		curPlayPosition = i;
                		
                		mDetailFragment.setPage2CurrentVideo(currentVideos.get(i));
                	}
                }

            }
        }else{
        	if(currentVideos != null && currentVideos.size()>0){
                currentVideos = videos;
                curPlayPosition = position;
                userChoosePlay();                
            }
        }
        

    }
    /**
     * Does nothing until the fragment has supplied a non-empty list; otherwise it loads the
     * current index and hides the chooser button.
     */
    public void userChoosePlay() {
        if(currentVideos != null && currentVideos.size() > 0){
        	changePlayUrl(curPlayPosition);
            userChoosePlayButton.setVisibility(View.GONE);
        }
	}

    @Override
    public void onVideoOrImageListener(VideoBean.Video video) {
        showVideoOrImage(video);
    }

    /**
     * Loads list item position: resets the bar, switches between video and image display, prefers
     * a downloaded copy whose file exists over the remote source, updates names and ids, then
     * continues in getPlayResource. The position must be a valid index, since currentVideos.get
     * throws otherwise.
     */
    public void changePlayUrl(int position){
        curPlayPosition = position;
        seekBar.setProgress(0);
        stopTrackPosition = 0;
        VideoBean.Video video = currentVideos.get(position);
        currentVideo = video;
        if(video != null){
            showVideoOrImage(video);
        }
		if(video != null && !TextUtils.isEmpty(video.videoSourcePath)){
			urlVideo = video.videoSourcePath;
			videoPicSource = video.videoImgPath;
		}
        // A stored download path is used only if the file is still on disk; otherwise the remote
        // source stays.
        String localUrlVideo = dbTools.findDownloadedPath(video.videoId);
        if (!TextUtils.isEmpty(localUrlVideo)) {
            File file = new File(localUrlVideo);
            if(file.exists()){
                urlVideo = localUrlVideo;
            }
        }
		if(!TextUtils.isEmpty(video.videoName)){
			resourceName = video.videoName;
		}
		videoId = video.videoId;
		programId = video.programId;
		titleTextView.setText(resourceName);
		getPlayResource();
    }

    /**
     * With one item it only leaves landscape; with several it advances and plays unless already on
     * the last one, where it returns without change. For a list of 3 at index 2 nothing happens;
     * at index 1 it plays index 2 and the fragment is told which episode is current.
     */
    private void playNext() {
        if (currentVideos != null && currentVideos.size() > 0) {
            if (currentVideos.size() == 1) {//列表只有一个节目时退出全屏
                if (!nextClickFlag && isLandscape()) {
                    changeVideoOrientation();
                }
            } else if (currentVideos.size() > 1) {//列表有多个节目时播放下一集
                if (curPlayPosition < (currentVideos.size() - 1)) {
                    curPlayPosition++;

                } else if (curPlayPosition >= (currentVideos.size() - 1)) {
                    return;
                }
                if (curPlayPosition < currentVideos.size()) {
                    mDetailFragment.setPage2CurrentVideo(currentVideos.get(curPlayPosition));
					if(!nextClickFlag){
						Toast.makeText(context, "自动为您播放下一集", Toast.LENGTH_SHORT).show();
					}
                    changePlayUrl(curPlayPosition);
                } else {
                    curPlayPosition = currentVideos.size() - 1;
                }
            }
        }
    }

    /**
     * Mirror of playNext going backwards: a single item or index 0 returns without change,
     * otherwise the previous item is selected in the fragment and loaded.
     */
    private void playLast() {
        if(currentVideos != null && currentVideos.size() > 0) {
            if(currentVideos.size() == 1) {
                return;
            } else if(currentVideos.size() > 1) {
                if(curPlayPosition > 0) {
                    curPlayPosition--;
                } else if(curPlayPosition == 0) {
                    return;
                }
                if(curPlayPosition >= 0 && curPlayPosition < currentVideos.size()) {
                    mDetailFragment.setPage2CurrentVideo(currentVideos.get(curPlayPosition));
					if(!nextClickFlag){
						Toast.makeText(context, "自动为您播放上一集", Toast.LENGTH_SHORT).show();
					}
                    changePlayUrl(curPlayPosition);
                } else if(curPlayPosition < 0) {
                    curPlayPosition = 0;
                }
            }
        }
    }

    private RelativeLayout playTipsLayout;
    private ImageView handLightImageView;
    private ImageView handVolumeImageView;
    private ImageView playLoadBar;

    private com.jalmefen.guangxivideo.view.SeekBar volumeVerticalSeekBar;

    @Override
    public void onPlayStart() {
    	// Shows the loading spinner and text as soon as the player starts opening; the poll hides
    	// them once the state is PLAY_STATE_PLAYING.
    	playTipsLayout.setVisibility(View.VISIBLE);
    	playLoadBar.setVisibility(View.VISIBLE);
    	playTips.setVisibility(View.VISIBLE);
    	playTips.setText("正在加载...");
    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayPause() {

    }

    private boolean isNoNetEnd = false;

    @Override
    public void onPlayCompletion() {
        // With no network and the bar past 0, completion is taken as an interruption: only the
        // first time does it switch to the playing look. Otherwise the play button returns, and
        // playEnd is set only when the bar sits exactly at its max, for example 5400 of 5400.
        if(!hasInternetConnected() && seekBar.getMax() > 0 && seekBar.getProgress()>0 && seekBar.getProgress() <= seekBar.getMax()){
            if(!isNoNetEnd){
                showPlayButton(false);
                isNoNetEnd = true;
            }
        }else {
            showPlayButton(true);
            if(seekBar.getMax() > 0 && seekBar.getProgress()>0&&seekBar.getProgress() == seekBar.getMax()){
                playEnd = true;
            }
        }
    }

    @Override
    public void onControlStop() {

    }

    @Override
    public void onPlayResume() {

    }

    @Override
    public void onPlayBack() {

    }

    @Override
    public void onPlayInit() {

    }

    @Override
    public void onProgress(int position) {
    }

    @Override
    public void onSeek() {

    }

    @Override
    public void onVolume() {

    }

    @Override
	public void onSeekComplete() {
	}

    @Override
    public void bufferingUpdate(MediaPlayer mp, int what, int percent) {
        // Buffering means the stream is live, so the surface replaces the cover image.
        playLoadBar.setVisibility(View.VISIBLE);
        playTips.setVisibility(View.VISIBLE);
        playTips.setText("已缓冲" + percent + "%");
        mSurfaceView.setVisibility(View.VISIBLE);
        mediaImageView.setVisibility(View.GONE);
        // The tip box hides at 100% or whenever the player already reports PLAY_STATE_PLAYING, so
        // small rebuffers during playback stay hidden.
        if (percent == 100) {
            playTipsLayout.setVisibility(View.GONE);
        } else {
            int playState = mediaControl.getPlayState();
            if (playState == PLAY_STATE_PLAYING) {
                playTipsLayout.setVisibility(View.GONE);
            } else {
                playTipsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * seekFlag and stopTrackPosition carry a user seek into the poll: the target second becomes
     * the centre of the tolerance check and the flag skips one bar update.
     */
    private boolean seekFlag = false;
    private int stopTrackPosition = 0;
    @Override
    public void onPlayError(String tips) {
        // Errors reuse the loading tip area, with the given text, and leave the spinner visible.
        playTipsLayout.setVisibility(View.VISIBLE);
        playLoadBar.setVisibility(View.VISIBLE);
        playTips.setVisibility(View.VISIBLE);
        playTips.setText(tips);
    }

    @Override
    public void onVideoSizeChanged(VideoChangeInfo video) {

    }

    @Override
    public void onSyncStatus() {
    }

    /**
     * Checking mute while the volume bar is above 0 stores the level and drops the bar to 0, whose
     * listener silences the player. Unchecking at 0 restores the stored level if there is one;
     * unchecking above 0 only changes the icon.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 更改了静音按钮
        int temp = volumeSeekBar.getProgress();

        if (temp > 0) {
            if (isChecked) {
                volumeBeforeMute = temp;
                volumeSeekBar.setProgress(0);
                muteVolumeButton.setBackgroundResource(R.drawable.volume_mute);
            } else {
                muteVolumeButton.setBackgroundResource(R.drawable.volume_not_mute);
            }
        } else if (temp == 0) {
            if (isChecked) {
                muteVolumeButton.setBackgroundResource(R.drawable.volume_mute);
            } else {
                if(volumeSeekBar.getProgress()!=0){
                	volumeBeforeMute = volumeSeekBar.getProgress();
                }
                if (volumeBeforeMute > 0) {
                    volumeSeekBar.setProgress(volumeBeforeMute);
                    muteVolumeButton.setBackgroundResource(R.drawable.volume_not_mute);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are handled here: the stream index moves by one, is read back, and the
        // vertical bar is set on the 0..1000 scale, which also updates the horizontal bar; index 7
        // of 15 gives 466.
        curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        curVolume - 1, 0);
                curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeVerticalSeekBar.setProgress((int) ((float) curVolume / deviceMaxVolume * 1000));
                return true;// 已调过音量，不再交给系统调一次
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        curVolume + 1, 0);
                curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeVerticalSeekBar.setProgress((int) ((float) curVolume / deviceMaxVolume * 1000));
                return true;
			default:
				break;
        }
    	return super.onKeyDown(keyCode, event);
    }

	/**
	 * No action is taken for this network notification.
	 */
	@Override
	public void netWorkChanged3GConnected() {
	}

	/**
	 * Marks the network as back; if it was lost and the player reported PLAY_STATE_ENDED, the bar
	 * position becomes the resume mark and playback restarts only when the chooser is checked.
	 * Both flags are cleared here whether or not playback restarts.
	 */
	public void fromNoNetToNetwork() {
		hasNetWorkNow = true;
		if (noNetWorkBefore && hasNetWorkNow
				&& mediaControl.getPlayState() == PLAY_STATE_ENDED) {
			playMark = seekBar.getProgress();
			lastPosition = 0;
			noNetWorkBefore = false;
			hasNetWorkNow = false;

            if(userChoosePlayButton.isChecked()){
            	userChoosePlay();
            }
		}
	}
	/**
	 * Confirm re-checks the connection and runs the recovery if it is up; Close finishes the
	 * activity.
	 */
	public void on3GNetworkDialog(int id) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder
				.setTitle(R.string.prompt)
				.setMessage(context.getString(id))
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (hasInternetConnected()) {
									fromNoNetToNetwork();
								} 
								dialog.cancel();
							}
						}).setNegativeButton(R.string.close,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								finish();
								
							}
						});
		dialogBuilder.show();
	}
	
	@Override
	public void networkConnected() {
		// The application reports a network; the connection is checked again before recovery runs.
		if (hasInternetConnected()) {
			fromNoNetToNetwork();
		}
	}
	@Override
	public void netWorkNo() {
		// Only records the loss; recovery waits for networkConnected or the connectivity
		// broadcast.
		noNetWorkBefore = true;
		
	}
}
