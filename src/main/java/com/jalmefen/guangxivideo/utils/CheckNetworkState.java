/*
 * Reads the mobile and Wi-Fi states from ConnectivityManager, counting CONNECTING the same as
 * CONNECTED. checkNetworkState gives a yes or no answer. isNet3GorWifi returns a code: 2 for
 * Wi-Fi, 1 for mobile, 3 for neither.
 */
package com.jalmefen.guangxivideo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetworkState {

    /**
     * @param context
     *            _Activity
     * @return true if have internet else false
     */
    public static boolean checkNetworkState(Context context) {
        boolean flag = false;
        ConnectivityManager cm;
        cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing mobile network gives a null state, which matches neither comparison, so only
        // Wi-Fi can make the result true.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 没有移动数据的设备（平板、电视盒）为 null
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifi = cm.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();
        if (mobile == NetworkInfo.State.CONNECTED
                || mobile == NetworkInfo.State.CONNECTING) 
        {
            flag = true;
        } else {
            if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING){
                flag = true;
            }
        }
        return flag;
    }

    public static int isNet3GorWifi(Context context) {
        // The default 3 means neither network is up or connecting.
        int networkType = 3;
        ConnectivityManager cm;
        cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifi = cm.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();
        // Wi-Fi is checked first and so takes priority; with both connected the result is 2, not
        // 1.
        if (wifi == NetworkInfo.State.CONNECTED
                || wifi == NetworkInfo.State.CONNECTING) {
            networkType = 2;
        } else {
            if (mobile == NetworkInfo.State.CONNECTED
                    || mobile == NetworkInfo.State.CONNECTING) {
                networkType = 1;
            }
        }

        return networkType;
    }
}
