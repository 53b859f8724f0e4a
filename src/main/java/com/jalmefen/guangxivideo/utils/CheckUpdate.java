/*
 * Shows a dialog offering an update when the server's version name differs from the installed one;
 * confirming starts UpdateService with the apk file name and download URL. update(context) must be
 * called first, since the main-looper Handler passes that stored context to startUpdateService
 * when a MSG_GET_VERSION_INFO message arrives.
 */
package com.jalmefen.guangxivideo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalmefen.guangxivideo.BaseApplication;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.TvVersionInfo;
import com.jalmefen.guangxivideo.bean.TvVersionInfoResult;
import com.jalmefen.guangxivideo.service.UpdateService;

public class CheckUpdate {
	private Context mContext;
	/**
	 * Only stores the context; nothing is fetched or shown here.
	 */
	public void update(final Context context) {
		this.mContext = context;
	}


	/**
	 * 启动后台服务下载新版本
	 * 
	 * @param versionBean
	 */
	
	public void startUpdateService(final TvVersionInfo versionBean,
			final Context context) {
		String updateUrl = versionBean.getUpdatePath();
		String versionName = versionBean.getVersionName();
		String currentVersionName = Utility.getVerName(
				 BaseApplication.mApplication, BaseApplication.mApplication.getPackageName());
		// The apk name is the package name, the version name and ".apk" run together, so package
		// "com.x" with version "2.1" gives "com.x2.1.apk".
		versionName = BaseApplication.mApplication.getPackageName() + versionName + ".apk";
		// Any difference counts, not only a newer server version, and both names must be
		// non-empty.
		if (!currentVersionName.equals(versionBean.getVersionName())
				&& !TextUtils.isEmpty(currentVersionName)
				&& !TextUtils.isEmpty(versionBean.getVersionName())) {
			createUpdateDialog(
					context,
					context.getString(R.string.update_tips),
					versionName,
					updateUrl);
		}
	}

	/**
	 * 
	 * 创建一个提示升级的对话框
	 */

	private void createUpdateDialog(final Context context,
			String messageContent, final String versionName,
			final String updateUrl) {
		AlertDialog updateAlertDlg = new AlertDialog.Builder(context)
		.setTitle(context.getResources().getString(R.string.update))
		.setMessage(messageContent)
		.setPositiveButton(R.string.update_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The service receives the built file name under "versionName" and the URL
						// under "updateUrl".
						Intent intent = new Intent(context,
								UpdateService.class);
						intent.putExtra("versionName", versionName);
						intent.putExtra("updateUrl", updateUrl);
						context.startService(intent);
					}
				})
				.setNegativeButton(R.string.update_no,
						new DialogInterface.OnClickListener() {

							// The negative button does nothing beyond the dialog's normal
							// dismissal.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();

		updateAlertDlg.setCanceledOnTouchOutside(false);// 点击 对话框 外部 不响应 关闭事件
		updateAlertDlg.show();
	}

	/**
	 * Bound to the main Looper, so the dialog is built on the UI thread whichever thread sends the
	 * message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.MSG_GET_VERSION_INFO:
				TvVersionInfoResult bean = (TvVersionInfoResult) msg.obj;
				// A null result or a result with no data is ignored, so no dialog appears.
				if (bean != null && bean.getData() != null) {
					TvVersionInfo tvVersionInfo = bean.getData();
					startUpdateService(tvVersionInfo,mContext);
				}
				break;

			default:
				break;
			}
		}
	};
}
