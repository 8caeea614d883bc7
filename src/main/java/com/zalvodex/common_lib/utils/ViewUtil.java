package com.zalvodex.common_lib.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewUtil {
    /** Background of the view: the image's average colour, fading out in the given direction. */
    public static void setViewMarkByImageBg(View view, Bitmap bitmap, GradientDrawable.Orientation orientation) {
        int color = Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0) | 0xFF000000;
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{color, color & 0x00FFFFFF});
        view.setBackground(drawable);
    }
}
