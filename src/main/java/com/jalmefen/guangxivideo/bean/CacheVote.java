/*
 * Pairs a device id with a video id (vedioId) on top of BaseModel, with one getter and one setter
 * for each.
 */
package com.jalmefen.guangxivideo.bean;

import com.sd.one.model.base.BaseModel;

public class CacheVote extends BaseModel{

	private static final long serialVersionUID = -2153784339380058796L;

	private String deviceId;
	private String vedioId;
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getVedioId() {
		return vedioId;
	}
	public void setVedioId(String vedioId) {
		this.vedioId = vedioId;
	}

}
