/*
 * An Android foreground service that plays audio resources chosen by the AudioPlayManager
 * singleton through IjkMediaPlayer instances drawn from a small pool. Control enters through the
 * package-private play methods, runs through adjustNet, play and realPlay, and then the player's
 * prepared, info, buffering, completion and error listeners drive the next steps, with every state
 * change reported back to the manager through notifyPlayState. Audio focus is requested before
 * playback starts, and the focus callback resumes, pauses, stops or lowers the volume. Each fresh
 * start swaps players: the old one goes to a recycle queue, and a pool thread resets it and
 * returns it to the available queue, with both queues guarded by mAvailableLocker.
 */
package selteza;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.quavorio.audio.service.AudioModeManager;
import com.zalvodex.haman_lib.HamanAPIManager;
import com.zalvodex.lib_player.R;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import selteza.callback.AudioFocusStateCallback;
import selteza.callback.OnBeforeEachListener;
import selteza.callback.OnBeforeNext;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AudioPlayService extends Service {

    /***服务名**/
    public static final String SERVICE_NAME = "com.zalvodex.arcfox_music";
    /**
     * The same id is used by startForeground in onCreate and onStartCommand and by
     * cancelNotification in onDestroy, so all three refer to one notification.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 37119809;
    private static final String CHANNEL_ID = "com.zalvodex.arcfox_music";
    private static final String CHANNEL_NAME = "网易云音乐";
    private static final String TAG = "AudioPlayService";
    /**
     * Sizes the recycle thread pool and caps the pool: findAvailableMediaPlayer creates a player
     * while the available and recycle queues together hold fewer than this many, or when the
     * available queue is empty.
     */
    private static final int MEDIA_PLAYER_NUM = 2;
    private NotificationHelper notificationHelper;

    /*** 用于播放的播放器**/
    private IjkMediaPlayer plMediaPlayer;
    /*** 用于处理线程池**/
    private ExecutorService mExecutorService = Executors.newScheduledThreadPool(MEDIA_PLAYER_NUM);

    /*** 用于播放的mediaPlayer池**/
    private Queue<IjkMediaPlayer> mMediaPlayerQueue = new ArrayDeque<>();

    /** 撤销播放器资源的缓存池 **/
    private Queue<IjkMediaPlayer> mRecycleQueue = new ArrayDeque<>();

    /*** 线程锁**/
    private final Object mAvailableLocker = new Object();

    /*** 当前播放的音频**/
    private AudioResourceBean mCurrentPlayBean;

    /*** 失去焦点时是否自动停止标志位**/
    private boolean isAutoStopWithFocusLoss = true;

    /*** 是否已经播放**/
    private boolean isAlreadyPlay = false;

    /*** 是否暂停标志**/
    private boolean isPause = false;

    /*** 是否是用户主动暂停标志**/
    private boolean isUserPause = false;

    /**
     * Clamped buffer percent reported to the manager; see onBufferingUpdate.
     */
    private int mBufferPosition = 0;
    /**
     * Raw percent exactly as the player reported it.
     */
    private int mRealBufferPosition = 0;
    /*** 服务绑定**/
    private LocalBinder mBinder = new LocalBinder();
    /**
     * One-shot flag set by playSelect and cleared by changeData once the selection is being
     * played.
     */
    private boolean select = false;

    /*** 系统音频焦点回调**/
    private AudioFocusStateCallback audioFocusStateCallback;
    private AudioManager audioManager;
    private AudioModeManager audioModeManager;

    /**
     * Set when playNext is refused audio focus.
     */
    private boolean isWaitPlayNext = false;

    /**
     * Built lazily once in requestAudioFocus and reused for the focus request.
     */
    private AudioAttributes mAudioAttributes;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same LocalBinder, which hands the client this service instance
        // directly.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioModeManager = new AudioModeManager(getApplicationContext());
        notificationHelper = new NotificationHelper(this);
        Notification notification = notificationHelper.createNotification(this,
                FOREGROUND_NOTIFICATION_ID, SERVICE_NAME, CHANNEL_NAME, R.drawable.notification_icon);
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);

        MLog.e(TAG, "onCreate");
        // audioManager must be set before registerMediaButtonEvent, which returns early while it
        // is null.
        initVariable();
        bindManager();
        initFocusCallback();
        // mComponentName must exist before registerMediaButtonEvent, which also returns early
        // while it is null.
        mComponentName = new ComponentName(this, MediaButtonReceiver.class);
        registerMediaButtonEvent();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns without posting the notification again.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // The foreground notification is posted again on every non-null start command.
        Notification notification = notificationHelper.createNotification(this,
                FOREGROUND_NOTIFICATION_ID, SERVICE_NAME, CHANNEL_NAME, R.drawable.notification_icon);
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop runs first so the player stops, focus is abandoned and ALL_FINISH is reported
        // before the manager is unbound and the players are released.
        stop(true);
        unregisterMediaButtonEvent();
        unBindManager();
        release();
        notificationHelper.cancelNotification(FOREGROUND_NOTIFICATION_ID);
        stopForeground(true);
    }

    /**
     * 方法：   初始化变量
     */
    private void initVariable() {
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * 方法：   绑定控制器
     */
    private void bindManager() {
        AudioPlayManager.getInstance().bindService(this);
    }

    /**
     * 方法：   释放控制器
     */
    private void unBindManager() {
        AudioPlayManager.getInstance().unBindService();
    }

    /**
     * 方法：   初始化播放器和播放配置
     */
    private void initPlayer() {
        // Preparing here only swaps in a pooled player; the data source is set later in realPlay.
        prepare();
    }

    /**
     * 方法：   prepare播放
     */
    private void prepare() {
        // Failures are only printed; findAvailableMediaPlayer also catches its own exceptions.
        try {
            //创建播放器
            findAvailableMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法：   释放资源
     */
    private void release() {
        // The pool queues and the executor are only torn down inside this branch, that is, when a
        // current player exists.
        if (plMediaPlayer != null) {
            plMediaPlayer.stop();
            // Listeners are cleared before release so the released player cannot call back into
            // the service.
            plMediaPlayer.setOnErrorListener(null);
            plMediaPlayer.setOnPreparedListener(null);
            plMediaPlayer.setOnInfoListener(null);
            plMediaPlayer.setOnBufferingUpdateListener(null);
            plMediaPlayer.setOnCompletionListener(null);
            plMediaPlayer.release();
            plMediaPlayer = null;

            // The pooled players are released too, under the lock the recycle task takes.
            synchronized (mAvailableLocker) {
                for (IjkMediaPlayer player : mMediaPlayerQueue) player.release();
                for (IjkMediaPlayer player : mRecycleQueue) player.release();
                mMediaPlayerQueue.clear();
                mRecycleQueue.clear();
            }
            // shutdown lets already queued recycle tasks run but accepts no new ones; those tasks
            // then find the recycle queue empty and return.
            mExecutorService.shutdown();
        }
        // The audio mode manager is released only if it is connected.
        if (audioModeManager.isServiceConnected()) {
            audioModeManager.release();
        }
    }

    /**
     * 方法：   播放错误监听
     */
    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Reports the error, tells the after-each listener the track ended with "exception",
            // shows a toast, and pauses without marking it as a user pause.
            Log.i("zhangsan", "播放器失败了.......");
            notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_ERROR);
            if (AudioPlayManager.getInstance().getAfterEachListener() != null) {
                AudioPlayManager.getInstance().getAfterEachListener().onAfter(mCurrentPlayBean, "exception");
            }
            if (hasNet()) {
                // A toast is shown only when MediaErrorMessage has text for this what code.
                if (!TextUtils.isEmpty(MediaErrorMessage.getErrorMessage(what))) {
                    ToastUtils.showToast(MediaErrorMessage.getErrorMessage(what));
                }
                playPause(false);
            } else {
                ToastUtils.showToast("当前网络不可用,请检查你的网络设置");
                playPause(false);
            }
            // Returning true reports the error as handled to the player.
            return true;
        }
    };

    /**
     * 方法：   播放准备监听
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            MLog.e(TAG, "-->> onPrepared <<-- preparedTime:");
            // Marks the current player as prepared, which adjustNet and resume require before they
            // will restart it in place.
            isAlreadyPlay = true;
            try {
                // Playback starts only with focus granted; otherwise the track is left paused as a
                // non-user pause.
                if (requestAudioFocus()) {
                    MLog.e(TAG, "-->> onPrepared <<-- requestAudioFocus");
                    plMediaPlayer.start();
                    MLog.e(TAG, "onPrepared   plMediaPlayer = " + plMediaPlayer);

                    isPause = false;
                    notifyPlayState(IAudioPlayManager.CALLBACK_PREPARED);
                } else {
                    playPause(false);
                    MLog.e(TAG, "-->> onPrepared <<-- error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 方法：   播放缓冲监听
     */
    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Code 701 sends CALLBACK_BUFFER_START, 702 sends CALLBACK_BUFFER_END, and 10002 sends
            // CALLBACK_PLAY_START only if focus is granted.
            if (what == 701) {
                notifyPlayState(IAudioPlayManager.CALLBACK_BUFFER_START);
            } else if (what == 702) {
                notifyPlayState(IAudioPlayManager.CALLBACK_BUFFER_END);
            } else if (what == 10002) {
                MLog.e(TAG, "-->> OnInfoListener <<-- onInfo");
                if (requestAudioFocus()) {
                    notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_START);
                }
            }
            return false;
        }
    };

    /**
     * 方法：   播放缓冲监听
     */
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            mRealBufferPosition = percent;
            mBufferPosition = percent;

            // The raw percent is kept in mRealBufferPosition. The reported value is clamped, and
            // 95 or more counts as full: 96 reports 100 and also sends CALLBACK_BUFFER_END, -1
            // reports 0, and 50 stays 50.
            if (mBufferPosition <= 0) {
                mBufferPosition = 0;
            } else if (mBufferPosition >= 95) {
                mBufferPosition = 100;
            }
            notifyPlayState(IAudioPlayManager.CALLBACK_BUFFER_POSITION);
            if (mBufferPosition == 100) {
                notifyPlayState(IAudioPlayManager.CALLBACK_BUFFER_END);
            }
        }
    };

    /**
     * 方法：   播放完成
     */
    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // FINISH is reported before autoNextWithPlayComplete changes the current track.
            notifyPlayState(IAudioPlayManager.CALLBACK_CURRENT_FINISH);
            autoNextWithPlayComplete();
        }
    };

    /**
     * Builds the listener that requestAudioFocus registers and abandonAudioFocus removes.
     */
    private void initFocusCallback() {
        audioFocusStateCallback = new AudioFocusStateCallback() {
            @Override
            public void onSuccess() {
                if (ObjectUtil.isNull(plMediaPlayer)) {
                    return;
                }
                MLog.e(TAG, "onSuccess 声音焦点获取成功  " + "isUserPause:   " + isUserPause + " isPlayChangeSongRequestAudioFocus:" + isPlayChangeSongRequestAudioFocus);
                // A prepared track that the user did not pause gets full volume back and resumes;
                // otherwise realPlay is retried only if the last realPlay could not start.
                if (isAlreadyPlay() && !isUserPause) {
                    plMediaPlayer.setVolume(1f, 1f);
                    resume();
                } else {
                    if (!isPlayChangeSongRequestAudioFocus) {
                        realPlay();
                    }
                }
            }

            @Override
            public void onNeedStop() {
                MLog.e(TAG, "onNeedStop");
                if (isAutoStopWithFocusLoss()) {
                    MLog.e(TAG, isAutoStopWithFocusLoss() + "");
                    // The existing isUserPause is passed on, so a pause the user made stays marked
                    // as the user's.
                    playPause(isUserPause);
                    if (AudioPlayManager.getInstance().getAfterEachListener() != null) {
                        AudioPlayManager.getInstance().getAfterEachListener().onAfter(mCurrentPlayBean, "interrupt");
                    }
                }
            }

            @Override
            public void onNeedPause() {
                MLog.e(TAG, "onNeedPause isPlaying = " + isPlaying());
                MLog.e(TAG, "onNeedPause  plMediaPlayer = " + plMediaPlayer);
                // Nothing happens unless the player is actually playing.
                if (isPlaying()) {
                    playPause(isUserPause);
                }
            }

            @Override
            public void onNeedDownVulum() {
                MLog.e(TAG, "onNeedDownVulum");
                if (ObjectUtil.isNull(plMediaPlayer)) {
                    return;
                }
                // Lowers the volume to 10%; only the resume branch of onSuccess, resume and
                // playResume raise it back to full.
                plMediaPlayer.setVolume(0.1f, 0.1f);
            }
        };
    }

    /**
     * realPlay sets this to true when it sets a source and to false when it had no player or no
     * focus, so a later focus grant knows to call realPlay again.
     */
    private boolean isPlayChangeSongRequestAudioFocus = true;
    /**
     * Built once on API 26 and above and reused, so abandonAudioFocusRequest releases the same
     * request that was granted.
     */
    private AudioFocusRequest mFocusRequest;

    private void registerMediaButtonEvent() {
        if (ObjectUtil.isNull(audioManager)) {
            return;
        }
        if (ObjectUtil.isNull(mComponentName)) {
            return;
        }
        audioManager.registerMediaButtonEventReceiver(mComponentName);
    }

    private ComponentName mComponentName;

    private void unregisterMediaButtonEvent() {
        if (ObjectUtil.isNull(audioManager)) {
            return;
        }
        if (ObjectUtil.isNull(mComponentName)) {
            return;
        }
        audioManager.unregisterMediaButtonEventReceiver(mComponentName);
    }

    /**
     * Plays whatever resource the manager currently holds.
     */
    void playCurrent() {
        adjustNet();
    }

    void playSelect() {
        // The flag must be set before adjustNet so that realPlay's changeData sends one
        // PLAY_CHANGE.
        select = true;
        adjustNet();
    }

    /**
     * 方法：   播放
     */
    void playResume() {
        MLog.e(TAG, "prim -->> service playResume");
        Log.i("AudioPlayService", "============playResume=======333333=====>");
        // The log call itself invokes requestAudioFocus, so focus is requested here as well as in
        // the check below.
        Log.i("AudioPlayService", "============playResume=======4444444=====>" + requestAudioFocus());
        // Without focus the call does nothing.
        if (requestAudioFocus()) {
            Log.i("AudioPlayService", "============playResume=======5555555=====>");
            resume();
            return;
        }
    }

    /**
     * 方法：   暂停
     */
    void playPause(boolean isUserPause) {
        MLog.e(TAG, "prim -->> service playPause");
        pause(isUserPause);
    }

    /**
     * 方法：   停止
     */
    void playStop() {
        MLog.e(TAG, "prim -->> service playStop");
        stop(true);
    }

    /**
     * 方法：   下一首
     */
    void playNext() {
        // Needs focus before moving on; touchType "1" marks the change as user initiated.
        if (requestAudioFocus()) {
            isPause = false;
            touchType = "1";
            AudioResourceBean bean = AudioPlayManager.getInstance().getNext();
            MLog.e(TAG, "prim -->> service playNext bean = " + bean);
            // reported before adjustNet resets mCurrentPlayBean
            if (AudioPlayManager.getInstance().getAfterEachListener() != null) {
                AudioPlayManager.getInstance().getAfterEachListener().onAfter(mCurrentPlayBean, "ui");
            }

            if (ObjectUtil.isNull(bean)) {
                // With no next resource, playback stops with isTouch false, so no statistics are
                // recorded for the old track.
                stop(false);
            } else {
                notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_CHANGE);
                adjustNet();
            }
        } else {
            // A refused request changes nothing except this flag.
            isWaitPlayNext = true;
        }
    }

    /**
     * Holds "1" after user-driven track changes or a resume, and "0" after an automatic advance on
     * completion.
     */
    private String touchType = "0";

    /**
     * 方法：   上一首
     */
    void playPrevious() {
        // Works like playNext, but a refused focus request sets no waiting flag.
        if (requestAudioFocus()) {
            isPause = false;
            touchType = "1";
            AudioResourceBean bean = AudioPlayManager.getInstance().getPrevious();
            // reported before adjustNet resets mCurrentPlayBean
            if (AudioPlayManager.getInstance().getAfterEachListener() != null) {
                AudioPlayManager.getInstance().getAfterEachListener().onAfter(mCurrentPlayBean, "ui");
            }
            if (ObjectUtil.isNull(bean)) {
                stop(false);
            } else {
                notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_CHANGE);
                adjustNet();
            }
        }
    }

    /**
     * 方法：   播放完成自动播放下一首
     */
    void autoNextWithPlayComplete() {
        // Cleared first so that adjustNet cannot take its resume-in-place branch for the finished
        // track; eventAudio runs while mCurrentPlayBean still names it.
        isAlreadyPlay = false;
        eventAudio();
        touchType = "0";
        isPause = false;
        // The manager chooses the next resource, and returns null when playback should end.
        AudioResourceBean bean = AudioPlayManager.getInstance().autoNextWithPlayComplete();

        if (ObjectUtil.isNull(bean)) {
            stop(false);
        } else {
            String resourcePath = bean.getResourcePath();
            if (AudioPlayManager.getInstance().getAfterEachListener() != null) {
                AudioPlayManager.getInstance().getAfterEachListener().onAfter(mCurrentPlayBean, "playend");
            }
            MLog.e(TAG, "prim -->> playUrl -->> " + resourcePath);
            // Every next-track fetch notifies CALLBACK_PLAY_CHANGE except in single loop mode.
            if (AudioPlayManager.getInstance().getNoSaveLoopMode() != IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE) {
                notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_CHANGE);
            }
            adjustNet();
        }
    }

    void seekTo(long progress) {
        // Needs a player to exist, which first happens once adjustNet has started a track.
        plMediaPlayer.seekTo(progress);
    }

    boolean isPlaying() {
        return plMediaPlayer != null && plMediaPlayer.isPlaying();
    }

    boolean isPause() {
        return isPause;
    }

    boolean isAlreadyPlay() {
        return isAlreadyPlay;
    }

    /**
     * Position in the player's units; returns 0 when there is no player.
     */
    long getProgress() {
        if (plMediaPlayer != null) {
            return plMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    long getDuration() {
        if (plMediaPlayer != null) {
            return plMediaPlayer.getDuration();
        }
        return 0;
    }

    int getRealBufferPosition() {
        return mRealBufferPosition;
    }

    int getBufferPosition() {
        return mBufferPosition;
    }

    /**
     * On API 26 and above nothing is abandoned unless a focus request was built; the manager's
     * auto-stop flag is reset to true in both cases.
     */
    void abandonAudioFocus() {
        //释放焦点
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(mFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(audioFocusStateCallback);
        }
        AudioPlayManager.getInstance().setAutoStopWithFocusLoss(true);
    }

    void setAutoStopWithFocusLoss(boolean autoStopWithFocusLoss) {
        this.isAutoStopWithFocusLoss = autoStopWithFocusLoss;
    }

    AudioResourceBean getCurrentPlayingResource() {
        return mCurrentPlayBean;
    }

    /** Whether the player holds the source of the manager's current resource (a paused track may be stale). */
    private boolean isCurrentSource() {
        // Compares resource paths without throwing on null: a service bean on path A with the
        // manager's current resource also on A gives true, while a null bean or a null path on
        // either side gives false.
        return mCurrentPlayBean != null && mCurrentPlayBean.getResourcePath() != null && getCurrentResource() != null &&
                mCurrentPlayBean.getResourcePath().equals(getCurrentResource().getResourcePath());
    }

    /**
     * Example: paused on a prepared track A, with the manager still on A, hasNext true and focus
     * granted, A resumes. If the manager has moved to B, the state is reset, a pooled player is
     * swapped in, and B is played.
     */
    private void adjustNet() {
        boolean isSameSource = isCurrentSource();
        // A prepared track paused on the same source resumes in place; anything else starts afresh.
        if (isPause() && isAlreadyPlay && isSameSource && AudioPlayManager.getInstance().hasNext() && requestAudioFocus()) {
            resume();
        } else {
            // resetPlayStatus clears mCurrentPlayBean, and realPlay sets it again from the
            // manager.
            resetPlayStatus();
            initPlayer();
            play();
        }

        Log.e(TAG, "adjustNet: " + select);
    }

    /**
     * This is a one-shot flag set by playSelect, so CALLBACK_PLAY_CHANGE is sent once for that selection.
     */
    private void changeData() {
        if (select) {
            select = false;
            notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_CHANGE);
        }
    }

    /**
     * 方法    是否有网络
     */
    private boolean hasNet() {
        return AudioPlayManager.getInstance().hasNet(getApplicationContext());
    }

    /**
     * 方法：   播放
     */
    private void play() {
        // A before-each listener can veto the track: realPlay runs only when it calls next(true),
        // and nothing plays if it never calls next.
        OnBeforeEachListener beforeEachListener = AudioPlayManager.getInstance().getBeforeEachListener();
        if (beforeEachListener != null) {
            beforeEachListener.onBefore(new OnBeforeNext() {
                @Override
                public void next(boolean isPlay) {
                    MLog.e(TAG, "--------------------onBefore----------------isPlay = " + isPlay);
                    if (isPlay) {
                        realPlay();
                    }
                }
            });
        } else {
            realPlay();
        }
    }

    private void realPlay() {
        // With no current resource in the manager, nothing changes and no state is reported.
        if (isCurrentPoolResourceNull()) {
            MLog.e(TAG, "prim -->> isCurrentPoolResourceNull");
            return;
        }
        setActive(true);
        // The bean is always taken from the manager, so the service follows the manager's choice.
        mCurrentPlayBean = getCurrentResource();
        String currentResourcePlayPath = getCurrentResourcePlayPath();
        // When the current player is already playing this same path, the call returns without
        // restarting it.
        if (isPlaying() && TextUtils.equals(tryGetLocalDownloadPath(plMediaPlayer.getDataSource()), currentResourcePlayPath)) {
            return;
        }

        if (!TextUtils.isEmpty(currentResourcePlayPath)) {
            try {
                changeData();
                MLog.e(TAG, "-->> resourcePath:" + currentResourcePlayPath);
                // Without a player or without focus, the URL error is reported and the flag is
                // cleared, so a later focus grant in onSuccess calls realPlay again.
                if (plMediaPlayer != null && requestAudioFocus()) {
                    isPlayChangeSongRequestAudioFocus = true;
                    plMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
                    plMediaPlayer.setDataSource(currentResourcePlayPath);
                    // prepareAsync returns at once; onPreparedListener starts playback when the
                    // source is ready.
                    plMediaPlayer.prepareAsync();
                } else {
                    isPlayChangeSongRequestAudioFocus = false;
                    notifyPlayState(IAudioPlayManager.CALLBACK_GET_PLAY_URL_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty play path stops playback through the manager.
            AudioPlayManager.getInstance().playStop();
        }
    }


    /**
     * 方法：   播放
     */
    private void resume() {
        MLog.e(TAG, "service stop : getDataSource :" + (plMediaPlayer == null ? null : plMediaPlayer.getDataSource()));
        setActive(true);

        // The player restarts directly only if it was paused after being prepared on the current
        // resource and focus is granted. In every other case the manager restarts playback.
        if (isPause() && isAlreadyPlay && isCurrentSource() && requestAudioFocus()) {
            isPause = false;
            isUserPause = false;
            // Marks the resume as user initiated.
            touchType = "1";

            try {
                if (plMediaPlayer != null) {

                    plMediaPlayer.setVolume(1f, 1f);
                    plMediaPlayer.start();
                    notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_START);
                    if (AudioPlayManager.getInstance().getBeforeEachListener() != null) {
                        AudioPlayManager.getInstance().getBeforeEachListener().onResume();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            // Any other case leaves restarting to the manager.
            AudioPlayManager.getInstance().playStart();
        }
    }

    /**
     * 方法：   暂停
     */
    private void pause(boolean isUserPause) {
        MLog.e(TAG, "prim -->> service pause  " + isUserPause);
        // The flags are set and PAUSE is reported even when there is no player.
        isPause = true;
        this.isUserPause = isUserPause;
        if (plMediaPlayer != null) {
            Log.e(TAG, "plMediaPlayer  pause = " + plMediaPlayer);
            plMediaPlayer.pause();
        }
        setActive(false);
        // Statistics are recorded while mCurrentPlayBean still names the paused track.
        eventAudio();
        notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_PAUSE);
    }

    /**
     * 方法：   停止
     */
    private void stop(boolean isTouch) {
        // isTouch decides whether statistics are recorded for the stopped track; ALL_FINISH is
        // always reported.
        if (isTouch) {
            eventAudio();
        }
        if (plMediaPlayer != null) {
            plMediaPlayer.stop();
            // Focus is abandoned only when a player exists.
            abandonAudioFocus();
        }
        setActive(false);
        resetPlayStatus();
        notifyPlayState(IAudioPlayManager.CALLBACK_PLAY_ALL_FINISH);
    }

    /**
     * Clears every playback flag and the current bean, so the next adjustNet cannot resume in
     * place.
     */
    private void resetPlayStatus() {
        isAlreadyPlay = false;
        isPause = false;
        isUserPause = false;
        mCurrentPlayBean = null;
    }

    public void setPlaySpeed(float speed) {
        if (plMediaPlayer != null) {
            plMediaPlayer.setSpeed(speed);
        }
    }

    public void setActive(boolean active) {
    }

    /**
     * Lets a client in the same process call the service's package-private methods directly.
     */
    public class LocalBinder extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }

    private boolean isAutoStopWithFocusLoss() {
        return isAutoStopWithFocusLoss;
    }

    /**
     * Requires mCurrentPlayBean to be non-null; realPlay sets it just before calling this.
     */
    private String getCurrentResourcePlayPath() {
        return tryGetLocalDownloadPath(mCurrentPlayBean.getResourcePath());
    }

    /**
     * Returns the path unchanged.
     */
    private String tryGetLocalDownloadPath(String resourcePath) {
        return resourcePath;
    }

    /**
     * Rebuilds the focus callback if it is missing, then asks for full focus, through a single
     * cached request on API 26 and above and through the stream-based call below that.
     */
    private boolean requestAudioFocus() {
        if (ObjectUtil.isNull(audioFocusStateCallback)) {
            initFocusCallback();
        }
        // -1 only holds until one of the two branches overwrites it.
        int code = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest == null) {
                if (mAudioAttributes == null) {
                    mAudioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                }
                // setWillPauseWhenDucked(true) means the system does not lower the volume itself,
                // so ducking is left to the focus listener.
                AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(mAudioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(audioFocusStateCallback);
                mFocusRequest = builder.build();
            }
            code = audioManager.requestAudioFocus(mFocusRequest);
        } else {
            code = audioManager.requestAudioFocus(audioFocusStateCallback
                    , AudioManager.STREAM_MUSIC
                    , AudioManager.AUDIOFOCUS_GAIN);
        }
        // On a grant, the source status is also reported to the audio mode manager while it is
        // connected.
        if (code == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (audioModeManager.isServiceConnected()) {
                audioModeManager.notifySourceStatus(SERVICE_NAME, HamanAPIManager.getInstance().getDeviceID(), -1, true);
            }
        }
        return code == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void notifyPlayState(String code) {
        // CALLBACK_BUFFER_POSITION goes to the buffer position callback; every other code goes to
        // the play-state callback.
        if (TextUtils.equals(code, IAudioPlayManager.CALLBACK_BUFFER_POSITION)) {
            // Only the buffer-position code is routed to notifyPlayBufferPosition; all other codes
            // go to notifyPlayCallback.
            AudioPlayManager.getInstance().notifyPlayBufferPosition();
        } else {
            AudioPlayManager.getInstance().notifyPlayCallback(code);
        }
    }

    private boolean isCurrentPoolResourceNull() {
        // True when the manager has no current resource.
        return ObjectUtil.isNull(getCurrentResource());
    }

    public AudioResourceBean getCurrentResource() {
        return AudioPlayManager.getInstance().getCurrentPlayResource();
    }

    /**
     * 方法：   埋点
     */
    private void eventAudio() {

        // Statistics are recorded only when a bean is set.
        if (mCurrentPlayBean != null) {
            statisticsPlay();
        }
    }

    private void statisticsPlay() {

    }

    /**
     * 方法：   获取当前播放的时长
     */
    private int obtainCurPlayTime() {
        // Converts milliseconds to whole seconds, truncating: 125900 gives 125, and 0 or a
        // negative value gives 0. Needs a non-null player.
        long position = plMediaPlayer.getCurrentPosition();

        if (position == 0) {
            return 0;
        }

        int time = (int) (position / 1000);
        if (time < 0) {
            return 0;
        } else {
            return time;
        }
    }

    /**
     * 方法：   获取总时长
     */
    private int obtainTotalTime() {
        // Same conversion for the duration: 240500 ms gives 240.
        long duration = plMediaPlayer.getDuration();

        if (duration == 0) {
            return 0;
        }

        int time = (int) (duration / 1000);
        if (time < 0) {
            return 0;
        } else {
            return time;
        }
    }

    /**
     * 方法：   创建mediaplayer
     */
    private void findAvailableMediaPlayer() {
        // Trace with both queues empty: the first call creates A and takes it. The second call
        // creates B, moves A to the recycle queue and takes B, and a pool task resets A and
        // returns it. The third call creates C, because the count is 1 (only A is queued), moves B
        // to the recycle queue and takes A. Later calls reuse players because the count reaches
        // MEDIA_PLAYER_NUM.
        try {
            if (currentPlayerNumLegal() || mMediaPlayerQueue.isEmpty()) {
                MLog.i("create a new media player "
                        + "available size: " + mMediaPlayerQueue.size()
                        + " recycle size: " + mRecycleQueue.size());
                IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnErrorListener(onErrorListener);
                mediaPlayer.setOnPreparedListener(onPreparedListener);
                mediaPlayer.setOnInfoListener(onInfoListener);
                mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
                // A partial wake lock keeps the CPU running during playback while the screen is
                // off.
                mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(onCompletionListener);
                // The new player goes to the back of the available queue; the poll below may take
                // an older one first.
                queueAvailableMediaPlayer(mediaPlayer);
            }
            // 当前播放器回收到回收池
            if (plMediaPlayer != null) {
                synchronized (mAvailableLocker) {
                    // The outgoing player still holds its source and listeners, so it must be
                    // reset before it is reused.
                    mRecycleQueue.add(plMediaPlayer);
                }
            }

            MLog.i("availble media player size: " + mMediaPlayerQueue.size());
            synchronized (mAvailableLocker) {
                // FIFO order: the oldest available player becomes the current one.
                plMediaPlayer = mMediaPlayerQueue.poll();
            }

            if (mRecycleQueue.size() > 0) {
                // 回收旧播放器
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        IjkMediaPlayer mediaPlayer;
                        synchronized (mAvailableLocker) {
                            mediaPlayer = mRecycleQueue.poll();
                        }
                        // The service's release may have emptied the queue before this task ran.
                        if (mediaPlayer == null) return;
                        MLog.i("media player reset... ");
                        // Runs on the pool thread; reset returns the player to the idle state so
                        // it can take a new data source.
                        mediaPlayer.reset();
                        MLog.i("media player reset done... ");
                        queueAvailableMediaPlayer(mediaPlayer);
                    }
                });

            }

        } catch (Exception e) {
            MLog.e("media player error: " + e.getMessage());
        }
    }

    /**
     * 方法：   mediaplayer循环可用管理状态
     */
    private boolean currentPlayerNumLegal() {
        // Counts only queued players, not the one held in plMediaPlayer.
        synchronized (mAvailableLocker) {
            return MEDIA_PLAYER_NUM
                    > mMediaPlayerQueue.size() + mRecycleQueue.size();
        }
    }

    /**
     * 方法：   管理mediaplayer空闲池
     */
    private void queueAvailableMediaPlayer(IjkMediaPlayer mp) {
        // Also called from the recycle task on the pool thread, hence the lock.
        synchronized (mAvailableLocker) {
            mMediaPlayerQueue.add(mp);
            MLog.i("media player size: " + mMediaPlayerQueue.size());
        }
    }
}
