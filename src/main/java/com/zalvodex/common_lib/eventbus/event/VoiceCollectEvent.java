/*
 * Event with a code and two reply texts, an array and a single string, stored as given. It has no
 * payload.
 */
package com.zalvodex.common_lib.eventbus.event;

/** Code 0 uncollect, 1 collect. */
public class VoiceCollectEvent extends BaseEvent<Void> {
    private final String[] tts100;
    private final String tts101;

    public VoiceCollectEvent(int code, String[] tts100, String tts101) {
        super(code);
        this.tts100 = tts100;
        this.tts101 = tts101;
    }

    public String[] getTts100() {
        return tts100;
    }

    public String getTts101() {
        return tts101;
    }
}
