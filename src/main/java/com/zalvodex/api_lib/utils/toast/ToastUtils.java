/*
 * Shows short toasts from any thread by posting them to the main looper.
 */
package com.zalvodex.api_lib.utils.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvodex.api_lib.networklib.RetrofitManager;

/**
 * Short toasts from any thread, shown on the main thread.
 */
public class ToastUtils {
    /**
     * Set by init. When it is null, showToast uses RetrofitManager.mContext instead.
     */
    private static Context sContext;

    public static void init(Application application) {
        sContext = application;
    }

    public static void showToast(final String message) {
        final Context context = sContext != null ? sContext : RetrofitManager.mContext;
        // Does nothing if no context exists yet or the message is null or empty.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // A new main-looper Handler is created on each call, so the calling thread needs no looper
        // of its own.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
