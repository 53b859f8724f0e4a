// Stand-in for the com.sd.core app framework's LruCacheManager (not served by any registry); written from this project's callers.
package com.sd.core.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内内存缓存，页面之间传递同一对象；线程安全。
 */
public class LruCacheManager {
	private static final LruCacheManager sInstance = new LruCacheManager();
	private final Map<String, Object> mCache = new HashMap<String, Object>();

	public static LruCacheManager getInstance() {
		return sInstance;
	}

	public synchronized void put(String key, Object value) {
		mCache.put(key, value);
	}

	public synchronized Object get(String key) {
		return mCache.get(key);
	}
}
