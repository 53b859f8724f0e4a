/*
 * Holds one watch-history entry: names, picture, play URL, played time as an int, ids, program
 * type and play date, plus the SlideView for its row. compareTo converts playDate with
 * Utility.dealTimeToMillis1 and returns -1 when this entry's value is larger, so sorting a list
 * gives descending play date.
 */
package com.jalmefen.guangxivideo.bean;

import com.jalmefen.guangxivideo.utils.Utility;
import com.jalmefen.guangxivideo.view.SlideView;

public class HistoryBean implements Comparable<HistoryBean>{
	public String historyName;
	public String historyPic;
	public String historyPlayUrl;
	/**
	 * A primitive int, so it is 0 when never set; its unit is whatever the caller stored.
	 */
	public int historyPlayedTime;
	public String historyTitle;
	public  String videoId;
	public  String programId;
	public String anthologyType;
    public String playDate;
	public SlideView slideView;

	public  HistoryBean(){}

	/**
	 * Parameters run name, title, URL, played time, play date, picture, then videoId, programId
	 * and anthologyType. Callers must follow this order rather than the field order.
	 */
	public HistoryBean(String historyName,String historyTitle, String historyPlayUrl,int historyPlayedTime, String playDate, String historyPic,String videoId,String programId,String anthologyType){
		this.historyName = historyName;
		this.historyTitle = historyTitle;
		this.historyPlayUrl = historyPlayUrl;
		this.historyPlayedTime = historyPlayedTime;
		this.playDate = playDate;
		this.historyPic = historyPic;
		this.videoId = videoId;
		this.programId = programId;
		this.anthologyType = anthologyType;
	}
	public void setHistoryTitle(String historyTitle){
		this.historyTitle = historyTitle;
	}
	public String getHistoryTitle() {
		return historyTitle;
	}
	public void setAnthologyType(String anthologyType) {
		this.anthologyType = anthologyType;
	}
	public String getAnthologyType() {
		return anthologyType;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	public String getProgramId() {
		return programId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getVideoId() {
		return videoId;
	}

	public void  setPlayDate(String playDate){
		this.playDate = playDate;
	}

	public String getPlayDate() {
		return playDate;
	}

	public void setHistoryPic(String historyPic) {
		this.historyPic = historyPic;
	}
	public String getHistoryPic() {
		return historyPic;
	}

	public void setHistoryName(String historyName) {
		this.historyName = historyName;
	}

	public String getHistoryName() {
		return historyName;
	}
	
	public void setHistoryPlayedTime(int historyPlayedTime){
		this.historyPlayedTime = historyPlayedTime;
	}

	public int getHistoryPlayedTime() {
		return historyPlayedTime;
	}

	public void setHistoryPlayUrl(String historyPlayUrl) {
		this.historyPlayUrl = historyPlayUrl;
	}

	public String getHistoryPlayUrl() {
		return historyPlayUrl;
	}

	@Override
	public int compareTo(HistoryBean another) {
		long time1 = Utility.dealTimeToMillis1(playDate);
		long time2 = Utility.dealTimeToMillis1(another.getPlayDate());
		// For example, if this converts to 2000 and another to 1000, the method returns -1 and
		// this entry sorts first. Equal values return 0.
		if (time1 > time2) {
			return -1;
		} else if (time1 < time2) {
			return 1;
		}
		return 0;
	}
}
