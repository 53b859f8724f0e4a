package com.jalmefen.guangxivideo.videoplayer;

public interface IMediaControl {
	/**
	 * 播放
	 * @param path
	 */
	public void play(String path);
	/**
	 * 是否正在播放
	 * @return
	 */
	public boolean isPlaying();
	
	/**
	 * Percent from 0 to 100, as last reported by the player.
	 */
	public int getBufferingPosition();
	
	/**
	 * One of the PLAY_STATE_ codes in DefaultMediaControler.
	 */
	public int getPlayState();
	
	/**
	 * 音量调节
	 * @param direction
	 */
	public void adjustStreamVolume(int direction);
	
	/**
	 * 获取媒体文件的总长度
	 * @return
	 */
	public long getDuration();
	
	/**
	 * 获取当前播放位置
	 * @return
	 */
	public long getCurrentPosition();
	
	/**
	 * 跳到指定位置播放
	 * @param curPos
	 */
	public void seekTo(long curPos);
	/**
	 * 暂停播放
	 */
	public void pause();
	
	/**
	 * 暂停后继续播放
	 */
	public void resume();
	/**
	 * 停止播放
	 */
	public void stop();
	/**
	 * 销毁播放器
	 */
	public void Destroy();
	
	public void setVolume(int volume);

	public int getVolume();

	public int getMaxVolume();
	
	/**
	 * In DefaultMediaControler this blocks the caller for 500 ms.
	 */
	public void reset();
	
	public void setbResetOK(boolean res) ;
}
