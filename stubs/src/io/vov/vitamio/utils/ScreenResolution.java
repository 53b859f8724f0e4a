// Stand-in for the Vitamio video engine (io.vov.vitamio, native, not served by any registry); written from this project's callers.
package io.vov.vitamio.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

public class ScreenResolution {

	/**
	 * 屏幕真实分辨率 (宽, 高)
	 */
	public static Pair<Integer, Integer> getResolution(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getRealMetrics(dm);
		return new Pair<Integer, Integer>(dm.widthPixels, dm.heightPixels);
	}
}
