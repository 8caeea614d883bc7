/*
 * Singleton whose one query reports true only when an active network exists and is connected. A
 * missing ConnectivityManager counts as no network.
 */
package selteza;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network.
 */
public class NetChangeManager {
    private static final NetChangeManager INSTANCE = new NetChangeManager();

    public static NetChangeManager getInstance() {
        return INSTANCE;
    }

    public boolean hasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, which also yields
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
