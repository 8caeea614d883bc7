package com.zalvodex.common_lib;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.haman_lib.HamanAPIManager;

/** App-wide set-up: the shared context (read by LoginManager, SettingManager, NetUtil), ARouter and the car-service client. */
public class BaseApplication extends Application {
    protected static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        RetrofitManager.mContext = this;
        HamanAPIManager.init(this);
        ARouter.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
