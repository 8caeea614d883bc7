/*
 * Shows a modal loading dialog with a transparent background and an animated image in the middle
 * of the screen, and closes it again. getInstance returns the one shared LoadingView. startLoading
 * replaces any open spinner with a new one, and stopLoading stops the animation and cancels the
 * dialog.
 */
package com.zalvodex.module_main.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalvodex.module_main.R;

/**
 * One instance for the whole process. Each startLoading closes the previous dialog and builds a
 * new one.
 */
public class LoadingView {
    private static LoadingView instance;
    /**
     * Created lazily on the first call and then kept for the life of the process.
     */
    public static LoadingView getInstance() {
        if (instance == null) {
            instance = new LoadingView();
        }
        return instance;
    }

    private AlertDialog mDialog;
    private AnimationDrawable animationDrawable;
    /**
     * Kept only to check isDestroyed before showing. stopLoading sets it back to null.
     */
    Activity mActivity;
    private long mTimeMillis;
    private LoadingView() {
    }


    public void startLoading(Context context) {
        // A spinner still showing is closed first, so stopLoading always has the only one.
        stopLoading();
        // For a non-Activity context mActivity stays null, because stopLoading just cleared it, so
        // the dialog is built but never shown.
        if(context!=null&&context instanceof Activity){
            mActivity=(Activity)context;
        }
        mDialog = new AlertDialog.Builder(context).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        if(mActivity!=null&&!mActivity.isDestroyed()){
            mDialog.show();
        }
        // The dialog's window exists from construction, so these attributes apply whether or not
        // show was called.
        Window window = mDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 180 dp converted to pixels, and height follows the content.
        params.width = dip2px(context, 180);
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);

        View loadingView = View.inflate(context, R.layout.loading_view, null);
        ImageView iv = (ImageView) loadingView.findViewById(com.zalvodex.common_lib.R.id.iv_loading);
        // The cast requires the image's drawable in the layout to be an AnimationDrawable. Any
        // other drawable throws ClassCastException here.
        animationDrawable = (AnimationDrawable) iv.getDrawable();
        mDialog.setContentView(loadingView);
        animationDrawable.start();

    }

    public void stopLoading() {
        try {
            // A dialog that was built but never shown stays in mDialog, and the next startLoading
            // replaces it.
            if (mDialog != null && mDialog.isShowing()) {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                mDialog.cancel();
                mDialog = null;
            }
            // The spinner's Activity is not kept past its spinner.
            mActivity = null;
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Rounds to the nearest pixel. At density 2.625, 180 dp gives 472.5 + 0.5 = 473.0, which casts
     * to 473. Without the 0.5 the cast would truncate to 472.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
