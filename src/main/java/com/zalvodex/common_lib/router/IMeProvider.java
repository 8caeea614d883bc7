/*
 * Router contract for the "me" module: its main fragment, a login dialog, and an agreement dialog
 * chosen by type.
 */
package com.zalvodex.common_lib.router;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMeProvider extends IProvider {

    Fragment getMainMeFragment();

    void loginPopupDialog(Activity activity);

    void showAgreementDialog(Activity activity, int type);
}
