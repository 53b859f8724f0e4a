/*
 * Holds login state, user name and user code in memory only, so nothing survives a process
 * restart. getInstance lazily creates the single shared instance under the class lock.
 */
package com.jalmefen.guangxivideo.utils;

/**
 * 当前登录用户
 */
public class Session {
	private static Session mInstance;
	private boolean logined;
	private String userName;
	private String userCode;

	private Session() {
	}

	public static synchronized Session getInstance() {
		if (mInstance == null) {
			mInstance = new Session();
		}
		return mInstance;
	}

	public boolean isLogined() {
		return logined;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
