/*
 * Dialog on the dialog_logout layout with a title, a commit button, a cancel button and a close
 * icon. Setters return the dialog, so calls chain before show(). Commit and cancel report to the
 * callback; close only dismisses.
 */
package com.zalvodex.common_lib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalvodex.common_lib.R;

/** Message dialog with a commit button, an optional cancel button and an optional close icon. */
public class PopupLogoutDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mCommit;
    private final View mCancel;
    private final View mClose;
    private IpopupOnClickListenner mCallBack;

    public interface IpopupOnClickListenner {
        void commit();

        void cancel();
    }

    public PopupLogoutDialog(Activity activity) {
        // The content view is set first, so the findViewById calls below find the layout's views;
        // each id must exist there or the listener calls fail on null.
        super(activity, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_logout);
        mTitle = findViewById(R.id.tv_title);
        mCommit = findViewById(R.id.tvbt_commit);
        mCancel = findViewById(R.id.tvbt_cancel);
        mClose = findViewById(R.id.notes_close);
        // Commit does not dismiss; the callback has to close the dialog if needed.
        mCommit.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.commit();
            }
        });
        mCancel.setOnClickListener(v -> {
            // Cancel dismisses first, then notifies, so the callback runs with the dialog already
            // closing.
            dismiss();
            if (mCallBack != null) {
                mCallBack.cancel();
            }
        });
        // The close icon calls no callback.
        mClose.setOnClickListener(v -> dismiss());
    }

    public PopupLogoutDialog setTitleText(String text) {
        mTitle.setText(text);
        return this;
    }

    public PopupLogoutDialog setCommitBtnText(String text) {
        mCommit.setText(text);
        return this;
    }

    public PopupLogoutDialog setCancelBtnVisibility(boolean visible) {
        mCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PopupLogoutDialog setCloseBtnVisibility(boolean visible) {
        mClose.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PopupLogoutDialog setCallBack(IpopupOnClickListenner callBack) {
        mCallBack = callBack;
        return this;
    }
}
