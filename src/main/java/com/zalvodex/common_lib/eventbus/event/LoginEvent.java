package com.zalvodex.common_lib.eventbus.event;

/** 102 QR login done, 103 logged in, 104 login failed, 105 login asked, 106, 107 login status notify. */
public class LoginEvent<T> extends BaseEvent<T> {
    public LoginEvent(int code) {
        super(code);
    }
}
