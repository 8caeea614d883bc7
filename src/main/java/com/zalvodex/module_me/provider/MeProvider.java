/*
 * Exposes this module to other modules through ARouter. It hands out the main me fragment,
 * requests a login popup by posting an event, and opens agreement dialogs by type.
 */
package com.zalvodex.module_me.provider;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.router.IMeProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.module_me.R;
import com.zalvodex.module_me.view.MeTransformFragment;
import com.zalvodex.module_me.widget.PopupAgreementDialog;

/**
 * Registered under RouterPath.ME_PROVIDER_PATH so callers can look up this IMeProvider by path.
 */
@Route(path = RouterPath.ME_PROVIDER_PATH)
public class MeProvider implements IMeProvider {
    private Context context;
    @Override
    public Fragment getMainMeFragment() {
        // A new fragment instance is created on every call.
        return MeTransformFragment.newInstance();
    }

    /**
     * 定制化类库登录弹窗
     */
    @Override
    public void loginPopupDialog(Activity activity) {
        // The activity is not used; the request goes out as LoginEvent 105 for whichever
        // subscriber handles it.
        EventBusUtils.sendEvent(new LoginEvent<>(105));
    }

    /**
     * 定制化类库跳转到协议隐私政策等页面
     * @param type 0是服务条款，1是隐私协议，2是未成年人隐私协议
     */
    @Override
    public void showAgreementDialog(Activity activity , int type) {
        PopupAgreementDialog popupAgreementDialog = null;
        // Type picks both the dialog mode and its title, e.g. 1 opens mode 1 titled
        // privacy_policy. Any value other than 0, 1 or 2 leaves the dialog null.
        switch (type) {
            case 0:
                popupAgreementDialog = new PopupAgreementDialog(activity, 0);
                popupAgreementDialog.setTitle(R.string.service_terms);
                break;
            case 1:
                popupAgreementDialog = new PopupAgreementDialog(activity, 1);
                popupAgreementDialog.setTitle(R.string.privacy_policy);
                break;
            case 2:
                popupAgreementDialog = new PopupAgreementDialog(activity, 2);
                popupAgreementDialog.setTitle(R.string.child_secrity_policy);
                break;
        }
        // Nothing is shown for an unknown type or for an activity that is finishing or already
        // destroyed.
        if (popupAgreementDialog == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        popupAgreementDialog.show();
    }

    @Override
    public void init(Context context) {
    }
}
