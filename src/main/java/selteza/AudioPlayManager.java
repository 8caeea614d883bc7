/*
 * Process-wide singleton that sits between UI code and the bound AudioPlayService: control calls
 * go to the service when it is bound, and start, next and previous requests are also recorded so
 * that bindService can replay the latest one once the service attaches. The playlist itself lives
 * in the AudioResourcePool held in mResources; the setData and addData variants rebind or extend
 * it and then broadcast a data-update callback. Events fan out to the registered listeners through
 * notifyPlayCallback and _notify, which also start or stop progress polling depending on the
 * event. launchAudioService must run first, because the stored application context is what lets
 * isServiceNull restart the service.
 */
package selteza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import selteza.callback.AudioPlayCallbackListener;
import selteza.callback.OnAfterEachListener;
import selteza.callback.OnBeforeEachListener;
import selteza.callback.OnHeadSetListener;

/**
 * 音频播放管理类
 * <p>
 * 在{@link AudioPlayService}服务中提供了音频播放的核心能力
 * <p>
 * 播放列表存储等基础数据功能的管理在{@link AudioResourcePool}中实现
 * <p>
 *
 * @see AudioPlayService 音频播放能力
 * @see BaseAudioBean 音频信息的抽象父类,继承其进行子类封装
 * @see AudioResourceBean 音频路径信息包装类
 * @see AudioResourcePool 音频信息本地缓存管理
 */
@SuppressWarnings("all")
public class AudioPlayManager<T extends BaseAudioBean> implements IAudioPlayManager<T>, OnHeadSetListener {

    private final static String TAG = "AudioPlayManager";
    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that lazy and thread-safe; the raw type means callers get an unparameterised manager.
     */
    private static class SingletonHolder{
        private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    }

    public String lastSongsListId = "";

    private AudioPlayManager() {
    }

    public static AudioPlayManager getInstance() {
        return AudioPlayManager.SingletonHolder.INSTANCE;
    }

    private OnBeforeEachListener beforeEachListener;
    private OnAfterEachListener afterEachListener;
    /**
     * Starts true and is only changed through setStop, which playStop calls with true.
     */
    private boolean isStop = true;
    /**
     * recordAnchor and recordState hold the last start, next or previous request so bindService
     * can repeat it after the service attaches.
     */
    private T recordAnchor;
    private RecordState recordState = RecordState.NONE;
    private ArrayList<AudioPlayCallbackListener> mListeners = new ArrayList<>();
    private AudioPlayService mService;
    /**
     * Drives periodic progress polling; startProgressCallback and stopProgressCallback switch it
     * on and off.
     */
    private ProgressHandler mHandler = new ProgressHandler(this);
    private AudioResourcePool mResources = new AudioResourcePool();
    private HashMap<String, AudioResourcePool> resourceMap = new HashMap<>();
    /**
     * Application context stored by launchAudioService; while it is null, isServiceNull cannot
     * restart the service.
     */
    private Context context;

    /**
     * Hands out this manager as the headset handler, so onClick, onDoubleClick and onThreeClick
     * below receive the clicks.
     */
    OnHeadSetListener getHeadSetListener() {
        return this;
    }

    public void beforeEach(OnBeforeEachListener beforeEachListener) {
        this.beforeEachListener = beforeEachListener;
    }

    public void afterEach(OnAfterEachListener afterEachListener) {
        this.afterEachListener = afterEachListener;
    }

    public OnAfterEachListener getAfterEachListener() {
        return afterEachListener;
    }

    public OnBeforeEachListener getBeforeEachListener() {
        return beforeEachListener;
    }

    public void launchAudioService(Activity activity) {
        // Keeps the application context, not the Activity, so the singleton does not hold on to a
        // screen; on API 26 and above background service starts are restricted, hence
        // startForegroundService.
        this.context = activity.getApplicationContext();
        ToastUtils.init(activity.getApplication());
        Intent intent = new Intent(activity, AudioPlayService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }

    /**
     * 传入的id与当前播放项一致时保存当前播放项
     * */
    public void saveCurrentPlayBean(String currentId){
        // currentId must be non-null, since equals is called on it; nothing is saved when no item
        // is current or the ids differ.
        if(getCurrentPlayResource() != null && currentId.equals(getCurrentPlayResource().getSource().id)){
            mResources.saveCurrentPlayBean();
        }
    }

    /** 加载缓存 */
    public void loadCache(Context context){
        mResources.loadCache(context);
    }

    /** ################################# 服务绑定接口 ################################# */

    void bindService(AudioPlayService service) {
        MLog.e(TAG, "bindService");
        // The request methods replayed below set recordState again and, with mService now set, run
        // at once instead of only recording.
        if (this.mService != service) {
            this.mService = service;
        }
        if (recordState != null) {
            switch (recordState) {
                case NONE:
                    break;
                case playStart:
                    playStart();
                    break;
                case playStartAnchor:
                    // A recorded anchored start with a null anchor is dropped.
                    if (recordAnchor != null)
                        playStart(recordAnchor);
                    break;
                case playNext:
                    playNext();
                    break;
                case playPrevious:
                    playPrevious();
                    break;
            }
        }
    }

    void unBindService() {
        mService = null;
        // Requests made from here until the next bind are replayed by bindService; earlier ones are done.
        recordState = RecordState.NONE;
        // recycle only writes a log line.
        recycle();
    }

    /** ################################# 缓存服务接口 ################################# */

    public AudioResourceBean getCurrentPlayResource() {
        return mResources.getCurrent();
    }

    public boolean isCacheFm(){
       return mResources.isCacheFm();
    }

    /**
     * Asks the service directly, so the result can differ from the pool's current item returned by
     * getCurrentPlayResource.
     */
    public AudioResourceBean getCurrentPlayingResourceInService(){
        if(isServiceNull()){
            return null;
        }
        return mService.getCurrentPlayingResource();
    }

    public List<T> getCurrentPlayList() {
        return mResources.getCurrentWithList();
    }

    /**
     * 某项目是否在播放列表中
     */
    public boolean haveInPlayList(String songsListId) {
        // Null or empty ids are never found; otherwise each bean's id in the current list is
        // compared by equals.
        if (TextUtils.isEmpty(songsListId)) return false;
        for (T audioBean : getCurrentPlayList()) {
            if (songsListId.equals(audioBean.id)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNext() {
        return mResources.hasNext();
    }

    public boolean hasPrevious() {
        return mResources.hasPrevious();
    }

    public void setData(T data) {
        // The list overload already broadcasts CALLBACK_DATA_UPDATE, so listeners receive it twice
        // from this call.
        setData(createWarpList(data));
        notifyPlayCallback(CALLBACK_DATA_UPDATE);
    }

    public void setData(List<T> data) {
        mResources.bindSource(data);
        notifyPlayCallback(CALLBACK_DATA_UPDATE);
    }

    public void setData(List<T> data,boolean isFm) {
        mResources.bindSource(data,isFm);
        notifyPlayCallback(CALLBACK_DATA_UPDATE);
    }

    /**
     * 绑定列表并指定项
     */
    public void setData(List<T> data, T anchor) {
        // Binds the list and makes anchor the current item in a single pool call.
        mResources.bindSource(data, anchor,false);
        notifyPlayCallback(CALLBACK_DATA_UPDATE);
    }

    public void setDataWithAutoLoad(T data) {
        // As with setData(T), the list overload broadcasts as well, so the update arrives twice.
        setDataWithAutoLoad(createWarpList(data));
        notifyPlayCallback(CALLBACK_DATA_UPDATE);
    }

    /**
     * 自动加载数据
     */
    public void setDataWithAutoLoad(List<T> data) {
        mResources.bindSourceAndAutoLoad(data);
        notifyPlayCallback(CALLBACK_DATA_UPDATE);
    }

    public void addData(List<T> data) {
        mResources.addSource(data);
        notifyPlayCallback(CALLBACK_DATA_UPDATE);
    }

    public void addCurrentNextData(T data) {
        // With no current item there is no position to insert after, so the item becomes a
        // one-element list instead.
        if (getCurrentPlayResource() != null) {
            mResources.addNextSource(data);
            notifyPlayCallback(CALLBACK_DATA_UPDATE);
        } else {
            setData(data);
        }
    }

    /**
     * 将单个{@link BaseAudioBean} 对象转换为对应的列表对象
     */
    public ArrayList<T> createWarpList(T data) {
        ArrayList<T> list = new ArrayList<>();
        list.add(data);
        return list;
    }

    /** ################################# 播放状态管理 ################################# */

    public synchronized void addPlayCallback(AudioPlayCallbackListener listener) {
        // The list is recreated if it was cleared to null; contains uses equals, so a listener
        // equal to one already held is not added again.
        if (mListeners == null) mListeners = new ArrayList<>();
        if (!mListeners.contains(listener)) {
            _add(listener);
            Log.e(TAG, "addPlayCallback: " + mListeners.size());
        } else {
            MLog.e(TAG, "addPlayCallback 监听已存在");
        }
    }

    public synchronized void removePlayCallback(AudioPlayCallbackListener listener) {
        // Removal in _remove compares by reference, not equals.
        if (ObjectUtil.isNull(mListeners)) return;
        _remove(listener);
    }

    public synchronized void removeAllPlayCallback() {
        if (ObjectUtil.isNull(mListeners)) return;
        mListeners.clear();
    }

    public synchronized void notifyPlayCallback(String type) {
        if (ArrayUtil.isEmpty(mListeners)) return;
        try {
            // Iterates over a copy so a listener may add or remove listeners during its callback
            // without a ConcurrentModificationException; an exception from one listener ends the
            // loop for the rest.
            for (AudioPlayCallbackListener listener : new ArrayList<>(mListeners)) {
                _notify(listener, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** ################################# 控制行为接口 ################################# */

    @Override
    public void playStart() {
        // Recorded before the service check, so a request made while unbound is replayed by
        // bindService.
        recordState = RecordState.playStart;
        if (isServiceNull()) return;
        mService.playCurrent();
    }

    /**
     * 从指定项开始播放,服务未绑定时记录下来,绑定后再播放
     */
    @Override
    public void playStart(T audioBean) {
        recordState = RecordState.playStartAnchor;
        recordAnchor = audioBean;
        if (isServiceNull()) return;
        // The anchor becomes the pool's current item before playSelect, which starts playback of
        // that selection.
        mResources.setPlayResourcesAnchor(audioBean);
        mService.playSelect();
    }

    @Override
    public void playResume() {
        // Unlike playStart, resume and pause are not recorded and are simply dropped while the
        // service is unbound.
        if (isServiceNull()) return;
        mService.playResume();
        startProgressCallback();//恢复播放重新开始更新进度条
    }

    @Override
    public void playPause(boolean isUserPause) {
        if (isServiceNull()) return;
        mService.playPause(isUserPause);
    }

    @Override
    public void playStop() {
        if (isServiceNull()) return;
        // isStop is set only when a service is bound, because the early return skips it otherwise.
        setStop(true);
        mService.playStop();
    }

    @Override
    public void playNext() {
        recordState = RecordState.playNext;
        if (isServiceNull()) return;
        // At the end of the list nothing happens; without network the user gets a toast and
        // playback is not switched.
        if (hasNext()) {
            if (hasNet(context)) {
                mService.playNext();
            } else {
                ToastUtils.showToast("当前网络不可用,请检查你的网络设置");
            }
        }
    }

    @Override
    public void playPrevious() {
        recordState = RecordState.playPrevious;
        if (isServiceNull()) return;
        if (hasPrevious()) {
            if (hasNet(context)) {
                mService.playPrevious();
            } else {
                ToastUtils.showToast("当前网络不可用,请检查你的网络设置");
            }
        }
    }

    @Override
    public void setPlaySpeed(float speed) {
        if (isServiceNull()) return;
        try {
            mService.setPlaySpeed(speed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeLoopMode(int mode) {
        if (isServiceNull()) return;
        // Although only the pool changes, the mode is left unchanged while no service is bound.
        mResources.setLoopMode(mode);
    }

    /** 切换不保存的循环模式 */
    public void changeNoSaveLoopMode(int mode) {
        if (isServiceNull()) return;
        mResources.setNoSaveLoopMode(mode);
    }

    public String textLoopMode() {
        int mode = getLoopMode();
        // Maps the four loop-mode constants to display labels; any other value yields an empty
        // string.
        return mode == AUDIO_LOOP_MODE_LIST ? "顺序播放" : mode == AUDIO_LOOP_MODE_LIST_LOOP ? "列表循环" : mode == AUDIO_LOOP_MODE_SINGLE ? "单曲循环" : mode == AUDIO_RANDOM_MODE ? "随机播放" : "";
    }

    @Override
    public int getLoopMode() {
        return mResources.getLoopMode();
    }

    public int getNoSaveLoopMode() {
        return mResources.getNoSaveLoopMode();
    }

    /** ################################# 播放进度接口 ################################# */

    public void seekToProgress(int progress) {
        if (isServiceNull()) return;
        // Seeks whether or not audio is playing, unlike seekTo, which ignores the request when not
        // playing.
        mService.seekTo(progress);
    }

    @Override
    public void seekTo(int progress) {
        if (isServiceNull()) return;
        if (!isPlaying()) return;
        mService.seekTo(progress);
    }

    @Override
    public int getBufferPosition() {
        if (isServiceNull()) return 0;
        return mService.getBufferPosition();
    }

    @Override
    public long getProgress() {
        if (isServiceNull()) return 0;
        return mService.getProgress();
    }

    @Override
    public long getDuration() {
        if (isServiceNull()) return 0;
        return mService.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (isServiceNull()) return false;
        return mService.isPlaying();
    }

    public boolean isPause() {
        if (isServiceNull()) return false;
        return mService.isPause();
    }

    @Override
    public boolean isAlreadyPlay() {
        if (isServiceNull()) return false;
        return mService.isAlreadyPlay();
    }

    @Override
    public void stopAudioPlayWithFocus() {
        if (isServiceNull()) return;
        mService.abandonAudioFocus();
    }

    @Override
    public void setAutoStopWithFocusLoss(boolean autoStopWithFocusLoss) {
        if (isServiceNull()) return;
        mService.setAutoStopWithFocusLoss(autoStopWithFocusLoss);
    }

    @Override
    public int onProgressChanged(int progress) {
        // progress is in thousandths of the duration: a duration of 200000 and progress 250 give
        // 200000*250/1000 = 50000; multiplying before dividing keeps precision, and the long
        // result is cast to int.
        return (int) (getDuration() * progress / 1000);
    }

    @Override
    public void onStartTrackingTouch() {
        // Stops polling so progress updates do not move the bar while the user drags it.
        stopProgressCallback();
    }

    @Override
    public void onStopTrackingTouch(int progress) {
        if (isServiceNull()) return;
        MLog.e(TAG, "onStopTrackingTouch");
        // Same per-mille conversion as onProgressChanged, kept as a long.
        long seekPosition = getDuration() * progress / 1000;
        if (isPlaying()) { //播放中拉动进度条
            startProgressCallback();//开启进度条
            // Dragging to the very end (progress 1000 gives exactly the duration) skips to the
            // next item when one exists and otherwise does nothing, with no seek.
            if (seekPosition >= getDuration()) {
                if (mResources.hasNext()) {
                    playNext();
                }
            } else {
                mService.seekTo(seekPosition);
            }
        } else {
            // When not playing, the service seeks and then gets playPause with isUserPause false.
            mService.seekTo(seekPosition);
            mService.playPause(false);
        }
    }

    @Override
    public boolean isTargetPlaying(String targetId) {
        if (isServiceNull()) return false;
        if (!isPlaying()) return false;
        if (ObjectUtil.isNull(getCurrentPlayResource())) return false;
        // TextUtils.equals treats two nulls as equal and does not throw on a null targetId.
        return TextUtils.equals(targetId, getCurrentPlayResource().getResourceId());
    }

    public boolean isTargetUrl(String targetUrl) {
        if (isServiceNull()) return false;
        if (!isPlaying()) return false;
        if (TextUtils.isEmpty(targetUrl)) return false;
        if (ObjectUtil.isNull(getCurrentPlayResource())) return false;
        return targetUrl.equals(getCurrentPlayResource().getResourcePath());
    }

    @Override
    public boolean hasNet(Context context) {
        // With no bound service, network is reported as available; the check itself may also
        // restart the service.
        if (isServiceNull()) return true;
        return NetChangeManager.getInstance().hasNet(context);
    }

    /** ################################# 耳机事件接口 ################################# */

    @Override
    public void onClick() {
        if (isServiceNull()) return;
        if (ObjectUtil.isNull(getCurrentPlayResource())) return;
        // A single click toggles playback, and a pause from here is marked as a user pause.
        if (isPlaying()) {
            playPause(true);
        } else {
            playResume();
        }
    }

    @Override
    public void onDoubleClick() {
        if (isServiceNull()) return;
        // A double click skips forward and a triple click (below) skips back, only while audio is
        // playing.
        if (!isPlaying()) return;
        playNext();
    }

    @Override
    public void onThreeClick() {
        if (isServiceNull()) return;
        if (!isPlaying()) return;
        playPrevious();
    }

    /** ################################# 播放信息端定义 ################################# */

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    /**
     * Package-level pool lookups for the next item, the previous item and the item to follow on
     * completion.
     */
    AudioResourceBean getNext() {
        return mResources.getNext();
    }

    AudioResourceBean getPrevious() {
        return mResources.getPrevious();
    }

    AudioResourceBean autoNextWithPlayComplete() {
        return mResources.getNextWithPlayComplete();
    }

    void notifyPlayProgress() {
        if (ArrayUtil.isEmpty(mListeners)) return;
        try {
            for (AudioPlayCallbackListener listener : new ArrayList<>(mListeners)) {
                // Each listener gets the service's current progress and duration; the buffer field
                // is unused for this event and set to 0.
                _notify(listener, CALLBACK_PLAY_PROGRESS, getProgress(), getDuration(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void notifyPlayBufferPosition() {
        if (ArrayUtil.isEmpty(mListeners)) return;
        try {
            for (AudioPlayCallbackListener listener : new ArrayList<>(mListeners)) {
                // Only the buffer position is meaningful here; progress and duration go out as 0.
                _notify(listener, CALLBACK_BUFFER_POSITION, 0, 0, getBufferPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 默认不传参通知 */
    private void _notify(AudioPlayCallbackListener listener, String flag) {
        _notify(listener, flag, 0, 0, 0);
    }

    /** 参数传递通知 */
    private void _notify(AudioPlayCallbackListener listener, String flag, long progress, long duration, int bufferProgress) {
        if (ObjectUtil.isNull(listener)) return;
        // PLAY_START and PREPARED start progress polling, while PAUSE, ERROR and ALL_FINISH stop
        // it; unknown flags are ignored, and a null flag throws inside the switch, which the
        // callers' catch absorbs.
        switch (flag) {
            default:
                break;
            case CALLBACK_PLAY_START://播放开始
                startProgressCallback();//开始更新进度条
                listener.callbackAudioPlayStart();
                break;
            case CALLBACK_PLAY_PAUSE://暂停
                stopProgressCallback();//停止更新进度条
                MLog.e(TAG,"prim -->> ------------------------listener = "+listener);
                listener.callbackAudioPlayPause();
                break;
            case CALLBACK_PLAY_PROGRESS://播放进度回调
                listener.callbackAudioPlayProgress(progress, duration);
                break;
            case CALLBACK_PLAY_ERROR://播放错误
                stopProgressCallback();//停止更新进度条
                listener.callbackAudioPlayError();
                break;
            case CALLBACK_PLAY_ALL_FINISH://全部播放完毕
                stopProgressCallback();//停止更新进度条
                listener.callbackAudioPlayAllFinish();
                break;
            case CALLBACK_CURRENT_FINISH://当前播放完毕
                listener.callbackAudioCurrentFinish();
                break;
            case CALLBACK_PLAY_CHANGE://播放器切换内容
                listener.callbackAudioPlayChange();
                break;
            case CALLBACK_PREPARED:
                listener.callbackPrepared();
                startProgressCallback();
                break;
            case CALLBACK_DATA_UPDATE:
                listener.callbackAudioDataUpdate();
                break;
            case CALLBACK_GET_PLAY_URL_ERROR:
                listener.callbackGetPlayUrlError();
                break;
            case CALLBACK_BUFFER_START://缓冲开始
                listener.callbackAudioBufferStart();
                break;
            case CALLBACK_BUFFER_POSITION://缓冲位置
                listener.callbackAudioBufferPosition(bufferProgress);
                break;
            case CALLBACK_BUFFER_END://缓冲结束
                listener.callbackAudioBufferEnd();
                break;
        }
    }

    /** ################################# 播放回调管理逻辑 ################################# */

    public void startProgressCallback() {
        mHandler.startInquire();
    }

    public void stopProgressCallback() {
        mHandler.stopInquire();
    }

    private void _add(AudioPlayCallbackListener listener) {
        mListeners.add(listener);
    }

    private void _remove(AudioPlayCallbackListener listener) {
        // Compares by reference and removes every occurrence, not just the first.
        Iterator<AudioPlayCallbackListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            if (listener == iterator.next()) {
                iterator.remove();
            }
        }
    }

    /**
     * 简单的监听弱引用实现
     */
    private WeakReference<AudioPlayCallbackListener> getReference(AudioPlayCallbackListener listener) {
        return new WeakReference<>(listener);
    }

    /**
     * 从服务解绑后调用
     */
    private void recycle() {
        MLog.e(TAG, "recycle");
    }

    private boolean isServiceNull() {
        try {
            // When unbound and a context is known, the service is started again; startService is
            // asynchronous and binding comes later through bindService, so this call still reports
            // true.
            if (ObjectUtil.isNull(mService) && context != null) {
                Intent intent = new Intent(context, AudioPlayService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ObjectUtil.isNull(mService);
        }
        return ObjectUtil.isNull(mService);
    }

    public void recyclePool() {
        // Pool recycling is skipped while no service is bound.
        if (isServiceNull()) return;
        if (mResources != null)
            mResources.recyclePool();
    }

    public boolean isServiceSurvive(){
        // Checks the binding without the restart side effect of isServiceNull.
        return ObjectUtil.isNotNull(mService);
    }

    @Override
    public void goAudioPlayDetailActivity(Activity activity, Bundle bundle) {
    }
}
