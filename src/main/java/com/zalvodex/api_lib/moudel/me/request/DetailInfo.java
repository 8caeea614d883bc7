/*
 * Serializable, read-only pair of an expire time and a type, both kept as strings.
 */
package com.zalvodex.api_lib.moudel.me.request;

import java.io.Serializable;

public class DetailInfo implements Serializable {
    private String expireTime;
    private String type;

    public String getExpireTime() {
        return expireTime;
    }

    public String getType() {
        return type;
    }
}
