/*
 * Singleton that keeps the login session in the Room tables for users and login info, and mirrors
 * parts of it into the in-memory state in Constant through ApiManager. Each DAO call is scheduled
 * on the io scheduler and delivers its result on the Android main thread. Writes to login info
 * push the access and refresh tokens into Constant before the database call. setLogStatus sets the
 * login flag by querying the user table and can notify a login provider found through ARouter.
 * Access-token expiry and early-refresh timestamps are kept in SPUtils under "expireTime" and
 * "refreshTokenTime", and isRefreshAccessToken compares the refresh timestamp with the clock.
 */
package com.zalvodex.api_lib.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.api_lib.db.room.AppDatabase;
import com.zalvodex.api_lib.db.room.LoginInfoDao;
import com.zalvodex.api_lib.db.room.UserDao;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.provider.ILoginProvider;
import com.zalvodex.api_lib.utils.SPUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 操作数据库单例
 */
public class LoginManager {
    private static LoginManager instance;
    private final UserDao userDao;
    private final LoginInfoDao loginInfoDao;

    /**
     * Reads RetrofitManager.mContext to open the database, so that context must be set before the
     * first getInstance call.
     */
    private LoginManager() {
        AppDatabase database = AppDatabase.getInstance(RetrofitManager.mContext);
        userDao = database.userDao();
        loginInfoDao = database.loginInfoDao();
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 查询用户信息
     */
    public Single<User> getUserInfo() {
        // The query emits on the main thread; an empty result or a failure arrives through the
        // Single's error path.
        return userDao.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public void insertUserInfo(User user) {
        // Fire-and-forget insert: the caller gets no completion or error signal, and the login
        // flag is not updated (see saveOrUpdateUserinfo for that).
        userDao.insertUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
    /**
     * 删除所有用户信息
     */
    public void removeUserInfo() {
        userDao.deleteAllUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 更新token
     */
    public Completable updateLogInfo(LoginInfo loginInfo) {
        // Constant receives the new tokens at call time, whether or not the returned Completable
        // is ever subscribed or the database write succeeds.
        ApiManager.getInstance().setAccessToken(loginInfo.getAccessToken());
        ApiManager.getInstance().setRefreshToken(loginInfo.getRefreshToken());
        return loginInfoDao.updateLoginInfo(loginInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Completable insertLogInfo(LoginInfo loginInfo) {
        ApiManager.getInstance().setAccessToken(loginInfo.getAccessToken());
        ApiManager.getInstance().setRefreshToken(loginInfo.getRefreshToken());
        return loginInfoDao.insertLoginInfo(loginInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询token 信息
     */
    public Single<LoginInfo> getLogInfo() {
        return loginInfoDao.getLoginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * After a successful insert, setLogStatus(true) re-reads the user table, sets the login flag
     * and notifies the provider; insert errors are swallowed and leave the flag unchanged.
     */
    public void saveOrUpdateUserinfo(User user) {
        userDao.insertUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        setLogStatus(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void deleteLogInfo() {
        // Clears the in-memory tokens to empty strings at once; the cached expiry timestamps in
        // SPUtils stay until removeTokenExpireIn is called.
        ApiManager.getInstance().setAccessToken("");
        ApiManager.getInstance().setRefreshToken("");
        loginInfoDao.deleteLoginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Only deletes the user rows; tokens, the login flag and the cached expiry times are left as
     * they are, so callers pair this with deleteLogInfo, setLogStatus and removeTokenExpireIn as
     * needed.
     */
    public Completable logOut() {
        return userDao.deleteAllUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The login flag is always updated from the user query; isSendEvent only decides whether the
     * provider is notified. The provider comes from the ARouter path "/login/provider" and may be
     * null, so both callbacks check it.
     */
    public void setLogStatus(final boolean isSendEvent) {
        final ILoginProvider iLoginProvider = (ILoginProvider) ARouter.getInstance().build("/login/provider").navigation();
        getUserInfo().
                subscribe(new SingleObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(User user) {
                        // Any user emitted by the query counts as logged in.
                        ApiManager.getInstance().setLoginStatus(true);
                        if (iLoginProvider != null && isSendEvent) {
                            iLoginProvider.notifyLoginStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the user query, including an empty result, marks the
                        // session as logged out.
                        ApiManager.getInstance().setLoginStatus(false);
                        if (iLoginProvider != null && isSendEvent) {
                            iLoginProvider.notifyLoginStatus();
                        }
                    }
                });
    }

    public boolean isLogin() {
        return Constant.isIsLogin();
    }

    public boolean isVip() {
        // A VIP flag left in Constant is ignored while logged out. Otherwise both branches return
        // the stored flag and differ only in the log line.
        if (!isLogin()){
            return false;
        }
        boolean isVip=ApiManager.getInstance().isVip();
        if (isVip){
            Log.i("yyy", "---------------------getInstance--------------------");
            return true;
        }else{
            Log.i("yyy", "---------------------isVip--------------------");
            return isVip;
        }
    }


    /**
     * 移除accessToken 失效时间相关记录
     */
    public void removeTokenExpireIn(Context context) {
        // With both keys removed, isRefreshAccessToken falls back to its -1 default and returns
        // false.
        SPUtils.remove(context, "expireTime");
        SPUtils.remove(context, "refreshTokenTime");
    }

    /**
     * 缓存accessToken失效时间及提前刷新时间
     *
     * @param expiresIn 失效时间 单位秒
     */
    public void cacheAccessTokenTime(Context context, String expiresIn) {
        // Empty input or a missing context stores nothing and keeps any earlier timestamps.
        if (TextUtils.isEmpty(expiresIn) || context == null) {
            return;
        }
        try {
            // Example: expiresIn "7200" gives 7,200,000 ms, so expireTime is now plus 120 minutes,
            // and refreshTime is now plus 7,200,000 − 720,000 = 6,480,000 ms, or 108 minutes. A
            // non-numeric value throws and is swallowed, so nothing is stored.
            long timeInMillis = Long.parseLong(expiresIn) * 1000;
            long expireTime = System.currentTimeMillis() + timeInMillis;
            //比实际失效时间提前 10%
            double v = timeInMillis * 0.1;

            long refreshTime = System.currentTimeMillis() + (long) (timeInMillis - v);
            SPUtils.put(context, "expireTime", expireTime);
            SPUtils.put(context, "refreshTokenTime", refreshTime);
        } catch (NumberFormatException e) {

        }
    }

    /**
     * 获取accessToken刷新时间
     */
    public long getTokenRefreshTime(Context context) {
        // Returns 0 when nothing was cached; the cast assumes the stored value is a Long, as
        // cacheAccessTokenTime writes it.
        long refreshTime = (Long) SPUtils.get(context, "refreshTokenTime", 0l);
        return refreshTime;
    }

    /**
     * 是否需要刷新accessToken
     */
    public boolean isRefreshAccessToken() {
        // Uses the shared RetrofitManager context instead of taking one as a parameter.
        Context context = RetrofitManager.mContext;
        long refreshTime = (Long) SPUtils.get(context, "refreshTokenTime", -1l);
        // Only a positive stored timestamp counts. The method returns true once the clock reaches
        // or passes refreshTime, and false when nothing was cached.
        if (refreshTime > 0) {
            long l = refreshTime - System.currentTimeMillis();
            return l <= 0;
        } else {
            return false;
        }
    }

}
