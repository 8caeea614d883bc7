/*
 * Fragment base that creates and attaches its presenter before the parent onViewCreated, so
 * initView, initListener and initData can already use mPresenter. The presenter is detached in
 * onDestroyView, and a new one is built each time the view is recreated. The unchecked cast to V
 * requires the subclass to implement its presenter's view type.
 */
package com.zalvodex.common_lib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFragment implements IBaseView {
    protected P mPresenter;

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
