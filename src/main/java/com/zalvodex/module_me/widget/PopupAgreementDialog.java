/*
 * Shows a dialog with a QR code for one of three agreement pages, chosen by the type passed to the
 * constructor. The constructor inflates the layout, sizes the window, wires the close button to
 * dismiss, and renders the matching QR bitmap; setTitle then fills the layout's own title view.
 */
package com.zalvodex.module_me.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvodex.common_lib.utils.QRCodeUtil;
import com.zalvodex.module_me.R;

/**
 * 协议二维码弹窗
 */
public class PopupAgreementDialog extends Dialog {

    /**
     * 服务条款
     */
    public static final int SERVE_CLAUSE = 0;

    /**
     *  隐私政策
     */
    public static final int SECRITY_POLICY = 1;


    /**
     * 儿童安全政策
     */
    public static final int CHILD_SECRITY_POLICY = 2;

    public ImageView notes_close;

    private final TextView mTvTitle;
    public ImageView image_code;
    private Context mContext;
    /**
     * One of SERVE_CLAUSE, SECRITY_POLICY or CHILD_SECRITY_POLICY; any other value leaves
     * image_code without a QR bitmap.
     */
    private int type;

    public PopupAgreementDialog(Context context, int type) {
        super(context, R.style.DialogStyle);
        mContext = context;
        this.type = type;
        View inflate = View.inflate(context, R.layout.dialog_agreement, null);
        getWindow().setContentView(inflate);
        // Width and height are pixel values written into the window's layout params after the
        // content view is set.
        setDialogWidthAndHeight(this, 1000, 500);

        notes_close = inflate.findViewById(R.id.notes_close);
        notes_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvTitle = inflate.findViewById(R.id.tv_title);
        image_code = inflate.findViewById(R.id.image_code);

        // Each branch encodes a fixed page address into a 191 by 191 bitmap; the three differ only
        // in that address.
        if (type == SERVE_CLAUSE){
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap("https://st.music.163.com/official-terms/service", 191, 191);
            image_code.setImageBitmap(qrCodeBitmap);
        }else if (type == SECRITY_POLICY){
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap("https://st.music.163.com/official-terms/privacy", 191, 191);
            image_code.setImageBitmap(qrCodeBitmap);
        }else if (type == CHILD_SECRITY_POLICY){
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap("https://st.music.163.com/official-terms/children", 191, 191);
            image_code.setImageBitmap(qrCodeBitmap);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (mTvTitle != null){
            mTvTitle.setText(getContext().getString(titleId));
        }
    }

    /**
     * Reads the dialog's current window attributes, overwrites width and height, and writes them
     * back so the window applies the new size.
     */
    public void setDialogWidthAndHeight(Dialog dialog, int width, int height){
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        dialog.getWindow().setAttributes(params);
    }

}
