/*
 * Runs the main screen's voice requests (searching songs, playlists and albums, daily picks, liked
 * songs and playlist or album track lists) and keeps the access token refreshed on a timer. Each
 * voice request may show the view's loading spinner, then subscribes to an ApiManager or
 * VoiceSearchModel call. On the result it either hands records to the view or hides the spinner,
 * and then it speaks a phrase by broadcasting it through onTtsResult. Token refresh runs one
 * repeating timer held in tokenAutoRefreshDisposable; tokenAutoRefresh stops any earlier timer
 * before starting a new one, and it calls itself again after a successful refresh so the delay is
 * worked out afresh. musicListFilter keeps only playable tracks in the shared list field before
 * passing them to the view.
 */
package com.zalvodex.module_main.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalvodex.api_lib.constant.Constant;
import com.zalvodex.api_lib.db.entity.LoginInfo;
import com.zalvodex.api_lib.db.observer.DBSingleObserver;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AlbumList;
import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongList;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.moudel.me.response.LoginAnonymResponse;
import com.zalvodex.api_lib.moudel.search.response.SearchResultResponse;
import com.zalvodex.api_lib.networklib.RetrofitManager;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.api_lib.utils.SPUtils;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BasePresenter;
import com.zalvodex.common_lib.utils.StringUtils;
import com.zalvodex.module_main.R;
import com.zalvodex.module_main.contract.MainContract;
import com.zalvodex.module_main.model.VoiceSearchModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Uses mContext and mView from BasePresenter; the request callbacks test mView for null before
 * touching it, so a reply that arrives after the view is gone updates nothing.
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Built once from the constructor's context and used for daily picks, playlist and album track
     * lists and the liked-songs request; the keyword searches go through ApiManager's search model
     * instead.
     */
    private final VoiceSearchModel voiceSearchModel;
    /**
     * Holds the output of the last musicListFilter pass; it is cleared when a pass starts and
     * replaced by the filtered list in that pass's onNext.
     */
    List<AudioBean> list;

    public MainPresenter(Context context) {
        super(context);
        voiceSearchModel = new VoiceSearchModel(context);
    }

    /**
     * Handle of the running refresh timer, or null when none runs; only stopAutoRefreshToken
     * disposes it and sets it back to null.
     */
    private Disposable tokenAutoRefreshDisposable;

    public void tokenAutoRefresh() {
        //检查是否需要刷新accesstoken,如果需要就开启定时器刷新accesstoken
        stopAutoRefreshToken();
        long refreshTime = LoginManager.getInstance().getTokenRefreshTime(mContext);
        // A refresh time of zero or less means no refresh is scheduled, so no timer starts and the
        // field stays null after the stop above.
        if (refreshTime > 0) {
            long delay = refreshTime - System.currentTimeMillis();
            // The refresh time is compared with System.currentTimeMillis, so it is an absolute
            // time in milliseconds; for example, a time 60000 ms ahead gives a first tick after 60
            // s, and a time already past gives a first tick after 5000 ms.
            long realDelay = delay > 0 ? delay : 5000L;
            Log.i("163Music-token", "-------------------------------Token刷新倒计时 = " + realDelay / 1000);
            // After the first tick the interval fires again every 30000 ms until it is disposed,
            // so a failed refresh call is retried on the next tick; observeOn delivers every tick
            // on the main thread.
            tokenAutoRefreshDisposable = Flowable.interval(realDelay, 30 * 1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Log.i("163Music-token", "-------------------------------触发Token刷新定时器....");
                            // Whether a refresh is due is decided by LoginManager; this callback
                            // only acts on its answer.
                            if (LoginManager.getInstance().isRefreshAccessToken()) {
                                String refreshToken = Constant.getRefreshToken();
                                // With no refresh token nothing can be renewed, so the cached
                                // expiry is removed and the timer stops for good, until
                                // tokenAutoRefresh is called again.
                                if (TextUtils.isEmpty(refreshToken)) {
                                    Log.i("163Music-token", "-------------------------------RefreshToken is Null !!!!");
                                    LoginManager.getInstance().removeTokenExpireIn(mContext);
                                    stopAutoRefreshToken();
                                    return;
                                }

                                Log.i("163Music-token", "-------------------------------一切条件准备就绪,开始调用刷新接口");
                                // The result of this call is not kept and onError is empty, so a
                                // failed refresh changes nothing and the timer's next tick tries
                                // again.
                                ApiManager.getInstance().getUserModel(mContext).refreshAccessToken(refreshToken)
                                        .subscribe(new Observer<ResponseDTO<LoginAnonymResponse>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(ResponseDTO<LoginAnonymResponse> responseDTO) {
                                                // A null result leaves the tokens and the timer as
                                                // they were.
                                                if (responseDTO.getResult() != null) {
                                                    String responseRefreshToken = responseDTO.getResult().getRefreshToken();
                                                    String responseAccessToken = responseDTO.getResult().getAccessToken();
                                                    String expiresTime = responseDTO.getResult().getExpiresTime();
                                                    // The new tokens go into ApiManager first so that
                                                    // later requests use them, before the stored
                                                    // LoginInfo is updated.
                                                    ApiManager.getInstance().setAccessToken(responseAccessToken);
                                                    ApiManager.getInstance().setRefreshToken(responseRefreshToken);
                                                    // The stored login record is read and then rewritten
                                                    // with both new tokens, and the new expiry is
                                                    // cached; restarting the timer afterwards makes
                                                    // tokenAutoRefresh read the refresh time that was
                                                    // just derived from expiresTime.
                                                    LoginManager.getInstance().getLogInfo().subscribe(new DBSingleObserver<LoginInfo>() {
                                                        @Override
                                                        public void onSuccess(LoginInfo logInfo) {
                                                            logInfo.setAccessToken(responseAccessToken);
                                                            logInfo.setRefreshToken(responseRefreshToken);
                                                            LoginManager.getInstance().updateLogInfo(logInfo).subscribe();
                                                            LoginManager.getInstance().cacheAccessTokenTime(RetrofitManager.mContext, expiresTime);
                                                            stopAutoRefreshToken();
                                                            tokenAutoRefresh();
                                                        }
                                                    });

                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });


                            } else {
                                // When no refresh is due yet but a refresh time still exists, the
                                // timer is rebuilt so that its first delay matches the current
                                // refresh time; with no refresh time left it simply stops.
                                long refreshTime = LoginManager.getInstance().getTokenRefreshTime(mContext);
                                Log.i("163Music-token", "-------------------------------定时器触发了,但是并没有符合刷新的条件 RefreshTime : " + refreshTime);
                                if (refreshTime > 0) {
                                    stopAutoRefreshToken();
                                    tokenAutoRefresh();
                                } else {
                                    stopAutoRefreshToken();
                                }
                            }

                        }
                    });


        }
    }

    public void stopAutoRefreshToken() {
        // Only a live timer is disposed; a null or already disposed handle leaves the field as it
        // is.
        if (tokenAutoRefreshDisposable != null && !tokenAutoRefreshDisposable.isDisposed()) {
            tokenAutoRefreshDisposable.dispose();
            tokenAutoRefreshDisposable = null;
        }
    }

    /**
     * 判断是否需要弹出
     */
    public void checkAgreementUpdate() {
        // The stored agreement value is read under the key "greement" with a default of 0, so an
        // install that never saved it gets agreementDialog(true); any stored value of 1 or more
        // gives false.
        int oldVersion = (int) SPUtils.get(mContext, "greement", 0);
        if (oldVersion < 1) {
            //需要弹出
            mView.agreementDialog(true);
        } else {
            //不需要弹出
            mView.agreementDialog(false);
        }
    }


    //开发者 动态设置的灵雀语音
    private void onTtsResult(String... tts) {
        // Because of varargs, a call with one String, even a null one, arrives as an array of
        // length 1 and passes this check; only a null or empty array speaks nothing.
        if (tts == null || tts.length == 0) {
            return;
        }

        String result = tts[0];
        // With several phrases one is picked at random, for example nextInt(3) on three phrases
        // returns 0, 1 or 2; a single phrase is used as it is.
        if (tts.length > 1) {
            Random random = new SecureRandom();
            int index = random.nextInt(tts.length);
            result = tts[index];
        }

        // The phrase goes out as the "speak" extra of a broadcast with this action; whatever
        // receives it and speaks it lies outside this class.
        Intent intent = new Intent();
        intent.putExtra("speak", result);
        intent.setAction("com.aispeech.lyra.action.FEED_TEXT");
        mContext.sendBroadcast(intent);
    }


    //语音找歌单
    public void getVoiceSongListByKey(String key, int limit, int offset, String[] ttsSuccess, String ttsFail, String ttsOngoing) {

        // The spinner is shown before the request, and every later path either hands records to
        // the view or calls hideVoiceLoading(true).
        if (mView != null) {
            mView.showVoiceLoading();
        }

        // The subscription is not stored, so the request cannot be cancelled from here; no
        // scheduler is applied in this class, so callback threads depend on what the search model
        // returns.
        ApiManager.getInstance().getSearchModel(mContext).getSearchSongListBYKeyResult(key, limit, offset).subscribe(new Observer<ResponseDTO<SongList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseDTO<SongList> responseDTO) {
                if (mView == null) return;
                SongList result = responseDTO.getResult();
                // A null result hides the spinner, resuming the music, and speaks the fail phrase.
                if (result == null) {
                    mView.hideVoiceLoading(true);
                    onTtsResult(ttsFail);
                    return;
                }
                List<SongListRecord> songLists = result.getRecords();
                // The record count comes back as a string; a null or empty one gives 0, and a
                // non-numeric one makes Integer.parseInt throw NumberFormatException.
                String count = result.getRecordCount();
                int recordCount = 0;
                if (!StringUtils.isEmpty(count)) {
                    recordCount = Integer.parseInt(count);
                }
                // getRecords() is dereferenced, so a non-null result is expected to carry a list.
                // A non-empty list goes to the view and speaks one of ttsSuccess, and an empty one hides the spinner and speaks ttsFail.
                if (songLists.size() > 0) {
                    // On success the spinner is left to the view; hideVoiceLoading is called only
                    // on the null, empty and error paths.
                    mView.getVoiceSearchSongListByKeyWords(recordCount, songLists);
                    onTtsResult(ttsSuccess);
                } else {
                    mView.hideVoiceLoading(true);
                    onTtsResult(ttsFail);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.hideVoiceLoading(true);
                // Error codes 1006, 1002 and 408 from a ResponseThrowable get the network-error
                // text, and any other code or exception type gets the load-failure text; in both
                // cases the same text is shown as a toast and also spoken.
                if (e instanceof ResponseThrowable) {
                    if (((ResponseThrowable) e).getCode() == 1006
                            || ((ResponseThrowable) e).getCode() == 1002
                            || ((ResponseThrowable) e).getCode() == 408) {
                        ToastUtils.showToast(mContext.getString(R.string.net_work_error));
                        onTtsResult(mContext.getString(R.string.net_work_error));
                    } else {
                        ToastUtils.showToast(mContext.getString(R.string.load_failure));
                        onTtsResult(mContext.getString(R.string.load_failure));
                    }
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.load_failure));
                    onTtsResult(mContext.getString(R.string.load_failure));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //找专辑
    public void getVoiceAlbumListByKey(String key, int limit, int offset, String[] ttsSuccess, String ttsFail, String ttsOngoing) {
        if (mView != null) {
            mView.showVoiceLoading();
        }
        // Follows the same flow as the playlist search, but with album records and
        // getVoiceSearchAlbumByKeyWord.
        ApiManager.getInstance().getSearchModel(mContext).getSearchAlbumBYKeyResult(key, limit, offset).subscribe(new Observer<ResponseDTO<AlbumList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseDTO<AlbumList> responseDTO) {
                if (mView == null) return;
                AlbumList result = responseDTO.getResult();
                // Same handling as the song list search: a null result hides the spinner and speaks ttsFail.
                if (result == null) {
                    mView.hideVoiceLoading(true);
                    onTtsResult(ttsFail);
                    return;
                }
                List<AlbumRecord> albumRecords = result.getRecords();

                String count = result.getRecordCount();
                int recordCount = 0;
                // An empty count string gives 0, and a non-numeric one throws as in the playlist
                // search.
                if (!StringUtils.isEmpty(count)) {
                    recordCount = Integer.parseInt(count);
                }
                // getRecords() is dereferenced here as well, so a non-null AlbumList is expected
                // to carry a list.
                if (albumRecords.size() > 0) {
                    mView.getVoiceSearchAlbumByKeyWord(recordCount, albumRecords);
                    onTtsResult(ttsSuccess);
                } else {
                    mView.hideVoiceLoading(true);
                    onTtsResult(ttsFail);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.hideVoiceLoading(true);
                // The error codes map to texts just as in the playlist search.
                if (e instanceof ResponseThrowable) {
                    if (((ResponseThrowable) e).getCode() == 1006
                            || ((ResponseThrowable) e).getCode() == 1002
                            || ((ResponseThrowable) e).getCode() == 408) {
                        ToastUtils.showToast(mContext.getString(R.string.net_work_error));
                        onTtsResult(mContext.getString(R.string.net_work_error));
                    } else {
                        ToastUtils.showToast(mContext.getString(R.string.load_failure));
                        onTtsResult(mContext.getString(R.string.load_failure));
                    }
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.load_failure));
                    onTtsResult(mContext.getString(R.string.load_failure));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //每日推荐
    public void getVoiceDailyRecommendList(int limit, String[] ttsSuccess, String ttsFail, String ttsOngoing, boolean showDetail) {
        // The limit is sent as a string; no spinner is shown here, yet every path hides it:
        // success passes false, while the error path passes true, which also resumes the music.
        voiceSearchModel.getDailyRecommendList(String.valueOf(limit)).subscribe(new Observer<ResponseDTO<List<AudioBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<List<AudioBean>> responseDTO) {
                if (mView == null) return;
                mView.hideVoiceLoading(false);
                List<AudioBean> audioBeanList = responseDTO.getResult();

                // Null and empty results are handled alike: a no-data toast plus the fail phrase.
                if (audioBeanList == null || audioBeanList.isEmpty()) {
                    ToastUtils.showToast(mContext.getString(R.string.no_data));
                    onTtsResult(ttsFail);
                } else {
                    // The list is passed with play set to false and the caller's showDetail flag.
                    mView.showMusicList(audioBeanList, false, showDetail);
                    if (audioBeanList.size() > 0) {
                        onTtsResult(ttsSuccess);
                    } else {
                        onTtsResult(ttsFail);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.hideVoiceLoading(true);
                // Network codes 1006, 1002 and 408 get the network-error text; everything else
                // gets the load-failure text, shown and spoken.
                if (e instanceof ResponseThrowable) {
                    if (((ResponseThrowable) e).getCode() == 1006
                            || ((ResponseThrowable) e).getCode() == 1002
                            || ((ResponseThrowable) e).getCode() == 408) {
                        ToastUtils.showToast(mContext.getString(R.string.net_work_error));
                        onTtsResult(mContext.getString(R.string.net_work_error));
                    } else {
                        ToastUtils.showToast(mContext.getString(R.string.load_failure));
                        onTtsResult(mContext.getString(R.string.load_failure));
                    }
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.load_failure));
                    onTtsResult(mContext.getString(R.string.load_failure));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The page size is fixed at 100 and the offset is loadPage * 100, so loadPage 2 asks for the
     * 100 tracks starting at offset 200; tts phrases are not spoken on any path here.
     */
    public void getMusicListBySongListId(String songListId, int loadPage, boolean play) {
        voiceSearchModel.getMusicListBySongListId(songListId, String.valueOf(100), String.valueOf(loadPage * 100)).subscribe(new Observer<ResponseDTO<List<AudioBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseDTO<List<AudioBean>> responseDTO) {
                if (mView == null) return;
                mView.hideVoiceLoading(false);
                List<AudioBean> songLists = responseDTO.getResult();
                // Only the first page gives a no-data toast for a null or empty result; a later
                // page passes whatever came back, null or empty included, to showMusicList.
                if (loadPage == 0 && (songLists == null || songLists.isEmpty())) {
                    ToastUtils.showToast(mContext.getString(R.string.no_data));
                } else {
                    mView.showMusicList(songLists, play, true);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.hideVoiceLoading(true);
                // Errors on the first page are mapped to the network or load-failure toast; on
                // later pages the exception's own message is shown as it is.
                if (loadPage == 0) {
                    if (e instanceof ResponseThrowable) {
                        if (((ResponseThrowable) e).getCode() == 1006
                                || ((ResponseThrowable) e).getCode() == 1002
                                || ((ResponseThrowable) e).getCode() == 408) {
                            ToastUtils.showToast(mContext.getString(R.string.net_work_error));
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.load_failure));
                        }
                    } else {
                        ToastUtils.showToast(mContext.getString(R.string.load_failure));
                    }
                } else {
                    ToastUtils.showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //按专辑获取歌曲
    public void getVoiceMusicListByAlbumId(String albumId) {
        // The album's tracks come back in one call with no paging, and the result goes to
        // showAlbumList with false; no phrase is spoken.
        voiceSearchModel.getMusicListByAlbumId(albumId).subscribe(new Observer<ResponseDTO<List<AudioBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseDTO<List<AudioBean>> responseDTO) {
                if (mView == null) return;
                mView.hideVoiceLoading(false);
                List<AudioBean> songLists = responseDTO.getResult();
                // Null and empty results both end in the no-data toast, after the spinner has
                // already been hidden with false.
                if (songLists != null && !songLists.isEmpty()) {
                    mView.showAlbumList(songLists, false);
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.no_data));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.hideVoiceLoading(true);
                // Uses the same code-to-toast mapping as the other requests, with a toast only and
                // no speech.
                if (e instanceof ResponseThrowable) {
                    if (((ResponseThrowable) e).getCode() == 1006
                            || ((ResponseThrowable) e).getCode() == 1002
                            || ((ResponseThrowable) e).getCode() == 408) {
                        ToastUtils.showToast(mContext.getString(R.string.net_work_error));
                    } else {
                        ToastUtils.showToast(mContext.getString(R.string.load_failure));
                    }
                } else {
                    ToastUtils.showToast(mContext.getString(R.string.load_failure));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    //找歌
    public void getVoiceSearchResult(String songName, String limit, String offset, String artistName, boolean isLoop, String[] ttsSuccess, String ttsFail, String ttsOngoing) {
        if (mView != null) {
            mView.showVoiceLoading();
        }
        // This response is not wrapped in ResponseDTO. The song and artist names, limit and offset go to the search
        // as given.
        ApiManager.getInstance().getSearchModel(mContext).getSearchResult(songName, limit, offset, artistName).subscribe(new Observer<SearchResultResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SearchResultResponse responseDTO) {
                if (mView == null) return;
                // The spinner is hidden with false before the result is checked, so a no-data
                // result also leaves the music as it was.
                mView.hideVoiceLoading(false);
                List<AudioBean> audioBeanList = responseDTO.getResult();
                if (audioBeanList == null || audioBeanList.isEmpty()) {
                    ToastUtils.showToast(mContext.getString(R.string.no_data));
                    onTtsResult(ttsFail);
                    return;
                }
                mView.getVoiceSearchResultSuccess(audioBeanList, isLoop);
                onTtsResult(ttsSuccess);
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                // Every error, whatever its type or code, hides the spinner with true and speaks
                // the caller's fail phrase, with no toast.
                mView.hideVoiceLoading(true);
                onTtsResult(ttsFail);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    //获取喜欢列表
    public void getLikeSongList() {
        // The spinner is shown here, but on the success path it is hidden only if the view does
        // so; a null result reaches the view not at all, and the spinner is hidden here only on
        // error.
        if (mView != null) {
            mView.showVoiceLoading();
        }
        voiceSearchModel.getLikeSongList().subscribe(new Observer<ResponseDTO<SongListRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDTO<SongListRecord> responseDTO) {
                if (mView == null) return;
                SongListRecord result = responseDTO.getResult();
                if (result != null) {
                    mView.showLikeSongListInfo(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                mView.hideVoiceLoading(true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The result reaches the view asynchronously in onComplete, not when this method returns, and
     * mAudios must not be null because its size is logged first.
     */
    public void musicListFilter(List<AudioBean> mAudios, boolean showDetail) {
        // clear() empties the object that onNext last assigned, which is the same reference that
        // was passed to addPlayList.
        if (list != null) {
            list.clear();
        }
        Log.i("receiver", "--------------musicListFilter---------------" + mAudios.size());
        // Items are filtered on an io thread, and buffer(Integer.MAX_VALUE) gathers every kept
        // track into a single list, so the view gets one addPlayList call and not one call per
        // track.
        Observable.fromIterable(mAudios)
                .filter(new Predicate<AudioBean>() {
                    @Override
                    public boolean test(AudioBean audioBean) throws Exception {
                        // A VIP user keeps tracks with the VIP flag even when they are not
                        // playable or visible; any other track is kept only if it is both playable
                        // and visible. For example, a VIP-flagged track that is not playable is
                        // kept for a VIP user and dropped for others.
                        if (LoginManager.getInstance().isVip() && audioBean.getVipFlag()) {
                            return true;
                        }
                        return audioBean.isPlayFlag() && audioBean.isVisible();
                    }
                })
                .buffer(Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AudioBean> audioList) {
                        if (mView == null) return;
                        // The filtered list replaces the field only while the view exists; with no
                        // view the field keeps the cleared old list.
                        list = audioList;
                        Log.i("receiver", "--------------onNext---------------" + audioList.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("receiver", "--------------onError---------------");
                    }

                    @Override
                    public void onComplete() {
                        Log.i("receiver", "--------------onComplete---------------" + list);
                        if (mView == null) return;
                        if (list != null && !list.isEmpty()) {
                            mView.addPlayList(list, showDetail);
                        } else {
                            mView.showVoiceError("歌曲没有版权！");
                        }
                    }
                });
    }

}
