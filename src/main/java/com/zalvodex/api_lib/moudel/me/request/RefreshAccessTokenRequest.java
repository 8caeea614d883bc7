/*
 * Request that carries only the refresh token given to its constructor.
 */
package com.zalvodex.api_lib.moudel.me.request;

public class RefreshAccessTokenRequest {
    private String refreshToken;

    public RefreshAccessTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
