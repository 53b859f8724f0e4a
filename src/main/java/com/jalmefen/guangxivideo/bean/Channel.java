/*
 * Plain getter and setter holder for a channel's id, name and addresshlsurl strings, all null
 * until set.
 */
package com.jalmefen.guangxivideo.bean;

/**
 * 直播频道 (服务器返回内容已转为小写)
 */
public class Channel {

	private String id;
	private String name;
	private String addresshlsurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddresshlsurl() {
		return addresshlsurl;
	}

	public void setAddresshlsurl(String addresshlsurl) {
		this.addresshlsurl = addresshlsurl;
	}
}
