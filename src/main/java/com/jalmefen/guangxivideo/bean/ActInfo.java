/*
 * Gson-mapped activity record with four string fields and read-only getters.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 活动信息
 */
public class ActInfo {

	/**
	 * The annotation names the JSON key, so renaming the field is harmless while the annotation
	 * stays.
	 */
	@SerializedName("actId")
	public String actId;
	@SerializedName("actTitle")
	public String actTitle;
	@SerializedName("actDesc")
	public String actDesc;
	@SerializedName("actImgUrl")
	public String actImgUrl;

	public String getActId() {
		return actId;
	}

	public String getActTitle() {
		return actTitle;
	}

	public String getActDesc() {
		return actDesc;
	}

	public String getActImgUrl() {
		return actImgUrl;
	}
}
