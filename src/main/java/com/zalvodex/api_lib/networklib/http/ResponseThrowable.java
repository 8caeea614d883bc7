package com.zalvodex.api_lib.networklib.http;

/**
 * A failed request. code: the HTTP status (401 = access token expired, 404 = not found), or
 * 408 timeout, 1002 no connection, 1006 other network error, 1001 unreadable answer, 1000 other.
 */
public class ResponseThrowable extends Exception {
    private final int code;

    public ResponseThrowable(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
