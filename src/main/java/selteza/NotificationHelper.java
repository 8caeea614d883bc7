/*
 * Builds a titled notification and later refreshes it with download progress. createNotification
 * creates a channel on Android O and above and stores the builder, which setNotifyContent reuses.
 * So createNotification must run first, and cancelNotification removes the notification by id.
 */
package selteza;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    private NotificationManager manager;
    private NotificationCompat.Builder builder;

    public NotificationHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification createNotification(Context context, int notificationId, String id, String name, int icoId) {
        // On O and above the builder is tied to the channel id; older versions use the constructor
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//注意使用的是androidx中的包
            createNotificationChannel(context, id, name, NotificationManager.IMPORTANCE_HIGH);
            builder = new NotificationCompat.Builder(context, id);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setSmallIcon(icoId)
                .setContentTitle("网易云音乐");
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return builder.build();

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // Null sound keeps repeated progress updates silent despite IMPORTANCE_HIGH.
        channel.setSound(null, null);
        manager.createNotificationChannel(channel);
    }

    public void setNotifyContent(Context context, int notificationId, int progress) {
        // Maximum 100 makes progress a percentage; for example 42 fills the bar to 42 of 100 and
        // the text ends in 42%.
        builder.setProgress(100, progress, false);
        builder.setContentText("正在下载：" + progress + "%");
        manager.notify(notificationId, builder.build());
    }

    public void cancelNotification(int notificationId) {
        manager.cancel(notificationId);
    }
}
