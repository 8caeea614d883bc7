/*
 * Base activity with a fixed startup order. It registers itself with ActivityManager, injects
 * ARouter fields and registers with the event bus. It then sets the layout from bindView and runs
 * initView and initData. onDestroy undoes both registrations, and configuration changes are passed
 * on to screenChangeUpdateData.
 */
package com.zalvodex.common_lib.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.eventbus.EventBusUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Simple name of the runtime subclass, not of BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityManager.getInstance().addActivity(this);
        // Runs before initView and initData, so fields injected by ARouter are already filled when
        // they run.
        ARouter.getInstance().inject(this);
        // Registered before any subclass setup and unregistered in onDestroy, so events can arrive
        // while initView and initData run.
        EventBusUtils.register(this);
        // bindView must return a layout resource id.
        setContentView(bindView());
        initView();
        initData();
    }

    public abstract int bindView();

    public abstract void initView();

    public abstract void initData();

    /**
     * Returns false by default; nothing in this class reads it.
     */
    public boolean enableToolbar() {
        return false;
    }

    /** Called when the tile screen changes the window's configuration. */
    public void screenChangeUpdateData() {
    }

    /** Inflates the layout again (bindView may pick another one) and re-runs initView and initData. */
    public void changeLayout() {
        // Rebuilds the views in place, without recreating the activity and without repeating the
        // registrations done in onCreate.
        setContentView(bindView());
        initView();
        initData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the framework has applied the new configuration.
        screenChangeUpdateData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        ActivityManager.getInstance().removeActivity(this);
    }
}
