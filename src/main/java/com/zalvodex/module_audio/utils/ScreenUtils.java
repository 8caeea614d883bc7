/*
 * Converts dp to pixels with the density of the context given to init, which must run before
 * dp2px.
 */
package com.zalvodex.module_audio.utils;

import android.content.Context;

public class ScreenUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int dp2px(float dp) {
        return (int) (dp * sContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
