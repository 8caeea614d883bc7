/*
 * Presenter for the settings screen, bound to its View type; it only hands the Context to
 * BasePresenter and defines nothing else.
 */
package com.zalvodex.module_me.presenter;

import android.content.Context;

import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.module_me.contract.MeSettingContract;

public class MeSettingPresenter extends BasePresenter<MeSettingContract.View> implements MeSettingContract.Presenter {


    public MeSettingPresenter(Context context) {
        super(context);
    }
}
