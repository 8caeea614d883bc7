/*
 * Holds a context and a view reference. attachView sets the view and detachView clears it, so
 * mView is null outside that span.
 */
package com.zalvodex.common_lib.base;

import android.content.Context;

public class BasePresenter<V> {
    protected Context mContext;
    protected V mView;

    public BasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
