package com.zalvodex.common_lib.eventbus.event;

/** 108: token expired or logged out. */
public class AccessTokenExpirationEvent<T> extends BaseEvent<T> {
    public AccessTokenExpirationEvent(int code) {
        super(code);
    }
}
