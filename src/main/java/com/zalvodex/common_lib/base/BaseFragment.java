/*
 * Base fragment that fixes the setup order and wraps the shared loading, empty and error page.
 * onCreate injects routed arguments with ARouter and registers with EventBus only when the class
 * is marked for it; onDestroy unregisters. onViewCreated runs initView, initListener and initData
 * in that order, so data loading can rely on views and listeners being in place. Every show and
 * hide method forwards to mErrorHintView and does nothing while it is null. The error pages' retry
 * calls re_Request.
 */
package com.zalvodex.common_lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.R;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.widget.ErrorHintView;

/**
 * Inflates bindView(), then runs initView, initListener and initData. Subclasses that show
 * loading and error pages assign mErrorHintView in initView.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach from requireActivity, so it is non-null from attach onward.
     */
    protected Activity mActivity;
    /**
     * The host sets this through setChageFragmentCallBack to switch pages; it is null until set.
     */
    public FragmentChangeCallBack mCallBack;
    protected ErrorHintView mErrorHintView;

    public interface FragmentChangeCallBack {
        void chageFragment(int oldState, int nextState, Bundle bundle);
    }

    public void setChageFragmentCallBack(FragmentChangeCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Pairs with the unregister in onDestroy. Only classes annotated with BindEventBus are
        // actually registered.
        EventBusUtils.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(bindView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    public abstract int bindView();

    public abstract void initView(View view);

    public abstract void initListener();

    public abstract void initData();

    public abstract int getToolbarTitle();

    public boolean enableToolBar() {
        return false;
    }

    /** Called when the tile screen changes the configuration. */
    protected void screenChangeUpdateData() {
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped while no view exists, before creation or after it is destroyed, so
        // screenChangeUpdateData can touch views.
        if (getView() != null) {
            screenChangeUpdateData();
        }
    }

    /** Retry from the error page. */
    protected void re_Request() {
        // By default a retry only switches the hint view back to loading; fetching again needs an
        // override.
        showInitLoading();
    }

    public void showInitLoading() {
        if (mErrorHintView != null) {
            mErrorHintView.showLoading();
        }
    }

    public void hideInitLoading() {
        if (mErrorHintView != null) {
            mErrorHintView.hideLoading();
        }
    }

    public void showNoDataPage(String msg, int drawableRes) {
        if (mErrorHintView != null) {
            // The empty page gets no retry listener, so tapping it does nothing. An image id of 0
            // shows no image.
            mErrorHintView.showHint(msg, drawableRes, null);
        }
    }

    public void hideNoData() {
        if (mErrorHintView != null) {
            mErrorHintView.hide();
        }
    }

    public void showNetWorkErrorPage() {
        if (mErrorHintView != null) {
            // The retry listener makes the whole hint view clickable, and a tap calls re_Request.
            mErrorHintView.showHint(getString(R.string.net_work_error), 0, v -> re_Request());
        }
    }

    public void showLoadFailurePage() {
        if (mErrorHintView != null) {
            mErrorHintView.showHint(getString(R.string.load_failure), 0, v -> re_Request());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
