/*
 * Application subclass that keeps a global instance, the current payment amount and a static
 * key-value cache, and maps card-type and currency codes to display labels. Only the user id is
 * also written to the private "cache" SharedPreferences, so it can be reloaded after the in-memory
 * cache is cleared or the process restarts.
 */
package com.dorrafen.micropay.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrafen.micropay.util.Constant;

import java.util.HashMap;

public class SDKApplication extends Application {
	private double currentmoney;//当前需要消费总金额


	//本类的单例对象
	private static SDKApplication instance ;
	private static HashMap<String, Object> tempCache ;
	public SDKApplication() {
		// The constructor publishes the instance, so getInstance returns null until the framework
		// has created the application.
		instance = this;//实例化单例对象
		tempCache = new HashMap<String, Object>();
	}

	public static SDKApplication getInstance() {
		return instance;
	}

	public double getCurrentmoney() {
		return currentmoney;
	}

	public void setCurrentmoney(double currentmoney) {
		this.currentmoney = currentmoney;
	}

	public void setTag(String key, Object val) {
		if (Constant.PARAM_USERID.equals(key)) {
			SharedPreferences sp = getSharedPreferences("cache",Context.MODE_PRIVATE);
			// val must be non-null here; commit writes synchronously before the value also goes
			// into the memory cache.
			sp.edit().putString(Constant.PARAM_USERID, val.toString()).commit();
		}
		tempCache.put(key, val);
	}

	public Object getTag(String key) {
		// On a memory miss the user id is reloaded from preferences; if none was ever saved the
		// result is null.
		if (Constant.PARAM_USERID.equals(key)&&!tempCache.containsKey(key)) {
			SharedPreferences sp = getSharedPreferences("cache",Context.MODE_PRIVATE);
			String userId = sp.getString(Constant.PARAM_USERID, null);
			if (userId!=null) {
				tempCache.put(key, userId);
			}
		}
		return tempCache.get(key);
	}

	public static String getCardType(String code) {
		if ("DEBIT_CARD".equals(code)) {
			return "储蓄卡";
		}
		// Any code other than DEBIT_CARD, null included, gets the credit-card label.
		return "信用卡";
	}

	public static String getCurrencyName(String currency) {
		if ("CNY".equals(currency)) {
			return "元";
		} else if ("USD".equals(currency)) {
			return "＄";
		} else if ("JPY".equals(currency)) {
			return "日元";
		} else if ("KRW".equals(currency)) {
			return "韩元";
		} else if ("GBP".equals(currency)) {
			return "英镑";
		} else if ("EUR".equals(currency)) {
			return "欧元";
		}
		// Unknown or null currency codes fall back to the yuan sign, while CNY itself returns the
		// character label.
		return "¥";
	}

	public void clearUp() {
		tempCache.clear();
	}

}
