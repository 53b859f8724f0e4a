/*
 * Response whose data is a single TvLiveMsg, null until set or decoded.
 */
package com.jalmefen.guangxivideo.bean;

/**
 * TvLive返回结果
 */
public class TvLiveResult  extends ResponseBase {

	public TvLiveMsg data;

	public void setData(TvLiveMsg data) {
		this.data = data;
	}

	public TvLiveMsg getData() {
		return data;
	}
}
