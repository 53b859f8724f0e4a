/*
 * Paged activity list reply. It adds the page number, total count and a data object to the shared
 * success and message fields.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 活动列表返回对象
 */
public class GetActListResponse extends ResponseBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Gson leaves ints at 0 when the key is absent, so 0 may mean missing.
	 */
	@SerializedName("pageNo")
	public int pageNo;
	@SerializedName("totalSize")
	public int totalSize;
	@SerializedName("data")
	public GetActListData data;

	public int getPageNo() {
		return pageNo;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public GetActListData getData() {
		return data;
	}
}
