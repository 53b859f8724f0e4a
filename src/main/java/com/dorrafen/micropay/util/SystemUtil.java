/*
 * Looks up a device identifier. It tries the telephony device id, then ANDROID_ID, then a fixed
 * string.
 */
package com.dorrafen.micropay.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemUtil {

	/** 设备号：IMEI，取不到时用ANDROID_ID，不返回null */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context ctx) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null)
				id = tm.getDeviceId();
		} catch (Exception e) {
			// 没有READ_PHONE_STATE权限或新系统不再开放IMEI
		}
		// An empty telephony id also falls back. Only a null ANDROID_ID reaches the fixed string;
		// an empty one is returned as is.
		if (id == null || id.length() == 0)
			id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "000000000000000" : id;
	}
}
