/*
 * Callback reporting a video together with whether it is now selected for download.
 */
package com.jalmefen.guangxivideo.utils;

import com.jalmefen.guangxivideo.bean.VideoBean;

public interface ChooseVideoDownloadListener {
	/*
	 * 把点击加入下载的视频添加到列表中
	 */
	void chooseVideo(VideoBean.Video video, boolean isSelect);
}
