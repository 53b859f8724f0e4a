/*
 * Holds one collected item for display: names, picture, play URL, ids, program type and play date,
 * plus the SlideView for its row. Its natural order comes from compareTo, which converts both
 * playDate values with Utility.dealTimeToMillis1 and puts larger values first. Collections.sort on
 * a list of CollectBean therefore gives descending playDate order.
 */
package com.jalmefen.guangxivideo.bean;

import com.jalmefen.guangxivideo.utils.Utility;
import com.jalmefen.guangxivideo.view.SlideView;

public class CollectBean implements Comparable<CollectBean>{
		public String collectName;
		public String collectPic;
		public String collectPlayUrl;
		public String collectTitle;
		public String videoId;
		public String programId;
		public String anthologyType; //节目类型
		public String playDate;
		/**
		 * A view reference kept on the data object; neither constructor sets it.
		 */
		public SlideView slideView;

		public CollectBean(){}

		/**
		 * Argument order differs from field order: the title comes second and playDate comes
		 * before the picture, so callers must follow this signature.
		 */
		public CollectBean(String collectName,String collectTitle, String collectPlayUrl, String playDate, String collectPic,String videoId,String programId,String anthologyType){
			this.collectName = collectName;
			this.collectTitle = collectTitle;
			this.collectPlayUrl = collectPlayUrl;
			this.playDate = playDate;
			this.collectPic = collectPic;
			this.videoId = videoId;
			this.programId = programId;
			this.anthologyType = anthologyType;
		}
		public void setCollectTitle(String collectTitle){
			this.collectTitle = collectTitle;
		}
		public String getCollectTitle() {
			return collectTitle;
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

		public void setCollectPic(String collectPic) {
			this.collectPic = collectPic;
		}
		public String getCollectPic() {
			return collectPic;
		}

		public void setCollectName(String collectName) {
			this.collectName = collectName;
		}

		public String getCollectName() {
			return collectName;
		}

		public void setCollectPlayUrl(String collectPlayUrl) {
			this.collectPlayUrl = collectPlayUrl;
		}

		public String getCollectPlayUrl() {
			return collectPlayUrl;
		}

		@Override
		public int compareTo(CollectBean another) {
			long time1 = Utility.dealTimeToMillis1(playDate);
			long time2 = Utility.dealTimeToMillis1(another.getPlayDate());
			// For example, if this converts to 2000 and another to 1000, the method returns -1 and
			// this entry sorts first. Equal values return 0 and are treated as ties.
			if (time1 > time2) {
				return -1;
			} else if (time1 < time2) {
				return 1;
			}
			return 0;
		}
	}
