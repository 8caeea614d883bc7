/*
 * Drives the discover home screen and the session start-up behind it. Each content loader
 * subscribes to a DiscoverModel or user-model request and passes any non-empty result to the
 * attached view, returning early when mView is null. A separate chain sets up the session.
 * getCpspToken stores a token, then getLocalUserInfo sets the login and VIP flags and calls
 * checkLogin. checkLogin either logs in anonymously or reloads the stored tokens and refreshes
 * them, and getLocalSettingInfo loads or seeds the music level. New tokens go into ApiManager's
 * shared state, are persisted through LoginManager, and are announced with LoginEvent 103 on
 * success or 104 on failure.
 */
package com.zalvodex.module_discover.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.db.entity.Setting;
import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.api_lib.db.observer.DBSingleObserver;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.manager.SettingManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.moudel.me.response.CpspTokenResponse;
import com.zalvodex.api_lib.moudel.me.response.LoginAnonymResponse;
import com.zalvodex.api_lib.moudel.me.response.MySignResponse;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.utils.StringUtils;
import com.zalvodex.module_discover.contract.DiscoverContract;
import com.zalvodex.module_discover.model.DiscoverModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import selteza.MLog;
import selteza.ObjectUtil;

/**
 * @Description: 首页发现界面
 */
public class DiscoverPresenter extends BasePresenter<DiscoverContract.View> implements DiscoverContract.Presenter{

    /**
     * 是否是第一次初始化 true:是  false:否
     */
    private boolean isFirst = true;

    /**
     * One model per presenter, built from the same context, serves every content request below.
     */
    private final DiscoverModel discoverModel;

    /**
     * The model is created here so every loader can use it right after construction.
     */
    public DiscoverPresenter(Context context) {
        super(context);
        discoverModel = new DiscoverModel(context);
    }

    /**
     * 获取推荐歌单列表
     *
     * @param limit  每页显示条数
     * @param offset 起始位置
     */
    public void getSongList(int limit, int offset) {
        // The loading indicator is shown only while a view is attached; the request is sent either
        // way.
        if (mView != null) {
            mView.showInitLoading();
        }
        // The model takes paging values as strings, so getSongList(20, 40) sends "20" and "40".
        discoverModel.getSongList(String.valueOf(limit), String.valueOf(offset)).subscribe(new Observer<ResponseDTO<SongList>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<SongList> dto) {
                if (mView == null) {
                    return;
                }

                // Loading is hidden before the result is checked, so the indicator clears even
                // when the result is null and nothing is shown.
                mView.hideInitLoading();
                SongList songList = dto.getResult();

                if (songList != null) {
                    List<SongListRecord> records = songList.getRecords();
                    String recordCount = songList.getRecordCount();
                    // The total defaults to 0 when recordCount is empty. A value such as "35" is
                    // parsed to 35 and passed with the records, which may themselves be null.
                    int count = 0;

                    if (!StringUtils.isEmpty(recordCount)) {
                        count = Integer.parseInt(recordCount);
                    }
                    mView.showSongList(count, records);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                // Codes 1006, 1002 and 408 choose the network-error page. Any other
                // ResponseThrowable code, or any other exception type, gets the generic
                // load-failure page.
                mView.hideInitLoading();
                //无网络
                if (e instanceof ResponseThrowable) {
                    ResponseThrowable throwable = (ResponseThrowable) e;
                    if (throwable.getCode() == 1006 || throwable.getCode() == 1002 ||
                            throwable.getCode() == 408) {
                        mView.showNetWorkErrorPage();
                    } else {
                        mView.showLoadFailurePage();
                    }
                } else {
                    mView.showLoadFailurePage();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取喜欢的音乐列表
     */
    public void getLikeSongList() {
        // Only a non-null result reaches the view; errors are ignored, so the view keeps whatever
        // it showed before.
        discoverModel.getLikeSongList().subscribe(new Observer<ResponseDTO<SongListRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<SongListRecord> dto) {
                if (mView == null) {
                    return;
                }

                SongListRecord songListInfo = dto.getResult();
                if (songListInfo != null) {
                    mView.showLikeSongListInfo(songListInfo);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取私人FM列表
     */
    public void getPrivateFMList(boolean isShowHint) {
        // The request is sent with fixed arguments. isShowHint only decides whether a failure
        // toast appears; showPrivateFMError is called on every error while a view is attached.
        discoverModel.getPrivateFMList("100", false, "0").subscribe(new Observer<ResponseDTO<List<AudioBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<List<AudioBean>> dto) {
                if (mView == null) {
                    return;
                }

                List<AudioBean> audioList = dto.getResult();
                // Null or empty lists are dropped without a view call, so the previous FM list
                // stays on screen.
                if (audioList != null && !audioList.isEmpty()) {
                    mView.showPrivateFMList(audioList);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isShowHint) {
                    ToastUtils.showToast("私人FM获取失败");
                }
                if (mView != null) {
                    mView.showPrivateFMError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 过滤后台返回的部分无版权歌曲
     * @param list 返回的歌曲列表（歌曲列表）
     */
    public void musicListFilter(List<AudioBean> list){
        // A track is kept when either isVisible or isPlayFlag is true. For example, flags (false,
        // false), (true, false) and (false, true) keep the last two. buffer(Integer.MAX_VALUE)
        // collects all kept tracks into one list, emitted when the source completes. Filtering
        // runs on the io scheduler and the list is delivered on the Android main thread.
        Observable.fromIterable(list).filter(new Predicate<AudioBean>() {
            @Override
            public boolean test(AudioBean track) throws Exception {
                if (track.isVisible() || track.isPlayFlag()) {
                    return true;
                } else {
                    return false;
                }
            }
        }).buffer(Integer.MAX_VALUE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AudioBean> tracksList) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取每日推荐歌曲歌单
     * @param count  每日推荐个数
     */
    public void getDailyRecommendList(int count) {
        // The count is sent as a string, so 6 becomes "6". Unlike getSongList, neither the success
        // path nor the error path touches the loading indicator.
        discoverModel.getDailyRecommendList(String.valueOf(count)).subscribe(new Observer<ResponseDTO<List<AudioBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<List<AudioBean>> dto) {
                if (mView == null) {
                    return;
                }

                List<AudioBean> dailyRecommendList = dto.getResult();
                if (dailyRecommendList != null && !dailyRecommendList.isEmpty()) {
                    mView.showDailyRecommendList(dailyRecommendList);
                }
            }

            // Errors map to the same pages as in getSongList: the three listed codes give the
            // network-error page, anything else the load-failure page.
            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                //无网络
                if (e instanceof ResponseThrowable) {
                    ResponseThrowable throwable = (ResponseThrowable) e;
                    if (throwable.getCode() == 1006 || throwable.getCode() == 1002 ||
                            throwable.getCode() == 408) {
                        mView.showNetWorkErrorPage();
                    } else {
                        mView.showLoadFailurePage();
                    }
                } else {
                    mView.showLoadFailurePage();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取我的歌曲列表封面
     */
    public void getMySongsCovImg() {
        // Only a non-null result is used, and only its records are passed to the view. A null
        // records list is forwarded as is; errors are ignored.
        discoverModel.getMySongsCovImg().subscribe(new Observer<ResponseDTO<SongList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<SongList> dto) {
                if (mView == null) {
                    return;
                }
                SongList result = dto.getResult();
                if (result != null) {
                    List<SongListRecord> songList = result.getRecords();
                    result.getRecordCount();
                    mView.showMySongCovImg(songList);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取官方榜头部封面
     */

    public void getChartsCovImg() {
        // The charts header is updated only with a non-empty list; null, empty and failed
        // responses leave it unchanged.
        discoverModel.getChartsCovImg().subscribe(new Observer<ResponseDTO<List<SongListRecord>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<List<SongListRecord>> dto) {
                if (mView == null) {
                    return;
                }
                List<SongListRecord> chartsInfo = dto.getResult();
                if (chartsInfo != null && !chartsInfo.isEmpty()) {
                    mView.showChartsCovImg(chartsInfo);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Called from checkLogin when no login is recorded. On success, the new tokens are set on
     * ApiManager before LoginEvent 103 is sent, and only then are they persisted. On failure,
     * loading is hidden and 104 is sent.
     */
    public void loginAnonym() {
        ApiManager.getInstance().getUserModel(mContext)
                .loginAnonym()
                .subscribe(new Observer<ResponseDTO<LoginAnonymResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<LoginAnonymResponse> dto) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        LoginAnonymResponse result = dto.getResult();
                        if (result != null) {
                            ApiManager.getInstance().setAccessToken(result.getAccessToken());
                            ApiManager.getInstance().setRefreshToken(result.getRefreshToken());
                            //保存Token
                            EventBusUtils.sendEvent(new LoginEvent<>(103));
                            // The stored login record is updated when it can be read; if the read
                            // fails, a new record holding the same two tokens is inserted. Both
                            // paths then call removeTokenExpireIn, unlike refreshAccessToken,
                            // which caches an expiry time instead.
                            LoginManager.getInstance().getLogInfo().subscribe(new DBSingleObserver<LoginInfo>() {


                                @Override
                                public void onSuccess(LoginInfo loginInfo) {
                                    loginInfo.setAccessToken(result.getAccessToken());
                                    loginInfo.setRefreshToken(result.getRefreshToken());
                                    // The update is started with a bare subscribe(), so its
                                    // outcome is not observed here.
                                    LoginManager.getInstance().updateLogInfo(loginInfo).subscribe();
                                    LoginManager.getInstance().removeTokenExpireIn(mContext);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LoginInfo logInfo = new LoginInfo();
                                    logInfo.setAccessToken(result.getAccessToken());
                                    logInfo.setRefreshToken(result.getRefreshToken());
                                    LoginManager.getInstance().insertLogInfo(logInfo).subscribe();
                                    LoginManager.getInstance().removeTokenExpireIn(mContext);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        EventBusUtils.sendEvent(new LoginEvent<>(104));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The sign value is read from a non-null result, and errors are ignored; no view call is made
     * either way.
     */
    public void getMySign() {
        ApiManager.getInstance().getUserModel(mContext)
                .getMySign()
                .subscribe(new Observer<ResponseDTO<MySignResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<MySignResponse> dto) {
                        MySignResponse result = dto.getResult();
                        if (result != null) {
                            result.getMysign();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Entry point of the start-up chain. A non-empty token is stored and the chain continues in
     * getLocalUserInfo, which keeps the indicator shown until a later step hides it. An empty
     * token only hides loading, so the chain stops there. On error, loading is hidden, 104 is sent
     * and local settings are still loaded.
     */
    public void getCpspToken(String cpspId,boolean showLoading) {
        if (showLoading){
            mView.showInitLoading();
        }
        ApiManager.getInstance().getUserModel(mContext)
                .getCpspToken(cpspId)
                .subscribe(new Observer<CpspTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CpspTokenResponse result) {
                        if (mView == null) {
                            return;
                        }
                        String token = result.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            ApiManager.getInstance().setToken(token);
                            getLocalUserInfo();
                        } else {
                            mView.hideInitLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideInitLoading();
                        EventBusUtils.sendEvent(new LoginEvent<>(104));
                        getLocalSettingInfo();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取本地用户信息
     */
    private void getLocalUserInfo() {
        // Both branches call checkLogin, so the chain continues whether or not a local user record
        // is read. A read failure resets the login and VIP flags to false.
        LoginManager.getInstance().getUserInfo().subscribe(new DBSingleObserver<User>() {
            @Override
            public void onSuccess(User user) {
                //已经登录
                ApiManager.getInstance().setLoginStatus(true);
                ApiManager.getInstance().setVip(user.getIsvip());
                checkLogin();
            }

            @Override
            public void onError(Throwable e) {
                //未登录状态
                ApiManager.getInstance().setLoginStatus(false);
                ApiManager.getInstance().setVip(false);
                checkLogin();
            }
        });
    }

    /**
     * On success the stored music level becomes ApiManager's current level. If reading fails, a
     * Setting with level 128 is inserted, but ApiManager's level is not set on that path.
     */
    private void getLocalSettingInfo() {
        SettingManager.getInstance().getSettingInfo().subscribe(new DBSingleObserver<Setting>() {
            @Override
            public void onSuccess(Setting setting) {
                ApiManager.getInstance().setCurrentLevel(setting.getMusiclevel());
            }

            @Override
            public void onError(Throwable e) {
                Setting setting = new Setting();
                setting.setMusiclevel(128);
                SettingManager.getInstance().insertSettingInfo(setting).subscribe();
            }
        });
    }

    /**
     * 检查登录状态
     */
    private void checkLogin() {
        // Both branches load local settings. Without a login, an anonymous login is started before
        // the settings read. With a login, the stored tokens are reloaded and refreshed after the
        // settings read is started.
        if (!LoginManager.getInstance().isLogin()) {
            //登录匿名用户
            loginAnonym();
            getLocalSettingInfo();
        } else {
            //用本地token 刷新token
            getLocalSettingInfo();
            getLocalLoginInfo();
        }
    }

    /**
     * 请求本地登录信息，刷新access_token 防止过期
     */
    private void getLocalLoginInfo() {
        // The stored tokens are put into ApiManager first, and the stored refresh token is then
        // passed to refreshAccessToken. If the stored record cannot be read, loading is hidden and
        // LoginEvent 104 is sent, which ends the chain.
        LoginManager.getInstance().getLogInfo().subscribe(new DBSingleObserver<LoginInfo>() {


            @Override
            public void onSuccess(LoginInfo loginInfo) {
                ApiManager.getInstance().setAccessToken(loginInfo.getAccessToken());
                ApiManager.getInstance().setRefreshToken(loginInfo.getRefreshToken());
                MLog.i("============>>> 触发AccessToken刷新,保证用户登录状态");
                //刷新access_token，续期
                refreshAccessToken(loginInfo.getRefreshToken());
            }

            @Override
            public void onError(Throwable e) {
                if (ObjectUtil.isNotNull(mView)) {
                    mView.hideInitLoading();
                }
                EventBusUtils.sendEvent(new LoginEvent<>(104));
            }
        });
    }

    /**
     * 刷新access_token 续期
     *
     * @param refreshToken 长token
     */
    private void refreshAccessToken(String refreshToken) {
        // Any response hides loading. Only a non-null result replaces both tokens in ApiManager,
        // sends 103 and updates the stored record together with the cached expiry time. The inner
        // observer handles only success, so nothing is inserted when no stored record exists. On
        // error, loading is hidden and 104 is sent.
        ApiManager.getInstance().getUserModel(mContext)
                .refreshAccessToken(refreshToken)
                .subscribe(new Observer<ResponseDTO<LoginAnonymResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<LoginAnonymResponse> dto) {
                        if (ObjectUtil.isNotNull(mView)) {
                            mView.hideInitLoading();
                        }
                        if (dto.getResult() != null) {
                            // This local refreshToken shadows the parameter; the newly returned
                            // value is the one set and persisted below.
                            String refreshToken = dto.getResult().getRefreshToken();
                            String accessToken = dto.getResult().getAccessToken();
                            String expiresTime = dto.getResult().getExpiresTime();
                            ApiManager.getInstance().setAccessToken(accessToken);
                            ApiManager.getInstance().setRefreshToken(refreshToken);
                            //保存Token
                            EventBusUtils.sendEvent(new LoginEvent<>(103));
                            LoginManager.getInstance().getLogInfo().subscribe(new DBSingleObserver<LoginInfo>() {

                                @Override
                                public void onSuccess(LoginInfo loginInfo) {
                                    loginInfo.setAccessToken(accessToken);
                                    loginInfo.setRefreshToken(refreshToken);
                                    LoginManager.getInstance().updateLogInfo(loginInfo).subscribe();
                                    LoginManager.getInstance().cacheAccessTokenTime(mContext,expiresTime);
                                }

                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ObjectUtil.isNotNull(mView)) {
                            mView.hideInitLoading();
                        }
                        EventBusUtils.sendEvent(new LoginEvent<>(104));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
