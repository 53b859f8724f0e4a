// Stand-in for the Vitamio video engine (io.vov.vitamio, native, not served by any registry); written from this project's callers.
package io.vov.vitamio;

import android.content.Context;

/**
 * 没有原生解码库需要加载：播放由系统 android.media.MediaPlayer 完成。
 */
public class Vitamio {

	public static boolean initialize(Context context, int rawLibsId) {
		return true;
	}
}
