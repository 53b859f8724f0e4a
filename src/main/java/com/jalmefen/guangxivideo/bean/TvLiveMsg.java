/*
 * Groups live-TV data into one GxTvLiveMsg, a list of TvVideoMenuMsg and a list of OuterTvLiveMsg.
 * The fields are public and mirrored by getters and setters. None is initialized, so each stays
 * null until set.
 */
package com.jalmefen.guangxivideo.bean;

import java.util.List;

public class TvLiveMsg {

	public GxTvLiveMsg gxtvLive;
	public List<TvVideoMenuMsg> gxtvLiveMenu;
	public List<OuterTvLiveMsg> othertvLive;

	public GxTvLiveMsg getGxtvLive() {
		return gxtvLive;
	}

	public void setGxtvLive(GxTvLiveMsg gxtvLive) {
		this.gxtvLive = gxtvLive;
	}

	public List<TvVideoMenuMsg> getGxtvLiveMenu() {
		return gxtvLiveMenu;
	}

	public void setGxtvLiveMenu(List<TvVideoMenuMsg> gxtvLiveMenu) {
		this.gxtvLiveMenu = gxtvLiveMenu;
	}
	public List<OuterTvLiveMsg> getOthertvLive() {
		return othertvLive;
	}

	public void setOthertvLive(List<OuterTvLiveMsg> othertvLive) {
		this.othertvLive = othertvLive;
	}

}
