/*
 * Gson-mapped program record with five string fields, each exposed through a read-only getter.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 活动节目
 */
public class ActProgram {

	/**
	 * Each annotation gives the JSON key, which must match the server's key exactly.
	 */
	@SerializedName("programId")
	public String programId;
	@SerializedName("programName")
	public String programName;
	@SerializedName("programDescribe")
	public String programDescribe;
	@SerializedName("programPicturePath")
	public String programPicturePath;
	/**
	 * Kept as a string, exactly as received.
	 */
	@SerializedName("anthologyType")
	public String anthologyType;

	public String getProgramId() {
		return programId;
	}

	public String getProgramName() {
		return programName;
	}

	public String getProgramDescribe() {
		return programDescribe;
	}

	public String getProgramPicturePath() {
		return programPicturePath;
	}

	public String getAnthologyType() {
		return anthologyType;
	}
}
