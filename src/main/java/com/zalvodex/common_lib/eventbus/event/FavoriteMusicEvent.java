/*
 * Event whose payload is the AudioBean concerned, with the code chosen by the caller.
 */
package com.zalvodex.common_lib.eventbus.event;

import com.zalvodex.api_lib.moudel.audio.AudioBean;

/** 400: a song was liked. */
public class FavoriteMusicEvent extends BaseEvent<AudioBean> {
    public FavoriteMusicEvent(int code, AudioBean data) {
        super(code, data);
    }
}
