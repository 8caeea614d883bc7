/*
 * Short-lived service that loads the X5 web core through QbSdk.preInit and stops itself when the
 * view-init callback reports. On Android 8 and later it first creates a minimum-importance channel
 * and runs in the foreground with a small sync-icon notification. The log line records whether X5
 * or the system web view was picked.
 */
package com.zalvodex.webview_lib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;
import com.zalvodex.common_lib.utils.log.KLog;

/**
 * Pre-initialises the X5 core in the foreground, then stops. preInit only loads a core already on the
 * device; unlike initX5Environment it never asks the server for a core download.
 */
public class X5NetService extends Service {
    private static final String TAG = X5NetService.class.getSimpleName();
    private static final String CHANNEL_ID = "x5_net";

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not add a second one, so repeat starts
            // reuse it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "X5", NotificationManager.IMPORTANCE_MIN));
            startForeground(1001, new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_sync).build());
        }
        QbSdk.preInit(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                KLog.d(TAG, "X5 core loaded: " + isX5);
                // Stopping in the view callback, not in onCoreInitFinished, keeps the service
                // running until this last step. Stopping also removes the foreground notification.
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
