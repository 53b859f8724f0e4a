// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): no real sharing; written from this project's callers.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享 SDK 入口：登记平台对象，不连接任何分享服务。
 */
public class ShareSDK {
	private static final Map<String, Platform> sPlatforms = new HashMap<String, Platform>();
	/**
	 * 没有需要初始化的服务，可重复调用
	 */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = sPlatforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			sPlatforms.put(name, platform);
		}
		return platform;
	}

	public static int getSDKVersionCode() {
		return 1;
	}

	public static String getSDKVersionName() {
		return "stand-in";
	}

	public static boolean isDebug() {
		return false;
	}
}
