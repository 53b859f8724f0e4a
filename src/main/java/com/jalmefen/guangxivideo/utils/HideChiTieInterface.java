/*
 * Single callback that lets code outside the channel editor collapse it.
 */
package com.jalmefen.guangxivideo.utils;

/**
 * 从外部（返回键）收起频道编辑界面
 */
public interface HideChiTieInterface {
	void hideChiTieFromOut();
}
