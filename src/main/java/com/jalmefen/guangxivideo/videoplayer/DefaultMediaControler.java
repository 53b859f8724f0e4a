/*
 * Wraps an Android MediaPlayer that draws into the given SurfaceHolder and reports events in two
 * ways: through an IPlayerListener and through Handler messages. play resets the player, sets the
 * path and prepares it asynchronously; onPrepared then starts playback, marks the player prepared
 * and publishes the video size. mPlayState follows both caller commands and MediaPlayer callbacks,
 * while mPrepared gates seek, pause and resume. The listener must be set before play, since play
 * and the callbacks call it without a null check.
 */
package com.jalmefen.guangxivideo.videoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DefaultMediaControler implements IMediaControl,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, SurfaceHolder.Callback, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener {

	private static final String TAG = "MediaControler";
	/**
	 * Null after Destroy; play and surfaceCreated build a new one when needed, and meanwhile the
	 * query methods return 0 or false.
	 */
	private MediaPlayer mMediaPlayer = null;

	/**
	 * Buffer fill in percent, 0 to 100: onBufferingUpdate stores the player's figure, and the
	 * buffering start and end info events force it to 0 and 100.
	 */
	private int bufferedPosition;
	private Context mContext = null;
	private SurfaceHolder mHolder = null;
	private AudioManager mAudioManager = null;

	private int mPlayState ;
	/**
	 * Values 1 to 7 are kept only in mPlayState and read back through getPlayState.
	 */
	private static final int PLAY_STATE_OPENING = 1;
	private static final int PLAY_STATE_BUFFERING = 2;
	private static final int PLAY_STATE_PLAYING = 3;
	private static final int PLAY_STATE_PAUSED = 4;
	private static final int PLAY_STATE_STOPPED = 5;
	private static final int PLAY_STATE_ENDED = 6;
	private static final int PLAY_STATE_ERROR = 7;
	/**
	 * Values 8 to 10 are public so the handler's owner can match them; 9 and 10 are sent here as
	 * Message.what codes.
	 */
	public static final int PLAY_STATE_SEEK_COMPLETE = 8;
	public static final int PLAY_SURFACE_CREATED = 9;
	public static final int PLAY_VIDEO_SIZE_CHANGED = 10;
	
	
	private IPlayerListener  iPlayerListener ;
	private Handler handler = null ;
	/**
	 * Set true by reset and otherwise changed only through setbResetOK; no method here reads it.
	 */
	private boolean bResetOK = true;
	/**
	 * Set true only by onPrepared; cleared whenever a player is created or reset.
	 */
	private boolean mPrepared = false; // 已准备好，可以 start

	public DefaultMediaControler(Context context, SurfaceHolder holder,
			Handler handler) {
		this.handler = handler ;
		mContext = context;
		mHolder = holder;
		// Registering here lets surfaceCreated attach the display later, so the surface need not
		// exist yet when the player is built.
		mHolder.addCallback(this);
		initialize(context);
	}

	public void setIPlayerListener(IPlayerListener iPlayListener) {
		this.iPlayerListener = iPlayListener;
	}

	private void initialize(Context context) {
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		createMediaPlayer();
	}

	protected void createMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
		mPrepared = false;
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnInfoListener(this);
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnSeekCompleteListener(this);
		mMediaPlayer.setOnVideoSizeChangedListener(this);
	}

	@Override
	public void play(String path) {
		Log.d(TAG, "play :" + path);
		// A null or empty path does nothing; an exception from reset through prepareAsync is
		// printed and swallowed, and then mPlayState and the listener are left untouched.
		if (!TextUtils.isEmpty(path)) {
			if (mMediaPlayer == null) {
				createMediaPlayer();
			}
			try {
				// Returns a reused player to the idle state that setDataSource needs.
				reset();
				mMediaPlayer.setDataSource(path);
				mMediaPlayer.prepareAsync();
				mPlayState = PLAY_STATE_OPENING ;
				// onPlayStart fires here as loading begins, and again in onPrepared once playback
				// actually starts.
				iPlayerListener.onPlayStart();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isPlaying() {
		boolean result = false;
		if (mMediaPlayer != null) {
			result = mMediaPlayer.isPlaying();
		}
		return result;
	}

	public int getBufferingPosition() {
		return bufferedPosition;
	}

	public int getPlayState() {
		return mPlayState;
	}

	public void adjustStreamVolume(int direction) {
		if (mAudioManager != null) {
			// direction is an AudioManager adjustment constant; FLAG_SHOW_UI shows the system
			// volume panel for the change.
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					direction, AudioManager.FLAG_SHOW_UI);
		}
	}

	/**
	 * Milliseconds as the player reports them, widened from int; 0 while no player exists.
	 */
	public long getDuration() {
		int result = 0;
		if (mMediaPlayer != null) {
			result = mMediaPlayer.getDuration();
		}
		return result;
	}

	public long getCurrentPosition() {
		int curPos = 0;
		if (mMediaPlayer != null) {
			curPos = mMediaPlayer.getCurrentPosition();
		}
		return curPos;
	}

	public void seekTo(long curPos) {
		// The state changes before the guard, so it reads buffering even when no seek is issued;
		// onSeekComplete sets it back to playing.
		mPlayState = PLAY_STATE_BUFFERING ;
		if (mMediaPlayer != null && mPrepared) {
			// The cast keeps only the low 32 bits, so positions above Integer.MAX_VALUE
			// milliseconds do not arrive unchanged.
			mMediaPlayer.seekTo((int) curPos);
			Log.d(TAG, "seekTo:" + curPos);
		}
	}

	public void pause() {
		if (mMediaPlayer != null && mPrepared) {
			Log.d(TAG, "pause");
			mMediaPlayer.pause();
			mPlayState = PLAY_STATE_PAUSED ;
		}
	}

	public void resume() {
		if (mMediaPlayer != null && mPrepared) {
			Log.d(TAG, "resume");
			mMediaPlayer.start();
			mPlayState = PLAY_STATE_PLAYING ;
			iPlayerListener.onSyncStatus();
		}
	}

	public void stop() {
		if (mMediaPlayer != null) {
			Log.d(TAG, "stop");
			mMediaPlayer.stop();
			mPlayState = PLAY_STATE_STOPPED ;
		}
	}

	public void Destroy() {
		if (mMediaPlayer != null) {
			Log.d(TAG, "Destroy");
			// reset then release frees the native player; nulling the field lets play or
			// surfaceCreated build a fresh one later.
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public void setVolume(int volume) {
		Log.d(TAG, "setVolume:" + volume);
		// Sets the device-wide music stream, not just this player, with no UI flag; volume is a
		// step index from 0 to getMaxVolume.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	@Override
	public int getVolume() {
		Log.d(TAG, "getVolume:"
				+ mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public int getMaxVolume() {
		return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface event is posted first; a player nulled by Destroy is then rebuilt so that
		// setDisplay has a target.
		handler.sendEmptyMessage(PLAY_SURFACE_CREATED);
		if (mMediaPlayer == null) {
			createMediaPlayer();
		}
		// Uses the holder given to the constructor, not the callback argument.
		mMediaPlayer.setDisplay(mHolder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	public boolean isbResetOK() {
		return bResetOK;
	}

	public void setbResetOK(boolean bResetOK) {
		this.bResetOK = bResetOK;
	}
	public void reset(){
		Log.d(TAG, "reset");
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mPrepared = false;
			bResetOK = true ;
			try {
				// Blocks the calling thread for 500 ms after the reset; an interrupt only ends the
				// wait early.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(TAG, "MediaPlayer is onError, message what: " + what
				+ ", extra: " + extra);
		iPlayerListener.onPlayError("视频加载失败！");
		mPlayState = PLAY_STATE_ERROR ;
		// Returning false tells MediaPlayer the error was not handled, so it then calls
		// onCompletion, which moves the state to ended.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts as soon as preparation finishes, so a single play call both loads and
		// starts the video.
		mPrepared = true;
		mp.start();
		mPlayState = PLAY_STATE_PLAYING ;
		iPlayerListener.onPlayStart();
		int vWidth = mMediaPlayer.getVideoWidth();
		int vHeight = mMediaPlayer.getVideoHeight();
		// Audio-only media reports 0, so no size is published then; for example, 1280x720 gives
		// heightWidthRatio 720/1280 = 0.5625.
		if(vWidth > 0 && vHeight > 0){
			Message message = new Message();
			VideoChangeInfo videoChangeInfo = new VideoChangeInfo();
			videoChangeInfo.height = vHeight;
			videoChangeInfo.width = vWidth;
			videoChangeInfo.heightWidthRatio = (float)vHeight/(float)vWidth;
			// The listener and the handler's message receive the same VideoChangeInfo instance.
			iPlayerListener.onVideoSizeChanged(videoChangeInfo);
			message.obj = videoChangeInfo;	
			message.what = PLAY_VIDEO_SIZE_CHANGED ;
			handler.sendMessage(message);
		}
		Log.i("mediaplayer", vWidth +">>>>>" + vHeight);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		//----------MEDIA_INFO_BUFFERING_START--------
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Buffering start reports 0% and sets the buffering state; buffering end reports 100%
			// and returns to playing, and each passes the info code as what.
			bufferedPosition = 0;
			mPlayState = PLAY_STATE_BUFFERING ;
			iPlayerListener.bufferingUpdate(mMediaPlayer, what, bufferedPosition);
			break;
			//----------MEDIA_INFO_BUFFERING_END--------
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			bufferedPosition = 100;
			mPlayState = PLAY_STATE_PLAYING ;
			iPlayerListener.bufferingUpdate(mMediaPlayer, what, bufferedPosition);
			break;
			
			//----------MEDIA_INFO_BAD_INTERLEAVING--------
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
		{
			// Bad interleaving is reported to the listener as the same load failure that onError
			// reports.
			mPlayState = PLAY_STATE_ERROR;
			iPlayerListener.onPlayError("视频加载失败！");
			Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING extar is :"+extra);
		}
		break;
		
		default:
			break;

		}
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mPlayState = PLAY_STATE_ENDED ;
		iPlayerListener.onPlayCompletion();
		
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferedPosition = percent;
		// what is 0 here, which separates plain percentage updates from the info-driven ones that
		// onInfo passes.
		iPlayerListener.bufferingUpdate(mMediaPlayer, 0, percent);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		mMediaPlayer = mp ;
		mPlayState = PLAY_STATE_PLAYING ;
		iPlayerListener.onSyncStatus();
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		  // Zero dimensions are logged and ignored, which also keeps the ratio from dividing by a
		  // zero width.
		  if (width == 0 || height == 0) {
		 Log.i("changesize", "[onVideoSizeChanged]invalid video width(" + width + ") or height(" + height + ")");
		 return;
		  }else{
			  Message message = new Message();
			  VideoChangeInfo videoChangeInfo = new VideoChangeInfo();
			  videoChangeInfo.height = height;
			  videoChangeInfo.width = width;
			  videoChangeInfo.heightWidthRatio = (float)height/(float)width;
			  iPlayerListener.onVideoSizeChanged(videoChangeInfo);
			  message.obj = videoChangeInfo;	
			  message.what = PLAY_VIDEO_SIZE_CHANGED ;
			  // Publishes in the same way as onPrepared, so receivers get the first size and every
			  // later change through one message code.
			  handler.sendMessage(message);
			  Log.i("changesize", "width:" + mMediaPlayer.getVideoWidth());
			  Log.i("changesize", "height:" + mMediaPlayer.getVideoHeight());
		  }
		  
		 }
}
