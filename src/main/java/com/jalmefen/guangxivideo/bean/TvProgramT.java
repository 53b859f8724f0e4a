/*
 * Gson-mapped program record under a category, with five string fields and read-only getters.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 频道分类下的节目
 */
public class TvProgramT {

	/**
	 * Each annotation gives the JSON key, so renaming the field is harmless while the annotation
	 * stays.
	 */
	@SerializedName("programId")
	public String programId;
	@SerializedName("programName")
	public String programName;
	@SerializedName("programTitle")
	public String programTitle;
	@SerializedName("programPicturePath")
	public String programPicturePath;
	@SerializedName("anthologyType")
	public String anthologyType;

	public String getProgramId() {
		return programId;
	}

	public String getProgramName() {
		return programName;
	}

	public String getProgramTitle() {
		return programTitle;
	}

	public String getProgramPicturePath() {
		return programPicturePath;
	}

	public String getAnthologyType() {
		return anthologyType;
	}
}
