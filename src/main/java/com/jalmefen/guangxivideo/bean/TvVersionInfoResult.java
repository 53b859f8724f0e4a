/*
 * Version reply that adds a TvVersionInfo data object to the shared success and message fields.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 版本信息返回结果
 */
public class TvVersionInfoResult extends ResponseBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply has no data key.
	 */
	@SerializedName("data")
	public TvVersionInfo data;

	public TvVersionInfo getData() {
		return data;
	}

	public void setData(TvVersionInfo data) {
		this.data = data;
	}
}
