/*
 * A single callback that hands a playback status code to its implementer.
 */
package com.jalmefen.guangxivideo.videoplayer;

public interface MediaPlayListener  {
	/**
	 * 播放回传状态码
	 * @param playStatusCode
	 */
    public void playCallBack(int playStatusCode);
}
