/*
 * Read-only token answer with the access token, the refresh token and their lifetime, all kept as
 * strings. Callers must parse expiresTime before doing any arithmetic with it.
 */
package com.zalvodex.api_lib.moudel.me.response;

/**
 * expiresTime is the access token lifetime in seconds.
 */
public class LoginAnonymResponse {
    private String accessToken;
    private String refreshToken;
    private String expiresTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpiresTime() {
        return expiresTime;
    }
}
