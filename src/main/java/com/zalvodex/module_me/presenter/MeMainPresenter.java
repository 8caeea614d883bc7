/*
 * Drives the me screen's account flows: loading the user profile, logging out, anonymous login and
 * exchanging a cpsp credential for an API token. Each public method subscribes to an observable
 * from ApiManager or LoginManager. Results go back either through the attached view, which is
 * checked for null first because it may be detached by the time a result arrives, or through
 * EventBus LoginEvent posts. getCpspToken can start loginAnonym and resetLocalMusicLevel, so one
 * call may lead to a second network request and local database writes. Login status, token and
 * music level are held by the getInstance() managers, not by this presenter.
 */
package com.zalvodex.module_me.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.db.entity.Setting;
import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.api_lib.db.observer.DBSingleObserver;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.manager.SettingManager;
import com.zalvodex.api_lib.moudel.me.response.CpspTokenResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginAnonymResponse;
import com.zalvodex.api_lib.moudel.me.response.UserInfoResponse;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.eventbus.event.MusicLevel;
import com.zalvodex.module_me.contract.MeMainContract;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */
public class MeMainPresenter extends BasePresenter<MeMainContract.View> implements MeMainContract.Presenter {


    public MeMainPresenter(Context context) {
        super(context);
    }

    // 获取用户信息
    public void getUserInfo(){
        // Calls the network first; on any error it falls back to the user cached locally by
        // LoginManager.
        ApiManager.getInstance().getUserModel(mContext).getUserInfo()
                .subscribe(new Observer<ResponseDTO<UserInfoResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseDTO<UserInfoResponse> responseDTO) {
                        // If the view has detached, the response is dropped without being cached
                        // locally.
                        if(mView == null) return ;
                        UserInfoResponse userInfo = responseDTO.getResult();
                        // A null result makes no callback at all, so the view gets neither success
                        // nor error.
                        if (userInfo != null) {
                            User mUserInfo = new User();
                            mUserInfo.setId(userInfo.getId());
                            mUserInfo.setGender(userInfo.getGender());
                            mUserInfo.setNickname(userInfo.getNickname());
                            mUserInfo.setAvatarUrl(userInfo.getAvatarUrl());
                            mUserInfo.setRedVipLevel(userInfo.getRedVipLevel());
                            mUserInfo.setSignature(userInfo.getSignature());
                            // Only the first vip detail entry is read. With a null or empty list
                            // both expire time and type become empty strings, e.g. vipDetail = []
                            // gives expireTime "" and type "".
                            mUserInfo.setExpireTime(userInfo.getVipDetail() == null || userInfo.getVipDetail().isEmpty() ? "" : userInfo.getVipDetail().get(0).getExpireTime());
                            mUserInfo.setType(userInfo.getVipDetail() == null || userInfo.getVipDetail().isEmpty() ? "" : userInfo.getVipDetail().get(0).getType());
                            mUserInfo.setIsvip(userInfo.getVipDetail() != null);
                            // The profile is saved before the view is told, so a later onError
                            // fallback reads this copy.
                            LoginManager.getInstance().saveOrUpdateUserinfo(mUserInfo);
                            mView.getUserInfoSuccess(mUserInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the locally stored user; only if that read also fails does
                        // the view get getUserInfoError.
                        LoginManager.getInstance().getUserInfo().subscribe(new DBSingleObserver<User>() {
                            @Override
                            public void onSuccess(User user) {
                                if (mView != null) {
                                    mView.getUserInfoSuccess(user);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(mView == null) return ;
                                mView.getUserInfoError();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //退出登录
    public void logUserOut(){
        // The log status is cleared only after the local logout completes, whether or not the
        // view is still attached. A failure is ignored, so the status stays as it was.
        LoginManager.getInstance()
                .logOut()
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        //登出成功后，我们需要将登录状态设置为false
                        LoginManager.getInstance().setLogStatus(false);
                        if(mView == null) return ;
                        mView.logOutSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //匿名登录
    public void loginAnonym(){
        // Requests anonymous tokens, stores them in the local LoginInfo record and then posts
        // LoginEvent 103; a network error posts LoginEvent 104 instead.
        ApiManager.getInstance().getUserModel(mContext).loginAnonym()
                .subscribe(new Observer<ResponseDTO<LoginAnonymResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<LoginAnonymResponse> responseDTO) {
                        final LoginAnonymResponse loginAnonymResponse = responseDTO.getResult();
                        // A null result ends here silently: no tokens are stored and no event is
                        // posted.
                        if(null != loginAnonymResponse){
                            //获取本地登录信息
                            LoginManager.getInstance().getLogInfo().subscribe(new DBSingleObserver<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo loginInfo) {
                                    // An existing record keeps its other fields; only the two
                                    // tokens are replaced.
                                    loginInfo.setAccessToken(loginAnonymResponse.getAccessToken());
                                    loginInfo.setRefreshToken(loginAnonymResponse.getRefreshToken());
                                    // The update is fire-and-forget, so the event below is posted
                                    // without waiting for the write to finish.
                                    LoginManager.getInstance().updateLogInfo(loginInfo).subscribe();
                                    LoginManager.getInstance().removeTokenExpireIn(mContext);
                                    EventBusUtils.sendEvent(new LoginEvent<>(103));
                                }
                                @Override
                                public void onError(Throwable e) {
                                    LoginInfo newLoginInfo = new LoginInfo();
                                    newLoginInfo.setAccessToken(loginAnonymResponse.getAccessToken());
                                    newLoginInfo.setRefreshToken(loginAnonymResponse.getRefreshToken());
                                    LoginManager.getInstance().insertLogInfo(newLoginInfo).subscribe();
                                    LoginManager.getInstance().removeTokenExpireIn(mContext);
                                    EventBusUtils.sendEvent(new LoginEvent<>(103));
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a network failure lands here; both local-store branches above post
                        // 103.
                        EventBusUtils.sendEvent(new LoginEvent<>(104));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取cpsp登录凭证
    public void getCpspToken(String cpspToken){
        // Exchanges the cpsp credential for an API token. The app is marked logged in when a
        // non-empty token arrives and also on error; an empty token changes nothing.
        ApiManager.getInstance().getUserModel(mContext).getCpspToken(cpspToken)
                .subscribe(new Observer<CpspTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CpspTokenResponse cpspTokenResponse) {
                        String token = cpspTokenResponse.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            ApiManager.getInstance().setToken(token);
                            //如果未登录，调用登录接口
                            if(!LoginManager.getInstance().isLogin()) {
                                loginAnonym();
                                // The music level is reset only on this not-logged-in path, not
                                // when a user was already logged in.
                                resetLocalMusicLevel();
                            }
                            // Reached for every non-empty token, whether the user was logged in
                            // before or not.
                            LoginManager.getInstance().setLogStatus(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //重置本地音乐品质
                        resetLocalMusicLevel();
                        // Even on failure the status is set to true, and LoginEvent 104 is posted,
                        // the same failure code loginAnonym uses.
                        LoginManager.getInstance().setLogStatus(true);
                        EventBusUtils.sendEvent(new LoginEvent<>(104));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //重置本地音乐品质
    private void resetLocalMusicLevel() {
        // Writes a new Setting with music level 128 and sets the same value on ApiManager first,
        // so the in-memory level changes before the database write completes.
        Setting setting = new Setting();
        setting.setMusiclevel(128);
        ApiManager.getInstance().setCurrentLevel(128);
        SettingManager.getInstance().insertSettingInfo(setting)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // MusicLevel is posted on both completion and error, so subscribers are
                        // notified whether or not the insert succeeded.
                        EventBus.getDefault().post(new MusicLevel());
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new MusicLevel());
                    }
                });
    }
}
