/*
 * Playback operations that a controller calls on a player; positions and durations are longs.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

/**
 * 底部控制条操作的播放器接口
 */
public interface MediaPlayerControl {
	long getCurrentPosition();

	long getDuration();

	int getBufferPercentage();

	boolean isPlaying();

	void pause();

	void start();

	void seekTo(long pos);
}
