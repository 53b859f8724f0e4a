/*
 * Request body for registration or password recovery, holding four string fields.
 */
package com.jalmefen.guangxivideo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户注册(找回密码)参数
 */
public class UserRegisterParam {

	@SerializedName("account")
	public String account;
	@SerializedName("password")
	public String password;
	@SerializedName("question")
	public String question;
	@SerializedName("answer")
	public String answer;
}
