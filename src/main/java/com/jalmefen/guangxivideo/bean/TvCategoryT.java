/*
 * Category name with its programs, bound by Gson.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道分类及其节目
 */
public class TvCategoryT {

	@SerializedName("categoryName")
	public String categoryName;
	/**
	 * Starts as an empty list, so it is not null when the key is absent. The getter returns this
	 * live list.
	 */
	@SerializedName("programList")
	public ArrayList<TvProgramT> programList = new ArrayList<TvProgramT>();

	public String getCategoryName() {
		return categoryName;
	}

	public List<TvProgramT> getProgramList() {
		return programList;
	}
}
