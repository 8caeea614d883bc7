/*
 * Shows a fixed-size agreement dialog with commit and cancel buttons and three highlighted links.
 * The buttons forward to the IpopupOnClickListenner set by setCallBack. Each link asks the
 * injected IMeProvider to show one agreement, picked by the SERVE_CLAUSE, SECRITY_POLICY or
 * CHILD_SECRITY_POLICY code. The provider is looked up through ARouter while the constructor runs,
 * so the lookup is done before any link can be tapped.
 */
package com.zalvodex.module_main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IMeProvider;
import com.zalvodex.common_lib.utils.TextViewUtils;
import com.zalvodex.module_main.R;

public class PopupAgreementVersionDialog extends Dialog {
    private TextView tvbt_commit;
    private TextView tvbt_cancel;
    private IpopupOnClickListenner mCallBack;
    private Activity mContext;
    /**
     * These codes are passed to showAgreementDialog to pick what is shown: 0 for the service link,
     * 1 for the private link and 2 for the protected link.
     */
    public static final int SERVE_CLAUSE = 0;
    public static final int SECRITY_POLICY=1;
    public static final int CHILD_SECRITY_POLICY=2;

    /**
     * Set by ARouter's inject during construction. Every link listener checks it for null before
     * use.
     */
    @Autowired
    public IMeProvider meProvider;

    public interface IpopupOnClickListenner {
        void commit();
        void cancel();
    }

    /**
     * Needs an Activity, which is kept both for reading string resources and for passing to
     * showAgreementDialog.
     */
    public PopupAgreementVersionDialog(Activity context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        View view = View.inflate(context, R.layout.dialog_agreement_version, null);
        ARouter.getInstance().inject(PopupAgreementVersionDialog.this);
        getWindow().setContentView(view);
        // Touching outside does not close the dialog. Back press still can, because setCancelable
        // is left at the Dialog default.
        setCanceledOnTouchOutside(false);

        // Size is set in raw pixels, 1000 by 500, not dp, so the on-screen size changes with
        // display density.
        setDialogWidthAndHeight(this, 1000, 500);
        tvbt_cancel = (TextView) view.findViewById(R.id.tvbt_cancel);
        tvbt_commit = (TextView) view.findViewById(R.id.tvbt_commit);
        TextView tv_service = (TextView) view.findViewById(R.id.tv_service);
        TextView tv_private = (TextView) view.findViewById(R.id.tv_private);
        TextView tv_protected = (TextView) view.findViewById(R.id.tv_protected);

        // Both buttons call mCallBack directly, so setCallBack must be called before the buttons
        // can be tapped.
        tvbt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.cancel();
            }
        });
        tvbt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.commit();
            }
        });
        TextViewUtils.setSpan(tv_service, R.string.str_service_label, false, R.color.blue_b0, 10, mContext.getResources().getString(R.string.str_service_label).length(), 0, null);
        TextViewUtils.setSpan(tv_private, R.string.str_private_label, false, R.color.blue_b0, 10, mContext.getResources().getString(R.string.str_private_label).length(), 0, null);
        TextViewUtils.setSpan(tv_protected, R.string.str_protected_label, false, R.color.blue_b0, 22, mContext.getResources().getString(R.string.str_protected_label).length(), 0, null);

        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(meProvider!=null){
                    meProvider.showAgreementDialog(mContext,SERVE_CLAUSE);
                }
            }
        });

        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(meProvider!=null){
                    meProvider.showAgreementDialog(mContext,SECRITY_POLICY);
                }
            }
        });

        tv_protected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(meProvider!=null){
                    meProvider.showAgreementDialog(mContext,CHILD_SECRITY_POLICY);
                }
            }
        });
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallBack(IpopupOnClickListenner callback) {
        mCallBack = callback;
    }


    /**
     * Writes width and height straight into the window's layout params. The values are pixels or
     * the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public void setDialogWidthAndHeight(Dialog dialog, int width, int height) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        dialog.getWindow().setAttributes(params);
    }


}
