/*
 * Routes login actions through the router under the common login path. Logout asks the shared
 * login manager to log out; only when that completes are stored login details deleted and an
 * access-token-expiration event posted. notifyLoginStatus just posts a login event. init does
 * nothing, and an error from logout leaves everything unchanged.
 */
package com.zalvodex.common_lib.provider;

import android.content.Context;

import com.zalvodex.api_lib.manager.LoginManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.api_lib.provider.ILoginProvider;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.AccessTokenExpirationEvent;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.router.RouterPath;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

@Route(path = RouterPath.COMMON_LOGIN_PATH)
public class LoginProvider implements ILoginProvider {
    @Override
    public void logout(Context context) {
        LoginManager.getInstance().logOut()
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // Local login info is cleared only after logOut completes, so the
                        // expiration event below is never posted while the stored login still
                        // exists.
                        LoginManager.getInstance().deleteLogInfo();
                        EventBusUtils.sendEvent(new AccessTokenExpirationEvent<>(108));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void notifyLoginStatus() {
        EventBusUtils.sendEvent(new LoginEvent<>(107));
    }


    @Override
    public void init(Context context) {

    }
}
