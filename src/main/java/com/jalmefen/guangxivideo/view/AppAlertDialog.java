package com.jalmefen.guangxivideo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jalmefen.guangxivideo.R;

/**
 * 删除确认对话框：确定回调itemClick(TYPE_ITEM_OK)，取消回调itemClick(TYPE_ITEM_CANCEL)
 */
public class AppAlertDialog {
	public static final int TYPE_ITEM_CANCEL = 0;
	public static final int TYPE_ITEM_OK = 1;

	private AlertDialog alertDialog;
	private OnItemClickListener onItemClickListener;

	public AppAlertDialog(Context context, OnItemClickListener l) {
		alertDialog = new AlertDialog.Builder(context).create();
		onItemClickListener = l;
	}

	public void show() {
		if (alertDialog == null) {
			return;
		}
		alertDialog.show();
		Window dialogWindow = alertDialog.getWindow();
		dialogWindow.setContentView(R.layout.app_alert_dialog_layout);
		Button ok = (Button) dialogWindow.findViewById(R.id.btn_ok);
		Button no = (Button) dialogWindow.findViewById(R.id.btn_cancel);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (onItemClickListener != null) {
					onItemClickListener.itemClick(TYPE_ITEM_OK);
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (onItemClickListener != null) {
					onItemClickListener.itemClick(TYPE_ITEM_CANCEL);
				}
			}
		});
	}

	public void dismiss() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	public interface OnItemClickListener {
		/**
		 * @param type TYPE_ITEM_OK/TYPE_ITEM_CANCEL
		 */
		void itemClick(int type);
	}
}
