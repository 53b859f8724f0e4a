/*
 * Base reply carrying a success flag and a message. Result classes extend it and add their own
 * data field.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回结果基类: {"is_success":true,"message":"...","data":...}
 */
public class ResponseBase implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * false when the key is absent, so a missing flag reads as failure.
	 */
	@SerializedName("is_success")
	public boolean is_success;
	@SerializedName("message")
	public String message;

	public boolean getIs_success() {
		return is_success;
	}

	public void setIs_success(boolean is_success) {
		this.is_success = is_success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
