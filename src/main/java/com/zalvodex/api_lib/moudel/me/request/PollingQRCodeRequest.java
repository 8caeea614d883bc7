/*
 * Request with a single key, set after construction and null until then.
 */
package com.zalvodex.api_lib.moudel.me.request;

public class PollingQRCodeRequest {
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
