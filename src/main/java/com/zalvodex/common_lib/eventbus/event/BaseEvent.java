/*
 * Immutable event with an int code and an optional payload; the one-argument constructor leaves
 * the payload null.
 */
package com.zalvodex.common_lib.eventbus.event;

public class BaseEvent<T> {
    private final int code;
    private final T data;

    public BaseEvent(int code) {
        this(code, null);
    }

    public BaseEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
