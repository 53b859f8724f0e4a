// Stand-in for the com.sd.core app framework's APPOnCrashListener (not served by any registry); written from this project's callers.
package com.sd.core.common;

import android.content.Context;

import java.util.Properties;

public interface APPOnCrashListener {

	void onCrashDialog(Context context);

	void onCrashPost(Properties crashReport);
}
