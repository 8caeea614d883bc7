/*
 * Wraps a Tts array; getTts returns the stored array itself, not a copy.
 */
package com.zalvodex.common_lib.voice;

public class VoiceCustomJsonObj {

    private Tts[] tts;

    public Tts[] getTts() {
        return tts;
    }
}
