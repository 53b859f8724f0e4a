/*
 * Login request body with account and password fields.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户登录参数
 */
public class UserLoginParam {

	@SerializedName("account")
	public String account;
	@SerializedName("password")
	public String password;

	/**
	 * No-argument form, so fields can be filled afterwards.
	 */
	public UserLoginParam() {
	}

	public UserLoginParam(String account, String password) {
		this.account = account;
		this.password = password;
	}
}
