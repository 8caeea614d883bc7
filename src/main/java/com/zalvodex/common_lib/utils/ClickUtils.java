/*
 * Click debouncing: the listener accepts a tap only when at least duration ms, 1000 by default,
 * have passed since the last accepted tap.
 */
package com.zalvodex.common_lib.utils;

import android.view.View;

public class ClickUtils {
    private static final long DEBOUNCING_DEFAULT = 1000;

    /** Taps on this view within `duration` ms of the last accepted one are dropped. */
    public abstract static class OnDebouncingClickListener implements View.OnClickListener {
        private long duration = DEBOUNCING_DEFAULT;
        private long lastClick;

        public abstract void onDebouncingClick(View v);

        @Override
        public final void onClick(View v) {
            long now = System.currentTimeMillis();
            // lastClick 0 means no tap yet. With 1000 ms, taps at 5000, 5600 and 6000 give pass,
            // drop, pass, since 5600−5000 is 600 and 6000−5000 is 1000.
            if (lastClick == 0 || now - lastClick >= duration) {
                lastClick = now;
                onDebouncingClick(v);
            }
        }
    }

    public static void applySingleDebouncing(View view, OnDebouncingClickListener listener) {
        applySingleDebouncing(view, DEBOUNCING_DEFAULT, listener);
    }

    /**
     * Sets the listener's window, then installs it. One listener object keeps one lastClick, so
     * sharing it between views debounces them together.
     */
    public static void applySingleDebouncing(View view, long duration, OnDebouncingClickListener listener) {
        listener.duration = duration;
        view.setOnClickListener(listener);
    }
}
