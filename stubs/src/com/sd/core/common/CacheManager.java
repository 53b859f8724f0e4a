// Stand-in for the com.sd.core app framework's CacheManager (not served by any registry); written from this project's callers.
package com.sd.core.common;

/**
 * 缓存目录设置
 */
public class CacheManager {
	private static volatile String sSysCachePath;

	public static void setSysCachePath(String path) {
		sSysCachePath = path;
	}

	public static String getSysCachePath() {
		return sSysCachePath;
	}
}
