/*
 * Login reply that adds nothing to the shared success and message fields.
 */
package com.jalmefen.guangxivideo.bean;

/**
 * 用户登录结果
 */
public class UserLoginResult extends ResponseBase {

	private static final long serialVersionUID = 1L;
}
