/*
 * Count reply whose data field holds the number as a string. Callers must parse it and handle a
 * null or non-numeric value.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 记录总数结果对象 {"data":"N"}
 */
public class PageSumBean extends ResponseBase {

	private static final long serialVersionUID = 1L;

	@SerializedName("data")
	public String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
