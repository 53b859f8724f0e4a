/*
 * Decodes the second-level column list of a content channel. data becomes a list of Program
 * entries and starts empty, so a missing data key yields an empty list. Every Program field is a
 * string bound to its own JSON key. creationDate and creationDateStr are separate keys, and
 * recommend and productPath arrive as raw strings with no parsing here.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容频道中二级栏目结果对象
 */
public class ProgramBean extends ResponseBase{

	@SerializedName("data")
	public List<Program> data = new ArrayList<ProgramBean.Program>();
	
	public static class Program {
		@SerializedName("programId")
		public String programId;
		@SerializedName("programName")
		public String programName;
		@SerializedName("programStatus")
		public String programStatus;
		@SerializedName("programTitle")
		public String programTitle;
		@SerializedName("creationDate")
		public String creationDate;
		@SerializedName("programPicturePath")
		public String programPicturePath;
		@SerializedName("creationDateStr")
		public String creationDateStr;
		@SerializedName("anthologyType")
		public String anthologyType;
		@SerializedName("programType")
		public String programType;
		@SerializedName("paramCategoryId")
		public String paramCategoryId;
		@SerializedName("recommend")
		public String recommend;
		@SerializedName("productPath")
		public String productPath;

	}
}
