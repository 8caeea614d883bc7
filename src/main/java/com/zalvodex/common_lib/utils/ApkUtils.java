/*
 * Checks whether a package has a running task by scanning up to 100 tasks from ActivityManager.
 */
package com.zalvodex.common_lib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ApkUtils {
    /** True when a task of the package is alive (its screen is open or in the background). */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(100);
        // A missing service or a null list gives false.
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                // A task matches when either its base activity or its top activity belongs to the
                // package.
                if ((task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))
                        || (task.topActivity != null && packageName.equals(task.topActivity.getPackageName()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
