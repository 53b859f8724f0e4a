/*
 * Holds one advertisement record decoded from JSON. Each public field is bound by @SerializedName
 * to the JSON key with the same spelling, so renaming a Java field keeps decoding working, but
 * changing an annotation value breaks it. The fields are public and also wrapped by getter/setter
 * pairs that read and write the same storage, so callers may use either. Every value is a string
 * except adTime.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @Description:首页广告对象
 */

public class AdImageInfo {

    @SerializedName("adId")
    public String adId;//广告序列id
    @SerializedName("adName")
    public String adName;//广告名称
    /**
     * A boxed Long rather than long, so a missing adTime key leaves it null instead of 0. Callers
     * unboxing the result of getAdTime must check for null first.
     */
    @SerializedName("adTime")
    public Long adTime;//广告时间
    @SerializedName("adType")
    public String adType;//广告类型
    @SerializedName("adSource")
    public String adSource;//广告来源
    @SerializedName("adLinkId")
    public String adLinkId;//广告关联id
    @SerializedName("adLinkType")
    public String adLinkType;//广告关联类型
    @SerializedName("creationDate")
    public String creationDate;//创建时间
    /**
     * createdBy, lastUpdateDate and lastUpdatedBy hold audit values as raw strings, and no date
     * parsing happens in this class.
     */
    @SerializedName("createdBy")
    public String createdBy;
    @SerializedName("lastUpdateDate")
    public String lastUpdateDate;
    @SerializedName("lastUpdatedBy")
    public String lastUpdatedBy;
    @SerializedName("anthologyType")
    public String anthologyType;//节目类型
    /**
     * playOrder has no getter/setter pair and is reached through the public field.
     */
    @SerializedName("playOrder")
    public String playOrder;//播放顺序

    public void setAnthologyType(String anthologyType) {
        this.anthologyType = anthologyType;
    }

    public String getAnthologyType() {
        return anthologyType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdTime(Long adTime) {
        this.adTime = adTime;
    }

    public Long getAdTime() {
        return adTime;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdLinkId(String adLinkId) {
        this.adLinkId = adLinkId;
    }

    public String getAdLinkId() {
        return adLinkId;
    }

    public void setAdLinkType(String adLinkType) {
        this.adLinkType = adLinkType;
    }

    public String getAdLinkType() {
        return adLinkType;
    }

    public void setCreationDate(String createDate) {
        this.creationDate = createDate;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreatedBy(String createBy) {
        this.createdBy = createBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdatedBy(String lastUpdateBy) {
        this.lastUpdatedBy = lastUpdateBy;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }
}
