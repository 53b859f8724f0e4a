/*
 * Video list reply. data starts as an empty list, and each Video holds string fields plus an
 * optional image list. The nested classes are Serializable and carry their own serialVersionUID,
 * so a Video can be serialized on its own.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表结果对象
 */
public class VideoBean extends ResponseBase {

	private static final long serialVersionUID = 1L;

	/**
	 * Non-null when the key is absent, because of the initializer.
	 */
	@SerializedName("data")
	public List<Video> data = new ArrayList<VideoBean.Video>();

	public static class Video implements Serializable {

		private static final long serialVersionUID = 1L;

		@SerializedName("videoId")
		public String videoId;
		@SerializedName("videoName")
		public String videoName;
		@SerializedName("videoTitle")
		public String videoTitle;
		@SerializedName("videoDescribe")
		public String videoDescribe;
		@SerializedName("videoSourcePath")
		public String videoSourcePath;
		@SerializedName("videoImgPath")
		public String videoImgPath;
		@SerializedName("videoType")
		public String videoType;
		@SerializedName("programId")
		public String programId;
		/**
		 * productPath is the kind of address WebActivity reads from its product_path extra.
		 */
		@SerializedName("productPath")
		public String productPath;
		/**
		 * No initializer, so it is null when the key is absent. Callers must check before
		 * iterating.
		 */
		@SerializedName("imageList")
		public List<ImageList> imageList;

		/**
		 * 图集中的图片
		 */
		public static class ImageList implements Serializable {

			private static final long serialVersionUID = 1L;

			@SerializedName("showImagePath")
			public String showImagePath;
		}
	}
}
