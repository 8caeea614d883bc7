package com.zalvodex.api_lib.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 登录服务 ("/login/provider").
 */
public interface ILoginProvider extends IProvider {
    /**
     * 登录失效: clears the session and tells the app.
     */
    void logout(Context context);

    /**
     * 登录状态改变
     */
    void notifyLoginStatus();
}
