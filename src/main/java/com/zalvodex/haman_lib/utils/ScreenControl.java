/*
 * Static helpers that drive the dual-window tiling service. Each call looks up the "tilescreen"
 * system service from the given activity, casts it to TileScreenManager and sends one command
 * keyed by the activity's task id or package name. Any exception is printed and swallowed,
 * including a failed cast or a NullPointerException from a null service. Callers therefore get no
 * failure signal except the -1 from getTileScreenState.
 */
package com.zalvodex.haman_lib.utils;

import android.app.Activity;
import android.app.TileScreenManager;

/**
 * 双窗口控制类
 */

public class ScreenControl {
    public final static int FULL_SCREEN_STATE = 6;
    public final static int SMALL_SCREEN_STATE = 3;
    private final static String TAG = "ScreenControl";

    /**
     * 获取双窗口的状态
     */
    public static int getTileScreenState(Activity activity) {
        try {
            TileScreenManager manager = (TileScreenManager) activity.getSystemService
                    ("tilescreen");
            return manager.getTileCount(activity.getTaskId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup or the query threw; -1 tells the caller the tile state
        // could not be read.
        return -1;
    }

    /**
     * 进入全屏
     */
    public static void enterFullScreen(Activity activity) {
        try {
            TileScreenManager manager = (TileScreenManager) activity.getSystemService
                    ("tilescreen");
            // Full screen is requested by package name, while the other commands address the task
            // id.
            manager.enterFullScreen(activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从全屏退出
     */
    public static void exitFullScreen(Activity activity) {
        try {
            TileScreenManager manager = (TileScreenManager) activity.getSystemService
                    ("tilescreen");
            // Leaving full screen is done by sending the two-finger double-click gesture for this
            // task.
            manager.twoFingerDoubleClicked(activity.getTaskId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭应用
     */
    public static void closeApplication(Activity activity) {
        try {
            TileScreenManager manager = (TileScreenManager) activity.getSystemService
                    ("tilescreen");
            // Closing is done by sending a back action for this activity's task.
            manager.back(activity.getTaskId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
