/*
 * Shows short text in a Dialog styled as a toast and pinned to the top of the window. makeText
 * builds the dialog and sets the text and duration. show displays it and posts a dismiss after
 * that duration on a handler of the constructing thread, and hintToast dismisses it at once. Both
 * dismiss paths skip the dismiss when the dialog's base context is a finishing or destroyed
 * Activity. Exceptions during construction, showing or dismissing are printed and swallowed.
 */
package selteza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.zalvodex.lib_player.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class YToast {

    /**
     * Durations are milliseconds, passed straight to postDelayed in show.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;
    /**
     * Stays 0 unless makeText sets it, so show on a bare instance posts its dismiss with no delay.
     */
    private int mDuration;
    private Context mContext;
    private TextView mTextView;
    private Handler mHandler;
    private Dialog dialog;

    @IntDef({LENGTH_LONG, LENGTH_SHORT})
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface TostDuration {
    }


    public YToast(Context context) {
        try {
            mContext = context;
            // The no-argument Handler binds to the calling thread's looper, so YToast must be
            // built on a thread that has one.
            mHandler = new Handler();
            dialog = new Dialog(mContext, R.style.YToastDialogStyle);
            dialog.setContentView(R.layout.toast_layout);
            WindowManager.LayoutParams windowLayoutParams = dialog.getWindow().getAttributes();
            windowLayoutParams.gravity = Gravity.TOP;
            // 800 is in pixels.
            windowLayoutParams.width = 800;
            windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // If an earlier step threw, mTextView stays null and makeText's setText throws, which
            // is caught there.
            mTextView = dialog.findViewById(R.id.message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static YToast makeText(Context context, CharSequence charText, @TostDuration int duration) {
        YToast toast = new YToast(context);
        try {

            toast.mDuration = duration;

            toast.mTextView.setText(charText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toast;

    }

    public static YToast makeText(Context context, int resId, @TostDuration int duration) {
        String text;
        try {
            // A missing resource falls back to empty text rather than failing.
            text = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            text = "";
        }
        return makeText(context, text, duration);
    }

    public void show() {
        if (dialog != null) {
            try {
                dialog.show();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog wraps the given context in a theme wrapper, so getBaseContext
                        // yields the caller's context, such as an Activity.
                        Context ctx = ((ContextWrapper) dialog.getContext()).getBaseContext();
                        if (ctx instanceof Activity) {
                            // Skips dismissing a dialog whose Activity is finishing or already
                            // destroyed.
                            if (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed()) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }, mDuration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses immediately under the same Activity check; a dismiss already posted by show still
     * runs later.
     */
    public void hintToast() {
        try {
            if (dialog != null) {
                Context ctx = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (ctx instanceof Activity) {
                    if (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed()) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
