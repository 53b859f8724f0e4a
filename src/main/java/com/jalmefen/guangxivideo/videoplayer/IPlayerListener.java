/*
 * Callbacks for a player host; DefaultMediaControler calls onPlayStart, onPlayError,
 * onPlayCompletion, bufferingUpdate, onVideoSizeChanged and onSyncStatus, and none of the others.
 */
package com.jalmefen.guangxivideo.videoplayer;

import android.media.MediaPlayer;

public interface IPlayerListener {
	
	public void onPlayError(String msg);
	public void onPlayStart();
	public void onPlayPause();
	public void onPlayStop();
	public void onPlayResume();
	public void onPlayCompletion();
	public void onPlayBack();
	public void onPlayInit();
	public void onSeek();
	public void onVolume();
	public void onProgress(int percent);
	public void onControlStop();
	public void bufferingUpdate(MediaPlayer mp, int what, int percent);
	public void onSeekComplete() ;
	public void onVideoSizeChanged(VideoChangeInfo videoChangeInfo) ;
	public void onSyncStatus() ;
}
