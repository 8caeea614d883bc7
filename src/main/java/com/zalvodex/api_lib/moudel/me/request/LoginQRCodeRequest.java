/*
 * Request filled through setters with a type and an expired key; each stays null until it is set.
 */
package com.zalvodex.api_lib.moudel.me.request;

public class LoginQRCodeRequest {
    private String type;
    private String expiredKey;

    public void setType(String type) {
        this.type = type;
    }

    public void setExpiredKey(String expiredKey) {
        this.expiredKey = expiredKey;
    }
}
