/*
 * Holder for a list of channels. The list stays null until it is set.
 */
package com.jalmefen.guangxivideo.bean;

import java.util.List;

/**
 * 直播频道分组
 */
public class GetAllChannelGroupResponse {

	private List<Channel> channels;

	public List<Channel> getChannels() {
		return channels;
	}

	public void setChannels(List<Channel> channels) {
		this.channels = channels;
	}
}
