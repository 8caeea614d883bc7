/*
 * Reports connectivity through the application context from BaseApplication.
 */
package com.zalvodex.common_lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvodex.common_lib.BaseApplication;

public class NetUtil {
    /** True when the application's active network is connected. */
    public static boolean checkNet() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
