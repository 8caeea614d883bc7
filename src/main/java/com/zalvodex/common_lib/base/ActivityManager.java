/*
 * Eagerly created singleton that keeps live activities in the order they were added. BaseActivity
 * adds itself in onCreate and removes itself in onDestroy, so the last element is the most
 * recently created activity that is still alive.
 */
package com.zalvodex.common_lib.base;

import android.app.Activity;

import java.util.Stack;

public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry; removing an activity that is absent has no effect.
        activities.remove(activity);
    }

    public Activity currentActivity() {
        // Returns null when no activity is registered.
        return activities.isEmpty() ? null : activities.lastElement();
    }
}
