/*
 * Shows and hides a single shared, non-cancelable waiting dialog. It is held in a static field, so
 * any page can dismiss the dialog another page opened.
 */
package com.dorrafen.micropay.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

/**
 * 等待对话框(布局sdk_customprogressdialog)，同一时间只显示一个
 */
public class DialogUtils {

	private static Dialog progressDialog;

	public static void showProgressDialog(Context ctx, String msg) {
		// Closing any earlier dialog first keeps at most one on screen.
		dismissProgressDialog();
		View view = (View) ResLoader.getLayout(R.layout.sdk_customprogressdialog);
		// A null message keeps the text that the layout already has.
		if (msg != null)
			((TextView) view.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
		Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// The back key cannot close it; only dismissProgressDialog does.
		dialog.setCancelable(false);
		dialog.show();
		progressDialog = dialog;
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			// dismiss can throw once the owning window is gone. The error is swallowed and the
			// reference is cleared anyway.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// 所属页面已关闭
			}
			progressDialog = null;
		}
	}
}
