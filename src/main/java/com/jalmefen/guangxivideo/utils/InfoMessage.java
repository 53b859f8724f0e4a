/*
 * Shows a message as a short Android toast in the given context.
 */
package com.jalmefen.guangxivideo.utils;

import android.content.Context;
import android.widget.Toast;

public class InfoMessage {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
