/*
 * One system message as bound by Gson. MessageActivity shows title, content and creationDate.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 系统消息
 */
public class TvMessage {
	@SerializedName("messageId")
	public String messageId;
	@SerializedName("title")
	public String title;
	@SerializedName("content")
	public String content;
	/**
	 * Shown as received, with no date parsing.
	 */
	@SerializedName("creationDate")
	public String creationDate;
}
