/*
 * Wraps one AlertDialog whose window is filled with a custom layout holding a title, a message,
 * and OK and cancel buttons. Options such as single-button mode and the listener must be set
 * before show, which binds the buttons. OK reports TYPE_ITEM_OK to the listener and then
 * dismisses, while cancel only dismisses. dismiss drops the dialog reference, so after it every
 * method here does nothing and a new instance is needed.
 */
package com.jalmefen.guangxivideo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

public class AppDialog {
	public static final int TYPE_ITEM_OK = 1;
	public static final int TYPE_ITEM_CANCLE = 2;

	private AlertDialog alertDialog;
	private DisplayMetrics displayMetrics;
	private boolean singleButton = false;

	public AppDialog(Context context) {
		this.singleButton = false;
		displayMetrics = context.getResources().getDisplayMetrics();
		alertDialog = new AlertDialog.Builder(context).create();
	}

	public void show(String message) {
		// An empty title leaves the layout's own title text in place.
		show("", message);
	}

	public void setCanceledOnTouchOutside(boolean is) {
		if (alertDialog != null) {
			alertDialog.setCanceledOnTouchOutside(is);
			// Also controls whether the back key cancels the dialog.
			alertDialog.setCancelable(is);
		}
	}
	public void setSingleButton(boolean is) {
		this.singleButton = is;
	}
	public void show(String title, String message) {
		if (alertDialog != null) {
			// The dialog is shown before its window content is replaced, since AlertDialog
			// installs its own layout when first shown.
			alertDialog.show();
			Window dialogWindow = alertDialog.getWindow();
			dialogWindow.setContentView(R.layout.app_dialog_layout);

			TextView titleTv = (TextView) dialogWindow
					.findViewById(R.id.dialog_title);
			if (!TextUtils.isEmpty(title)) {
				titleTv.setText(title);

			}
			TextView messageTv = (TextView) dialogWindow
					.findViewById(R.id.dialog_message);
			messageTv.setText(message);
			Button ok = (Button) dialogWindow.findViewById(R.id.btn_ok);
			Button no = (Button) dialogWindow.findViewById(R.id.btn_cancel);
			// This is read only at show time, so it must be set before show.
			if(singleButton){
				no.setVisibility(View.GONE);
			}
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.itemClick(TYPE_ITEM_OK);
					}
					dismiss();
				}
			});
			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * dismiss 方法
	 */
	public void dismiss() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	public interface OnItemClickListener {
		/**
		 * 
		 * @param type
		 *            TYPE_ITEM_OK/TYPE_ITEM_CANCLE
		 */
		void itemClick(int type);
	}

	private OnItemClickListener onItemClickListener;

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		this.onItemClickListener = l;
	}
}
