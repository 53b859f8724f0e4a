/*
 * Describes one new program entry: theme type, program id and name, picture path, creation date,
 * program type and two category ids, all as strings. Every field is public and has a getter/setter
 * pair, and the eight-argument constructor fills the fields in declaration order.
 */
package com.jalmefen.guangxivideo.bean;

public class NewVideo {
	public String type;//图片主题类型
	public String programId;//节目id
	public String programName;//节目名称
	public String programPicturePath;//节目图片路径
	public String creationDate;
	public String anthologyType;
	/**
	 * parentCategoryId and paramCategoryId are separate values, and the constructor takes
	 * parentCategoryId first. Both are strings, so swapping the last two arguments compiles but
	 * mixes them up.
	 */
	public String parentCategoryId;
	public String paramCategoryId;
	
	/**
	 * Leaves every field null, letting code build an instance and fill it through setters.
	 */
	public NewVideo(){}
	public NewVideo(String type,String programId, String programName,String programPicturePath, String creationDate,String anthologyType,String parentCategoryId,String paramCategoryId){
		this.type = type;
		this.programId = programId;
		this.programName = programName;
		this.programPicturePath = programPicturePath;
		this.creationDate = creationDate;
		this.anthologyType = anthologyType;
		this.parentCategoryId = parentCategoryId;
		this.paramCategoryId = paramCategoryId;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getProgramId() {
		return programId;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getProgramPicturePath() {
		return programPicturePath;
	}
	public void setProgramPicturePath(String programPicturePath) {
		this.programPicturePath = programPicturePath;
	}
	public String getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	public String getAnthologyType() {
		return anthologyType;
	}
	public void setAnthologyType(String anthologyType) {
		this.anthologyType = anthologyType;
	}
	public String getParentCategoryId() {
		return parentCategoryId;
	}
	public void setParentCategoryId(String parentCategoryId) {
		this.parentCategoryId = parentCategoryId;
	}
	public String getParamCategoryId() {
		return paramCategoryId;
	}
	public void setParamCategoryId(String paramCategoryId) {
		this.paramCategoryId = paramCategoryId;
	}

}
