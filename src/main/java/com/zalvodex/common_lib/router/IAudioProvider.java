/*
 * Declares the audio playback service that other modules reach through the router. Callers load a
 * queue with setAudioData or the add methods, drive playback with the play methods, and watch
 * progress by registering AudioPlayCallbackListener instances. Quality is carried as a string, and
 * the four constants are the values declared for it. A detail page and a bottom player fragment
 * are also exposed.
 */
package com.zalvodex.common_lib.router;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalvodex.api_lib.moudel.audio.AudioBean;

import java.util.List;

import selteza.AudioResourceBean;
import selteza.BaseAudioBean;
import selteza.callback.AudioPlayCallbackListener;

public interface IAudioProvider<T extends BaseAudioBean> extends IProvider {

    String AUDIO_QUALITY_1 = "128";
    String AUDIO_QUALITY_2 = "192";
    String AUDIO_QUALITY_3 = "320";
    String AUDIO_QUALITY_4 = "999";

    /**
     * 跳转至播放详细页
     */
    void toAudioDetail(Context context);

    void lunchAudioService(Activity activity);

    void resetAudioService(Activity activity);

    /**
     * The overloads take a whole list, a list plus the item to start from, or one item; autoPlay
     * decides whether playback begins right away.
     */
    void setAudioData(List<T> audioBeanList, T audioBean, boolean autoPlay);

    void setAudioData(T audioBean, boolean autoPlay);

    void setAudioData(List<T> audioBeanList, boolean autoPlay);

    void rePlay(T audioBean);

    void playStart(T audioBean);

    void playStart();

    void playPause();

    void playStop();

    void playResume();

    /**
     * Returns a boolean so the caller learns whether a next item was available; playPrevious
     * follows the same form.
     */
    boolean playNext();

    boolean playPrevious();

    void setEnterDetail(boolean enterDetail);

    boolean isEnterDetail();

    void setAutoPlay(boolean autoPlay);

    boolean isAutoPlay();

    boolean isPause();

    boolean isFm();

    String getAudioQuality();

    void setAudioQuality(String quality);

    AudioResourceBean<AudioBean> getCurrentPlayResource();

    /**
     * Differs from addAudioData in placing the item right after the current one instead of
     * appending it.
     */
    void addSourceToNext(T audioBean);

    void addAudioData(T audioBean);

    void addAudioDatas(List<T> audioBeans);

    Fragment getBottomAudioFragment();

    void addAudioPlayListener(AudioPlayCallbackListener audioPlayListener);

    void removeAudioPlayListener(AudioPlayCallbackListener audioPlayListener);
}
