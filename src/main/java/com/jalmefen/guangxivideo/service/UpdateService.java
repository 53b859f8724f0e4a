/*
 * Downloads an APK named by the start intent's extras and reports progress and outcome through one
 * notification. onStartCommand checks the extras, builds the target file and hands the work to the
 * shared ThreadPoolManager pool. download streams the body into a temporary file, renames it when
 * finished, and calls notifyState at each 5% step. Each request stops itself by its own startId
 * once its task ends, whether it succeeded or failed.
 */
package com.jalmefen.guangxivideo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.jalmefen.guangxivideo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本安装包，进度显示在通知栏
 * extras: versionName（文件名）, updateUrl（下载地址）
 */
public class UpdateService extends Service {
	private static final String TAG = "UpdateService";
	private static final String CHANNEL_ID = "update";
	/**
	 * Every notification reuses this id, so progress and the final state replace one another in a
	 * single entry.
	 */
	private static final int NOTIFY_ID = 0x7570;

	private NotificationManager mNotificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.update), NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String updateUrl = intent == null ? null : intent.getStringExtra("updateUrl");
		String versionName = intent == null ? null : intent.getStringExtra("versionName");
		// If either extra is missing or empty, this request ends at once without downloading.
		if (TextUtils.isEmpty(updateUrl) || TextUtils.isEmpty(versionName)) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// For example, versionName "abc" becomes "abc.apk", while "abc.apk" is kept as it is.
		if (!versionName.endsWith(".apk")) {
			versionName = versionName + ".apk";
		}
		File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = getFilesDir();
		}
		final File apkFile = new File(dir, versionName);
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					download(updateUrl, apkFile);
					Log.d(TAG, "downloaded " + apkFile);
					notifyState(getString(R.string.download_success), android.R.drawable.stat_sys_download_done);
				} catch (IOException e) {
					Log.e(TAG, "download failed: " + updateUrl, e);
					// On any IOException, including a failed rename, the file at the final name is
					// deleted before the error notification is posted.
					apkFile.delete();
					notifyState("下载失败", android.R.drawable.stat_notify_error);
				}
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	private void download(String updateUrl, File apkFile) throws IOException {
		apkFile.getParentFile().mkdirs();
		// Bytes go to a .tmp sibling and are moved to the final name only after the whole body has
		// been read.
		File tmp = new File(apkFile.getPath() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) new URL(updateUrl).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		InputStream in = null;
		OutputStream out = null;
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// Content length is -1 when the server does not send it. In that case percent stays 0,
			// so only the first chunk posts a notification, and its text carries no number.
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			long done = 0;
			// Starting at -5 makes the first chunk post a notification. After that, one is posted
			// whenever percent reaches the last posted value plus 5, e.g. 0, 5, 10, or 0, 7, 12
			// when chunks jump ahead.
			int lastPercent = -5;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				if (percent >= lastPercent + 5) {
					// 每 5% 刷新一次通知
					lastPercent = percent;
					notifyState(getString(R.string.downloading) + (total > 0 ? " " + percent + "%" : ""),
							android.R.drawable.stat_sys_download);
				}
			}
		} finally {
			// Streams are closed and the connection is dropped even when reading throws, and the
			// rename below runs only after a complete read.
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
		if (!tmp.renameTo(apkFile)) {
			throw new IOException("rename failed: " + apkFile);
		}
	}

	@SuppressWarnings("deprecation")
	private void notifyState(String text, int icon) {
		Log.d(TAG, text);
		if (mNotificationManager == null) {
			return;
		}
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
		builder.setSmallIcon(icon).setContentTitle(getString(R.string.update)).setContentText(text);
		mNotificationManager.notify(NOTIFY_ID, builder.build());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
