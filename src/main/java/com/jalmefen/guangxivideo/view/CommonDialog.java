/*
 * Progress dialog with its own layout whose message text, text resource and color can be set
 * before it is shown. onCreate applies them and removes the dimming behind the dialog. Later text
 * changes go through setDialogText, which posts a message to a handler that sets the text at size
 * 20 on the thread that created the dialog.
 */
package com.jalmefen.guangxivideo.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

public class CommonDialog extends ProgressDialog {
	private static final String TAG = CommonDialog.class.getSimpleName();
	private String dialogText = null;
	private Integer dialogTextResource = null;
	/**
	 * A value of -1 means no color was given, so onCreate leaves the layout's color.
	 */
	private int textColor = -1;
	private TextView dialogTextView;

	private static final int MSG_UPLOAD = 1;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPLOAD:
				Log.d(TAG, "dialogText==" + dialogText);
				dialogTextView.setTextSize(20);
				dialogTextView.setText(dialogText);
				break;
			default:
				break;
			}
		};
	};

	public CommonDialog(Context context) {
		super(context);
	}

	public String getDialogText() {
		return dialogText;
	}

	public void setDialogText(String dialogText) {
		this.dialogText = dialogText;
		// The handler writes to dialogTextView, which exists only after onCreate has run.
		mHandler.obtainMessage(MSG_UPLOAD).sendToTarget();
	}

	public void setDialogTextResource(Integer dialogTextResource) {
		this.dialogTextResource = dialogTextResource;
	}

	public void setDialogTextColor(int color) {
		this.textColor = color;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_dialog);
		dialogTextView = (TextView) findViewById(R.id.progressbar_text);
		if (dialogText != null) {
			dialogTextView.setText(dialogText);
		}

		if (dialogTextResource != null) {
			// This is applied after the string, so a resource set alongside a string wins.
			dialogTextView.setText(dialogTextResource);
		}

		if (textColor != -1) {
			dialogTextView.setTextColor(textColor);
		}

		setIndeterminate(false);
		setCancelable(true);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// A value of 0 turns off the dim behind the dialog.
		lp.dimAmount = 0.00f;
		getWindow().setAttributes(lp);
	}

}
