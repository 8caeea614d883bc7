/*
 * Keeps a view clear of the on-screen navigation bar by padding its bottom by that bar's height.
 * assistActivity builds an instance, which registers a global layout listener on the view. On each
 * layout pass, if the display height differs from the one last recorded, the view's bottom padding
 * is set to the real display height minus the usable height, and a new layout is requested. The
 * height is then stored, so repeated layout passes with an unchanged height leave the padding
 * alone.
 */
package com.zalvodex.common_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class AndroidBottomSoftBar {
    private View mViewObserved;//需要监听的View
    /**
     * Starts at 0, so the first layout pass always applies the padding.
     */
    private int usableHeightPrevious;

    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBottomSoftBar(View viewObserved, final Activity activity) {
        mViewObserved = viewObserved; //获得需要监听的View
        //给View添加全局的布局监听器
        mViewObserved.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The activity is captured by the listener, which holds onto it for as long as the
                // listener stays registered.
                resetLayoutByUsableHeight(activity);
            }
        });
        frameLayoutParams = mViewObserved.getLayoutParams();
    }

    /**
     * 重置View的底部padding
     */
    private void resetLayoutByUsableHeight(Activity activity) {

        //获取当前可见区域的高和宽
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Compares against the last applied height so that the requestLayout call below, which
        // triggers another layout pass, does not cause padding to be reapplied endlessly.
        if (height != usableHeightPrevious) {
            //矫正View的padding值
            mViewObserved.setPadding(0, 0, 0, getVirtualKeyHeight(activity));
            mViewObserved.requestLayout();//请求重新布局
            usableHeightPrevious = height;//记录本次的可用高度
        }
    }

    public static void assistActivity(View contentView, Activity activity) {
        // The instance is not kept here; the listener registered in the constructor refers to it
        // and keeps it reachable.
        new AndroidBottomSoftBar(contentView, activity);
    }

    /**
     * 屏幕真实高度与可用高度之差，即底部虚拟按键的高度
     */
    public static int getVirtualKeyHeight(Activity activity) {
        int realHeight = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            // getRealMetrics is reached by reflection; if that throws, realHeight stays 0 and the
            // result is negative.
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int usableHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        // Example: a real height of 2340 px and a usable height of 2210 px give 130 px of bottom
        // padding.
        return realHeight - usableHeight;
    }
}
