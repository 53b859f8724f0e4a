/*
 * Program entry with name and time strings from the server, plus two fields the app sets locally:
 * the high flag and a channel name.
 */
package com.jalmefen.guangxivideo.bean;

/**
 * 频道节目单 (服务器返回内容已转为小写)
 */
public class GetCurrentChannelResponse {

	private String name;
	private String starttime;
	private String endtime;
	// 以下为本地使用: 是否正在播放, 频道名称
	private boolean high;
	/**
	 * channelName is filled locally and is not part of the server data.
	 */
	private String channelName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public boolean isHigh() {
		return high;
	}

	public void setHigh(boolean high) {
		this.high = high;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
}
