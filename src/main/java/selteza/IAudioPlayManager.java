/*
 * Declares the player operations and the constants shared with AudioResourcePool: four loop-mode
 * values it switches on, and string codes for player callbacks. In the pool, list mode stops after
 * the tail, list loop wraps to the head, single repeats the current item and random jumps to a
 * random other item. The pool's default mode, used until preferences hold one, is list loop.
 */
package selteza;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IAudioPlayManager<T extends BaseAudioBean> {

    String CALLBACK_PLAY_START = "0";

    String CALLBACK_PLAY_PAUSE = "1";

    String CALLBACK_PLAY_PROGRESS = "2";

    String CALLBACK_PLAY_ERROR = "3";

    String CALLBACK_PLAY_ALL_FINISH = "4";

    String CALLBACK_PLAY_CHANGE = "5";

    String CALLBACK_BUFFER_START = "6";

    String CALLBACK_BUFFER_POSITION = "7";

    String CALLBACK_BUFFER_END = "8";

    String CALLBACK_CURRENT_FINISH = "9";

    String CALLBACK_DATA_UPDATE = "10";

    String CALLBACK_PREPARED = "11";

    String CALLBACK_GET_PLAY_URL_ERROR = "13";

    /**
     * Both annotations are kept only in source and declare no members, so they carry nothing at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AudioPlayLoopMode {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AudioPlayCallback {

    }

    /**
     * 播放模式，列表播放即为列表依次播放完毕后停止
     */
    int AUDIO_LOOP_MODE_LIST = 1001 /** 播放模式 **/;
    /**
     * 播放模式，列表循环即为列表依次播放完毕后，从头开始播放
     */
    int AUDIO_LOOP_MODE_LIST_LOOP = 1002 /** 播放模式 **/;
    /**
     * 播放模式，单曲循环即为列表中的每项循环，单曲播放完毕后，播放当前一首
     */
    int AUDIO_LOOP_MODE_SINGLE = 1003 /** 播放模式 **/;

    /**
     * 播放模式，随机循环即为列表的播放次序随机
     */
    int AUDIO_RANDOM_MODE = 1004;

    long getDuration();

    long getProgress();

    /**
     * 播放指定的资源
     *
     * @param data
     */
    void playStart(T data);

    void playStart();

    void playResume();

    void playPause(boolean audioPlayByUser);

    void playStop();

    void playNext();

    void playPrevious();

    void setAutoStopWithFocusLoss(boolean autoStopWithFocusLoss);

    boolean isPlaying();

    boolean isAlreadyPlay();

    /**
     * The pool stores loop modes as plain ints, so any value outside the four constants makes its
     * play-complete step return null.
     */
    void changeLoopMode(int loopMode);

    boolean isTargetPlaying(String id);

    int getLoopMode();

    boolean hasNet(Context context);

    void stopAudioPlayWithFocus();

    int getBufferPosition();

    int onProgressChanged(int progress);

    void onStartTrackingTouch();

    void onStopTrackingTouch(int progress);

    void seekTo(int time);

    void setPlaySpeed(float targetSpeed);

    void goAudioPlayDetailActivity(Activity activity, Bundle bundle);

}
