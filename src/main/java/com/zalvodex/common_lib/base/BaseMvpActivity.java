/*
 * Activity base that builds a presenter through initPresenter and attaches this activity as its
 * view before the parent onCreate runs, then detaches it after onDestroy. The cast to V is
 * unchecked, so a subclass must implement its presenter's view type.
 */
package com.zalvodex.common_lib.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends BaseActivity {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    public abstract P initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
