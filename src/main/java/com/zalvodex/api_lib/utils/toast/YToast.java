/*
 * Shows a short message in a bottom-gravity Dialog tied to an Activity, as a toast that dismisses
 * itself. makeText builds an instance through the constructor, then sets the text and the delay in
 * milliseconds. show() displays the dialog and posts a dismissal to a Handler after that delay,
 * while hintToast() dismisses early and drops the dialog. Before touching the dialog, each path
 * first checks whether the owning Activity is finishing or destroyed, and failures are caught and
 * printed rather than thrown.
 */
package com.zalvodex.api_lib.utils.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvodex.api_lib.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类描述： 自定义toast
 */
public class YToast {
    /**
     * Durations in milliseconds, used directly as the postDelayed delay in show().
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;
    private Dialog dialog;
    private TextView mTextView;
    private Activity mContext;
    private Handler mHandler;
    private int mDuration;

    /**
     * Source-only marker that lets lint flag makeText calls whose duration is not one of the two
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    @IntDef(value = {LENGTH_SHORT, LENGTH_LONG})
    public @interface TostDuration {
    }

    /**
     * Any failure here, such as a missing layout, is caught and printed, leaving dialog or
     * mTextView null; makeText and show() then catch the error or skip the work instead of
     * failing.
     */
    public YToast(Activity context) {
        try {
            mContext = context;
            // The Handler binds to the looper of the calling thread, so the dismissal posted by
            // show() runs on that thread.
            mHandler = new Handler();
            dialog = new Dialog(mContext, R.style.YToastDialogStyle);
            dialog.setContentView(R.layout.toast_layout);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // WindowManager.LayoutParams width is in pixels, so this fixed 800 gives a different
            // physical width on screens of different density.
            lp.width = 800;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mTextView = dialog.findViewById(R.id.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置文本与显示时间
     */
    public static YToast makeText(Activity context, CharSequence text, @TostDuration int duration) {
        YToast result = new YToast(context);
        try {
            result.mDuration = duration;
            // If construction failed, mTextView is null and the exception is caught here, so a
            // toast with no text is still returned.
            result.mTextView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置文本资源id与显示时间
     */
    public static YToast makeText(AppCompatActivity context, @StringRes int resId, @TostDuration int duration) {
        // Stays empty when the resource id is not found, so the toast is still built and shown
        // with no text.
        String message = "";
        try {
            message = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return makeText(context, message, duration);
    }

    /**
     * 显示Toast
     */
    public void show() {
        if (null != dialog) {
            try {
                // The dialog's context wraps the Activity given to the constructor; unwrapping it
                // lets the code check that Activity's state.
                ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
                Context context = contextWrapper.getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        // Dropping the reference makes the posted dismissal and any later
                        // hintToast call do nothing.
                        dialog = null;
                    }else {
                        Log.e("TAG","onStateChanged: show");
                        dialog.show();
                    }
                }
                // The dismissal is posted even when the dialog was not shown, and it re-checks the
                // Activity because the Activity may be destroyed during the delay, for example
                // during the 3500 ms of LENGTH_LONG.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != dialog) {
                            ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
                            Context context = contextWrapper.getBaseContext();
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (activity.isFinishing() || activity.isDestroyed()) {
                                } else {
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                }, mDuration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hintToast() {
        try {
            if (null != dialog) {
                ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
                Context context = contextWrapper.getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
                // Cleared in every branch, so a later show() does nothing and a dismissal still
                // pending from show() finds null and skips.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
