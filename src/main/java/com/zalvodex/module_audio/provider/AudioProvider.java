/*
 * Connects the app's routed audio interface to the shared AudioPlayManager singleton, and connects
 * a MediaBrowserCompat to MediaService so a media controller can drive playback. init must run
 * before lunchAudioService, because the second call uses the stored context and registers
 * callbacks and guards that need audioModel and activity. Before each track plays, the
 * before-guard preloads covers and lyrics, then releases playback through OnBeforeNext. It reuses
 * the track's URL while it is younger than effectiveTime and otherwise fetches a new one at the
 * current quality. The after-guard reports an end-of-play event timed from startTime, which the
 * start event sets. quality, startTime, isFm and the detail flag are instance state shared by
 * these paths.
 */
package com.zalvodex.module_audio.provider;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.AudioDetail;
import com.zalvodex.api_lib.moudel.audio.Lyric;
import com.zalvodex.api_lib.moudel.audio.Message;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.perloader.DataPerLoaderPool;
import com.zalvodex.common_lib.perloader.IDataLoader;
import com.zalvodex.common_lib.perloader.IDataLoaderCallback;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.module_audio.R;
import com.zalvodex.module_audio.fragment.AudioBottomFragment;
import com.zalvodex.module_audio.model.AudioModel;
import com.zalvodex.module_audio.model.RequestEventBean;
import com.zalvodex.module_audio.utils.CoverLoader;
import com.zalvodex.module_audio.utils.ScreenUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.Constant;
import selteza.IAudioPlayManager;
import selteza.MLog;
import selteza.MediaService;
import selteza.callback.AudioPlayCallbackListener;
import selteza.callback.AudioPlayCallbackListenerAdapter;
import selteza.callback.OnAfterEachListener;
import selteza.callback.OnBeforeEachListener;
import selteza.callback.OnBeforeNext;

/**
 * 音乐播放器
 */
@Route(path = RouterPath.AUDIO_PROVIDER_PATH)
public class AudioProvider implements IAudioProvider<AudioBean> {
    private static final String TAG = "AudioProvider";
    /**
     * Compared in onBefore with the millisecond gap since the bean's getPlayUrlDatedTime; once the
     * gap reaches this value, the URL is fetched again.
     */
    private final long effectiveTime = 5000000L;//时间有效期5000秒
    private AudioModel audioModel;
    private Activity activity;
    private Context context;
    /**
     * Sent with every URL request and play event. It starts as "320", is overwritten from
     * getAudioQuality at each onBefore, and can also be changed through setAudioQuality.
     */
    private String quality = "320";
    /**
     * Set in eventStartPlay; playAfter subtracts it from the current time to report how long the
     * track played.
     */
    private long startTime;
    /**
     * Minimum gap in milliseconds between two accepted toAudioDetail calls.
     */
    public static final long TIME_INTERVAL = 1000L;
    private MediaBrowserCompat mMediaBrowser;
    private String mMediaId;
    /**
     * Stays null until onConnected runs with a connected browser; playStart checks for this.
     */
    private MediaControllerCompat mMediaControllerCompat;
    /**
     * On connection it subscribes to the browser root and then builds the controller from the
     * session token.
     */
    private MediaBrowserCompat.ConnectionCallback mConnectionCallbacks = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            super.onConnected();
            Log.e(TAG, "onConnected: ");
            if (mMediaBrowser.isConnected()) {
                mMediaId = mMediaBrowser.getRoot();
                // Unsubscribing the root first removes callbacks left from an earlier connection,
                // so the root ends up with a single SubscriptionCallback.
                mMediaBrowser.unsubscribe(mMediaId);
                mMediaBrowser.subscribe(mMediaId, new MediaBrowserCompat.SubscriptionCallback() {
                    @Override
                    public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                        super.onChildrenLoaded(parentId, children);
                        Log.e(TAG, "onChildrenLoaded: ");
                    }
                });
                // The session token is only available while connected, which is why the controller
                // is built here and not in init.
                createMediaControllerCompat();
            }
        }

        void createMediaControllerCompat() {
            mMediaControllerCompat = new MediaControllerCompat(context, mMediaBrowser.getSessionToken());
        }

        @Override
        public void onConnectionFailed() {
            // A failed connection leaves mMediaControllerCompat null, so playStart keeps using
            // AudioPlayManager directly.
            super.onConnectionFailed();
        }

    };

    @Override
    public void init(Context context) {
        // Kept for later use: building the controller, Constant.context, loadCache and the hasNet
        // check in getPlayUrl.
        this.context = context;
        ScreenUtils.init(context);
        CoverLoader.get().init(context);
        mMediaBrowser = new MediaBrowserCompat(context,
                new ComponentName(context, MediaService.class),
                mConnectionCallbacks,
                null);
        // connect is asynchronous; the controller appears only when onConnected later fires.
        mMediaBrowser.connect();

    }

    @Override
    public void lunchAudioService(Activity activity) {
        // Clearing the registered callbacks first means calling this again does not leave an
        // earlier copy of playListener's callback in place.
        AudioPlayManager.getInstance().removeAllPlayCallback();
        this.activity = activity;
        Constant.context = context;
        AudioPlayManager.getInstance().loadCache(context);
        // Every network request in this class (URL, lyric, toast and play events) goes through
        // this model, so it must exist before the guards fire.
        audioModel = new AudioModel(activity);
        playListener();
        playBefore();
        playAfter();
    }

    private long lastClickTime = System.currentTimeMillis();

    /**
     * Returns true, and records the time, only when at least TIME_INTERVAL has passed since the
     * last accepted call. Example: last accepted at 1500 ms; a call at 2000 ms returns false and
     * leaves 1500 stored; a call at 2600 ms returns true and stores 2600. Because lastClickTime
     * starts at construction time, a call within the first second returns false.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= TIME_INTERVAL) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Set true when navigating to the detail screen. It only returns to false through
     * setEnterDetail, so repeat navigation is blocked until then.
     */
    private boolean isEnterDetail = false;
    /**
     * Only stored and returned here; nothing in this class reads it to decide playback.
     */
    private boolean isAutoPlay = true;

    @Override
    public void setEnterDetail(boolean enterDetail) {
        isEnterDetail = enterDetail;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    @Override
    public boolean isEnterDetail() {
        return isEnterDetail;
    }

    @Override
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void toAudioDetail(Context context) {
        // Skips navigation when the previous accepted call was under TIME_INTERVAL ago, or while
        // the detail screen is already marked as entered.
        if (!isFastClick() || isEnterDetail) return;
        Log.i("receiver", "--------------AUDIO_DETAIL_ACTIVITY---------------");
        // Set before navigating so a second tap cannot open another detail screen while the first
        // is opening.
        isEnterDetail = true;
        ARouter.getInstance()
                .build("/audio/detail")
                .withTransition(R.anim.enter_audio_play_detail_slide_in, R.anim.enter_audio_play_detail_slide_out)
                .navigation(context);
    }

    @Override
    public void resetAudioService(Activity activity) {
        MLog.e(TAG, "查询音频服务是否存活:" + AudioPlayManager.getInstance().isServiceSurvive());
        // Relaunches the service only when the manager reports it is not alive; otherwise this
        // does nothing.
        if (AudioPlayManager.getInstance().isServiceSurvive()) return;
        MLog.e(TAG, "resetAudioService 音频服务没有存活，需要重新开启");
        AudioPlayManager.getInstance().launchAudioService(activity);
    }

    private void playListener() {
        AudioPlayManager.getInstance().addPlayCallback(new AudioPlayCallbackListenerAdapter() {

            @Override
            public void callbackAudioPlayStart() {
                super.callbackAudioPlayStart();
                // Restores a position saved by setAudioQuality. Example: a saved position of 42000
                // seeks to 42000 ms, then is zeroed so later starts of the same bean begin at 0.
                AudioResourceBean<AudioBean> source = AudioPlayManager.getInstance().getCurrentPlayResource();
                AudioBean audioBean = source.getSource();
                if (audioBean != null) {
                    long progress = audioBean.getCurrentPosition();
                    if (progress > 0) {
                        AudioPlayManager.getInstance().seekTo((int) progress);
                        audioBean.setCurrentPosition(0l);
                    }
                }
            }

            @Override
            public void callbackAudioPlayChange() {
                super.callbackAudioPlayChange();
            }


            @Override
            public void callbackAudioPlayError() {
                super.callbackAudioPlayError();
                // On a play error the URL is fetched again without a guard listener; if that
                // succeeds and the resource is still current, getPlayUrl calls playStart itself.
                AudioResourceBean<AudioBean> resourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
                if (resourceBean == null) return;
                getPlayUrl(resourceBean, quality);
            }


        });
    }

    /**
     * 播放守卫：播放完成后监听
     */
    private void playAfter() {
        AudioPlayManager.getInstance().afterEach(new OnAfterEachListener() {
            @Override
            public void onAfter(AudioResourceBean resourceBean, String action) {

                Log.e(TAG, "onAfter: 播放守卫开启-->onAfter");
                // Resources without an id report nothing.
                if (resourceBean == null || resourceBean.getResourceId() == null) return;
                RequestEventBean bean = new RequestEventBean();
                bean.setAction("play");
                bean.setId(resourceBean.getResourceId());
                bean.setBitrate(quality);
                bean.setFile("4");
                bean.setType("song");
                // Elapsed whole seconds, truncated. Example: startTime 10000 and now 75500 gives
                // 65500 / 1000 = 65, sent as "65".
                bean.setTime((System.currentTimeMillis() - startTime) / 1000 + "");
                bean.setStartLogTime("" + startTime);
                bean.setEnd(action);
                // Subscribed without an observer, so the response and any error are not handled
                // here.
                audioModel.eventEndPlay(bean).subscribe();
            }
        });
    }

    /**
     * 播放守卫：播放前监听
     */
    private void playBefore() {
        // Runs before each track. Playback continues only once nextListener.next(true) is called,
        // either here or after getPlayUrl succeeds.
        AudioPlayManager.getInstance().beforeEach(new OnBeforeEachListener() {
            @Override
            public void onBefore(OnBeforeNext nextListener) {
                Log.e(TAG, "onBefore: 播放守卫开启-->onBefore");
                AudioResourceBean resourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
                // With no current resource, it returns without calling next, so playback is not
                // released.
                if (resourceBean == null) return;
                AudioBean bean = (AudioBean) resourceBean.getSource();
                //预加载当前及后面5首歌的封面
                preloadCover(bean);
                // Refreshed before the URL request and start event so both use the current level.
                quality = getAudioQuality();
                //播放时预加载，当前播放第一首歌的歌词
                if (bean.getLyric() == null) perLoadLyric(bean);
                if (TextUtils.isEmpty(bean.url)) {
                    getPlayUrl(nextListener, resourceBean, quality);
                } else {
                    // Example: with a URL stored at T, onBefore at T+4000000 ms releases playback
                    // at once, while at T+5000000 ms or later a new URL is fetched first.
                    long dTime = System.currentTimeMillis() - bean.getPlayUrlDatedTime();
                    Log.e(TAG, "onBefore -> dTime : " + dTime + "ms");
                    if (dTime >= effectiveTime) {
                        getPlayUrl(nextListener, resourceBean, quality);
                    } else {
                        nextListener.next(true);
                    }
                }
                // Runs right after the URL branch starts, even if the fetch is still pending, so
                // startTime marks the guard, not audible playback.
                eventStartPlay(bean);
            }

            @Override
            public void onResume() {
                Log.e(TAG, "onBefore: 播放守卫开启-->onResume");
            }
        });
    }

    /**
     * 预加载当前及后面5首歌的封面
     */
    private void preloadCover(AudioBean bean) {
        // The current cover loads once per resource, tracked by its isCacheCover flag. Then up to
        // 5 following resources load along the next links, stopping at null. The loop is skipped
        // when the immediate next is already flagged. Example: A→B→…→G playing A loads A through
        // F. Playing B returns early because C is flagged. At F, the unflagged G and later
        // resources are loaded.
        AudioResourceBean resourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
        if (resourceBean != null && !resourceBean.isCacheCover() && bean != null) {
            // skipMemoryCache with DiskCacheStrategy.DATA keeps the downloaded source data on disk
            // only, so preloading does not fill the memory cache.
            Glide.with(activity)
                    .asBitmap()
                    .load(bean.getCoverImgUrl() + "?param=500y500")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();
            // The flag is set when the request is issued, not when it completes, so a failed
            // preload is not retried for this resource.
            resourceBean.setCacheCover(true);
        }
        if (resourceBean == null || resourceBean.next == null || resourceBean.next.isCacheCover())
            return;
        AudioResourceBean next = resourceBean.next;
        for (int i = 0; i < 5; i++) {
            if (next == null) break;
            Glide.with(activity)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .load(((AudioBean) next.getSource()).getCoverImgUrl() + "?param=500y500")
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();
            next.setCacheCover(true);
            next = next.next;
        }
    }

    /**
     * 清除图片的磁盘及内存缓存
     */
    private void preLoadAllCover() {
        // Called after a new list is set, and drops images cached by Glide for the previous list.
        clearImageDiskCache();
        clearImageMemory();
        AudioPlayManager.getInstance().getCurrentPlayResource();
    }

    private void clearImageDiskCache() {
        // Glide's clearDiskCache must not run on the main thread, so on the main thread it is
        // moved to a new thread; on other threads it runs in place.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(activity).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(activity).clearDiskCache();
        }
    }

    private void clearImageMemory() {
        // Off the main thread the memory cache is left unchanged.
        if (Looper.myLooper() == Looper.getMainLooper()) {//只能在主线程执行
            Glide.get(activity).clearMemory();
        }
    }


    /**
     * 预加载歌词
     */
    private void perLoadLyric(final AudioBean source) {
        // Loaders are keyed by song id. destroyAll in the list setters empties the pool, so a new
        // list can load lyrics again.
        if (DataPerLoaderPool.getInstance().exist(source.getId())) return;
        DataPerLoaderPool.getInstance().perLoad(source.getId(), new IDataLoader<Lyric>() {
            @Override
            public void loadData(IDataLoaderCallback<Lyric> callback) {
                audioModel.getLyric(source.getId())
                        .subscribe(new Observer<ResponseDTO<Lyric>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseDTO<Lyric> lyricResponseDTO) {
                                // Storing the lyric on the bean makes onBefore's null check skip
                                // later requests. The same result also goes to the pool callback.
                                source.setLyric(lyricResponseDTO.getResult());
                                callback.onSuccess(lyricResponseDTO.getResult());
                            }

                            @Override
                            public void onError(Throwable e) {
                                callback.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    /**
     * 请求开始播放事件
     */
    private void eventStartPlay(AudioBean source) {
        // Reset at every onBefore, so the after-guard's duration covers only the latest track.
        startTime = System.currentTimeMillis();
        RequestEventBean bean = new RequestEventBean();
        bean.setAction("startplay");
        bean.setId(source.getId());
        bean.setBitrate(quality);
        bean.setFile("4");
        bean.setType("song");
        bean.setStartLogTime("" + startTime);
        audioModel.eventStartPlay(bean).subscribe();
    }


    /**
     * Variant without a guard listener; on success it starts playback through playStart instead of
     * releasing a guard.
     */
    private void getPlayUrl(AudioResourceBean<AudioBean> audioResourceBean, final String currentLevel) {
        getPlayUrl(null, audioResourceBean, currentLevel);
    }

    /**
     * 获取播放链接
     */
    private void getPlayUrl(OnBeforeNext nextListener, AudioResourceBean<AudioBean> audioResourceBean, final String currentLevel) {
        // Without a network connection it returns silently. When called from onBefore, next is
        // then never called here.
        if (!AudioPlayManager.getInstance().hasNet(context)) return;
        audioModel.playUrl(audioResourceBean.getResourceId(), currentLevel)
                .subscribe(new Observer<ResponseDTO<AudioDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<AudioDetail> response) {
                        AudioDetail audioDetail = response.getResult();
                        if (audioDetail == null || TextUtils.isEmpty(audioDetail.getUrl())) {
                            Log.e(TAG, "onNext: 播放地址为空");
                            getPlayUrlErrorToast(audioResourceBean.getResourceId());
                            return;
                        }
                        Log.e(TAG, "onNext: 播放地址获取成功");
                        // The path is stored even if the user has moved on, so a later play of
                        // this resource can reuse it.
                        audioResourceBean.setResourcePath(audioDetail.getUrl());
                        AudioBean source = audioResourceBean.getSource();
                        if (source != null) {
                            source.setAudioDetail(audioDetail);
                            // Reference comparison: if another resource became current while the
                            // request was pending, nothing is started. This keeps a late response
                            // from taking over playback.
                            if (AudioPlayManager.getInstance().getCurrentPlayResource() == audioResourceBean) {
                                if (null != nextListener) {
                                    nextListener.next(true);
                                } else {
                                    AudioPlayManager.getInstance().playStart();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onNext: 播放地址获取失败");
                        // Play callbacks are notified of the failure, and the server toast lookup
                        // runs, which may skip to the next track.
                        AudioPlayManager.getInstance().notifyPlayCallback("13");
                        getPlayUrlErrorToast(audioResourceBean.getResourceId());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Acts only if the failed id is still current. It then shows the first server message, or the
     * fixed fallback text when the list is empty or null, and skips to the next track. On a
     * request error it shows the throwable's message and does not skip.
     */
    private void getPlayUrlErrorToast(final String id) {
        audioModel.getPlayToast(id)
                .subscribe(new Observer<ResponseDTO<List<Message>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDTO<List<Message>> response) {
                        if (AudioPlayManager.getInstance().getCurrentPlayResource().getResourceId().equals(id)) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                ToastUtils.showToast(response.getResult().get(0).getMessage());
                            } else {
                                ToastUtils.showToast("该歌曲为付费歌曲，请前往手机端购买后聆听");
                            }
                            AudioPlayManager.getInstance().playNext();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AudioPlayManager.getInstance().getCurrentPlayResource().getResourceId().equals(id)) {
                            ToastUtils.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public Fragment getBottomAudioFragment() {
        // Returns a new fragment each call; callers own its lifecycle.
        return AudioBottomFragment.newInstance();
    }

    private boolean isFm = false;

    @Override
    public void setAudioData(AudioBean bean, boolean isFm) {//单首歌曲
        this.isFm = isFm;
        autoChangeLoopModel(isFm);
        ArrayList list = AudioPlayManager.getInstance().createWarpList(bean);
        AudioPlayManager.getInstance().setData(list);
    }

    @Override
    public void setAudioData(List<AudioBean> list, boolean isFm) {//歌单播放
        this.isFm = isFm;
        autoChangeLoopModel(isFm);
        // Emptying the pool lets perLoadLyric's exist check load lyrics for the new list.
        DataPerLoaderPool.getInstance().destroyAll();
        AudioPlayManager.getInstance().setData(list, isFm);
        preLoadAllCover();
    }

    @Override
    public void setAudioData(List<AudioBean> list, AudioBean bean, boolean isFm) {//切换歌曲列表不切换当前播放歌曲
        this.isFm = isFm;
        autoChangeLoopModel(isFm);
        DataPerLoaderPool.getInstance().destroyAll();
        AudioPlayManager.getInstance().setData(list, bean);
        preLoadAllCover();
    }

    private void autoChangeLoopModel(boolean isFm) {
        // FM mode switches to list loop through the no-save call, so the stored loop mode is not
        // overwritten.
        if (isFm) {
            AudioPlayManager.getInstance().changeNoSaveLoopMode(IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP);
        } else {
            AudioPlayManager.getInstance().getLoopMode();


        }

    }

    @Override
    public boolean isFm() {
        return isFm;
    }

    @Override
    public void addAudioData(AudioBean bean) {
        // Appends the bean after wrapping it in the same way as setAudioData.
        AudioPlayManager.getInstance().addData(AudioPlayManager.getInstance().createWarpList(bean));
    }

    @Override
    public void addAudioDatas(List<AudioBean> list) {
        AudioPlayManager.getInstance().addData(list);
    }

    @Override
    public void addSourceToNext(AudioBean source) {
        AudioPlayManager.getInstance().addCurrentNextData(source);
    }

    @Override
    public void playResume() {
        String tag = TAG;
        Log.i(tag, "============playResume============>");
        Log.i(tag, "============isPlaying()============>" + AudioPlayManager.getInstance().isPlaying());
        Log.i(tag, "============.isPause()============>" + AudioPlayManager.getInstance().isPause());
        // Acts as a toggle: playing pauses, paused resumes, and otherwise the current resource
        // starts from the beginning.
        if (!AudioPlayManager.getInstance().isPlaying()) {//未在播放音乐
            if (AudioPlayManager.getInstance().isPause()) {//播放暂停
                Log.i(tag, "============playResume=======111=====>");
                AudioPlayManager.getInstance().playResume();
            } else {//尚未播放
                AudioPlayManager.getInstance().playStart();
            }
        } else {//正在播放音乐，暂停
            Log.i(tag, "============playPause(true)============>");
            AudioPlayManager.getInstance().playPause(true);
        }
    }

    @Override
    public void playStart() {
        // The controller exists only after onConnected has run; until then (or after a failed
        // connection) the player starts the current resource itself.
        if (mMediaControllerCompat == null) {
            AudioPlayManager.getInstance().playStart();
            return;
        }
        mMediaControllerCompat.getTransportControls().play();
    }

    @Override
    public void playStart(AudioBean source) {
        AudioPlayManager.getInstance().playStart(source);
    }

    @Override
    public void rePlay(AudioBean source) {
        AudioPlayManager.getInstance().playStart(source);
    }

    @Override
    public boolean isPause() {
        return AudioPlayManager.getInstance().isPause();
    }

    @Override
    public void playPause() {
        AudioPlayManager.getInstance().playPause(true);
    }

    @Override
    public void playStop() {
        AudioPlayManager.getInstance().playStop();
    }

    @Override
    public boolean playNext() {
        // With no next resource it returns false and leaves playback unchanged.
        if (!AudioPlayManager.getInstance().hasNext()) return false;
        AudioPlayManager.getInstance().playNext();
        return true;
    }

    @Override
    public boolean playPrevious() {
        // With no previous resource it returns false and leaves playback unchanged.
        if (!AudioPlayManager.getInstance().hasPrevious()) return false;
        AudioPlayManager.getInstance().playPrevious();
        return true;
    }

    @Override
    public void addAudioPlayListener(AudioPlayCallbackListener listener) {
        AudioPlayManager.getInstance().addPlayCallback(listener);
    }

    @Override
    public void removeAudioPlayListener(AudioPlayCallbackListener listener) {
        AudioPlayManager.getInstance().removePlayCallback(listener);
    }

    @Override
    public AudioResourceBean<AudioBean> getCurrentPlayResource() {
        return AudioPlayManager.getInstance().getCurrentPlayResource();
    }

    @Override
    public void setAudioQuality(String quality) {
        // Choosing the same quality again does nothing. Otherwise every bean in the current list
        // has its stored AudioDetail dropped.
        if (this.quality.equals(quality)) return;
        this.quality = quality;
        List<AudioBean> list = (List<AudioBean>) AudioPlayManager.getInstance().getCurrentPlayList();
        if (list != null) {
            for (AudioBean object : list) {
                object.setAudioDetail(null);
            }
        }
        //保存播放进度
        long progress = AudioPlayManager.getInstance().getProgress();
        AudioResourceBean<AudioBean> resourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
        if (resourceBean != null) {
            AudioBean source = resourceBean.getSource();
            source.setCurrentPosition(progress);
            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().playStop();
                AudioPlayManager.getInstance().playStart(source);
            }
        }

    }

    @Override
    public String getAudioQuality() {
        // The API manager's current level is turned into a string by concatenation; onBefore
        // copies it into quality.
        return "" + ApiManager.getInstance().getCurrentLevel();
    }
}
