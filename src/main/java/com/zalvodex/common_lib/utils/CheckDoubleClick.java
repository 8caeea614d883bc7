package com.zalvodex.common_lib.utils;

/**
 * Rejects repeated clicks on the same id inside a time window, using static state shared by every
 * caller in the process. A click is reported as fast only when its id matches the last accepted
 * one and it arrives less than diff milliseconds after that click. Rejected clicks do not move the
 * timestamp, so the window is always measured from the last accepted click.
 */
public class CheckDoubleClick {
    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /**
     * 判断点击的是否是同一个按钮
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick() {
        // Uses id -1, which matches the initial lastButtonId value.
        return isFastDoubleClick(-1, DIFF);
    }

    /**
     * 判断点击的是否是同一个按钮
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    /**
     * 判断点击的是否是同一个按钮
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long sinceLastClick = time - lastClickTime;

        long lastTime = lastClickTime;

        // lastTime > 0 makes the very first call return false. Example with diff 1000: an accepted
        // click at 5000, then the same id at 5600 returns true, and at 6100 returns false because
        // 1100 is at least 1000.
        if (lastButtonId == buttonId && lastTime > 0 && sinceLastClick < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
