/*
 * Version name and update path strings, bound by Gson, with getters and setters.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 版本信息
 */
public class TvVersionInfo {

	@SerializedName("versionName")
	public String versionName;
	/**
	 * Null when the key is absent, so check it before use.
	 */
	@SerializedName("updatePath")
	public String updatePath;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUpdatePath() {
		return updatePath;
	}

	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}
}
