/*
 * The one-argument calls use the fixed tag "MLog", while the two-argument e passes the caller's
 * tag through.
 */
package selteza;

import android.util.Log;

/**
 * Player log, written only while Constant.DEBUG_MODE is on.
 */
public class MLog {
    private static final String TAG = "MLog";

    public static void e(String tag, String msg) {
        if (Constant.DEBUG_MODE) Log.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        if (Constant.DEBUG_MODE) Log.i(TAG, msg);
    }
}
