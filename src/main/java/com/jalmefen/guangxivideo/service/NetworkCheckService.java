/*
 * Watches connectivity broadcasts for as long as the service exists and reports each change to one
 * listener. A bound client gets the service through MyBinder.getService() and then calls
 * setNotifyMainActivityInfoInterface. The receiver is registered in onCreate and removed in
 * onDestroy, so callbacks arrive only between those two points and only once a listener has been
 * set.
 */
package com.jalmefen.guangxivideo.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

/**
 * 监听网络变化，通知 NotifyMainActivityInfoInterface
 */
public class NetworkCheckService extends Service {
	private final MyBinder mBinder = new MyBinder();
	private NotifyMainActivityInfoInterface notifyMainActivityInfoInterface;

	public class MyBinder extends Binder {
		public NetworkCheckService getService() {
			return NetworkCheckService.this;
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 注册时收到的粘性广播不是变化
			if (isInitialStickyBroadcast() || notifyMainActivityInfoInterface == null) {
				return;
			}
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			// A missing connectivity manager, no active network, or a network that is not
			// connected all lead to netWorkNo. A connected network of any type other than Wi-Fi or
			// mobile produces no callback.
			if (info == null || !info.isConnected()) {
				notifyMainActivityInfoInterface.netWorkNo();
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				notifyMainActivityInfoInterface.networkConnected();
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				notifyMainActivityInfoInterface.netWorkChanged3GConnected();
			}
		}
	};

	public void setNotifyMainActivityInfoInterface(NotifyMainActivityInfoInterface notifyMainActivityInfoInterface) {
		this.notifyMainActivityInfoInterface = notifyMainActivityInfoInterface;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
