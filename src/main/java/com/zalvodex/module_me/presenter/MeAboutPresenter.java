/*
 * Presenter for the about screen, typed to its View; it only forwards the Context to
 * BasePresenter.
 */
package com.zalvodex.module_me.presenter;

import android.content.Context;

import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.module_me.contract.MeAboutContract;

public class MeAboutPresenter extends BasePresenter<MeAboutContract.View> implements MeAboutContract.Presenter {


    public MeAboutPresenter(Context context) {
        super(context);
    }
}
