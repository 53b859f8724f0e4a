// Stand-in for the Vitamio video engine (io.vov.vitamio, native, not served by any registry); written from this project's callers.
package io.vov.vitamio.utils;

import java.util.Locale;

public class StringUtils {

	/**
	 * 毫秒转成 "mm:ss"，有小时时为 "hh:mm:ss"
	 */
	public static String generateTime(long time) {
		int totalSeconds = (int) (time / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
