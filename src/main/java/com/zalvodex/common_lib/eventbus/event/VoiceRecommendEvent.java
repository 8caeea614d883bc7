/*
 * Event carrying MusicParams as payload, plus reply texts for success, failure and work in
 * progress. The success texts form an array, the other two are single strings, and all are kept as
 * passed.
 */
package com.zalvodex.common_lib.eventbus.event;

import com.zalvodex.common_lib.voice.MusicParams;

public class VoiceRecommendEvent extends BaseEvent<MusicParams> {
    /**
     * The caller's array is kept, not copied, so later changes to it show here.
     */
    private final String[] ttsSuccess;
    private final String ttsFail;
    private final String ttsOngoing;

    public VoiceRecommendEvent(int code, MusicParams params, String[] ttsSuccess, String ttsFail, String ttsOngoing) {
        super(code, params);
        this.ttsSuccess = ttsSuccess;
        this.ttsFail = ttsFail;
        this.ttsOngoing = ttsOngoing;
    }

    public String[] getTtsSuccess() {
        return ttsSuccess;
    }

    public String getTtsFail() {
        return ttsFail;
    }

    public String getTtsOngoing() {
        return ttsOngoing;
    }
}
