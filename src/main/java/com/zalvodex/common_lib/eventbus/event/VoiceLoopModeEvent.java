package com.zalvodex.common_lib.eventbus.event;

/** 1001 order, 1002 list loop, 1003 single loop, 1004 random. */
public class VoiceLoopModeEvent extends BaseEvent<Void> {
    public VoiceLoopModeEvent(int code) {
        super(code);
    }
}
