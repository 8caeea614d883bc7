/*
 * Response that holds one token string, which can only be read.
 */
package com.zalvodex.api_lib.moudel.me.response;

public class CpspTokenResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
