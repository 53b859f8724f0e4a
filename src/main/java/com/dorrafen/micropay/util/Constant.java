/*
 * Result codes, a preference key and the gateway lookup shared across the SDK. RESULT_SUCCESS and
 * RESULT_CANCEL reuse the system codes, and the others count up from Activity.RESULT_FIRST_USER,
 * so they never clash with the system values.
 */
package com.dorrafen.micropay.util;

import android.app.Activity;

/**
 * SDK常量：支付结果返回码、缓存键、网关地址设置
 */
public class Constant {

	/** 支付成功 */
	public static final int RESULT_SUCCESS = Activity.RESULT_OK;
	/** 用户取消 */
	public static final int RESULT_CANCEL = Activity.RESULT_CANCELED;
	/** 支付失败 */
	public static final int RESULT_FAILURE = Activity.RESULT_FIRST_USER;
	/** 交易处理中(未确认付款) */
	public static final int RESULT_INPROGRESS = Activity.RESULT_FIRST_USER + 1;
	/** 参数错误、网络或交易状态异常 */
	public static final int RESULT_EXCEPTION = Activity.RESULT_FIRST_USER + 2;

	/** 商户会员ID，保存在SharedPreferences中 */
	public static final String PARAM_USERID = "partnerUserId";

	/** 支付网关地址的系统属性名，没有内置地址 */
	public static final String GATEWAY_PROPERTY = "micropay.gateway";

	/**
	 * Returns null when the property has not been set, so callers must handle a missing gateway
	 * address.
	 */
	public static String getGatewayUrl() {
		return System.getProperty(GATEWAY_PROPERTY);
	}
}
