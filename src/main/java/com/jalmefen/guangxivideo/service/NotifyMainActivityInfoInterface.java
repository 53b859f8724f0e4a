package com.jalmefen.guangxivideo.service;

/**
 * 网络状态变化的通知
 */
public interface NotifyMainActivityInfoInterface {
	/** 切换到移动网络 */
	void netWorkChanged3GConnected();

	/** 连上 wifi */
	void networkConnected();

	/** 没有网络 */
	void netWorkNo();
}
