/*
 * Callback carrying the clicked related-video list position.
 */
package com.jalmefen.guangxivideo.utils;

/**
 * 详情页相关视频列表点击回调
 */
public interface VideoRelateListener {
	void relateBack(int position);
}
