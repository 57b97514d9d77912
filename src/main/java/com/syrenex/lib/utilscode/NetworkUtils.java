/*
 * Answers whether the device has a connected network by asking the platform connectivity service
 * through the application context that Utils holds, so Utils.init must have run.
 */
package com.syrenex.lib.utilscode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description: 网络工具
 */
public final class NetworkUtils {

    /**
     * True when there is an active, connected network.
     */
    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false instead of a NullPointerException.
        return info != null && info.isConnected();
    }
}
