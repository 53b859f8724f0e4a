/*
 * Registration reply that adds nothing to the shared fields.
 */
package com.jalmefen.guangxivideo.bean;

/**
 * 用户注册结果
 */
public class UserRegisterResult extends ResponseBase {

	private static final long serialVersionUID = 1L;
}
