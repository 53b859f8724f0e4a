/*
 * Both sizes are the block count times the block size from a StatFs on the external storage root,
 * computed as longs. externalStatFs returns null unless the state is MEDIA_MOUNTED, and in that
 * case both methods return 0.
 */
package com.jalmefen.guangxivideo.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 外部存储（SD 卡）空间，单位字节；没有挂载时为 0
 */
public class StorageUtil {
	public static long getTotalExternalMemorySize() {
		StatFs stat = externalStatFs();
		return stat == null ? 0 : stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	public static long getAvailableExternalMemorySize() {
		StatFs stat = externalStatFs();
		return stat == null ? 0 : stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	private static StatFs externalStatFs() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath());
	}
}
