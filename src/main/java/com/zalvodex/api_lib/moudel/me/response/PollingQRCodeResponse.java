/*
 * Polling answer that holds a status string and a nested token bundle, all read-only. Compare the
 * status as a string, for example "803".equals(getStatus()), before calling getAccessToken(), so a
 * null token is never dereferenced.
 */
package com.zalvodex.api_lib.moudel.me.response;

/**
 * status "803" means the code was confirmed; accessToken is set only then.
 */
public class PollingQRCodeResponse {
    private String status;
    private AccessToken accessToken;

    public String getStatus() {
        return status;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * Static nested class, so instances need no outer response; its three strings are only read
     * through getters.
     */
    public static class AccessToken {
        private String accessToken;
        private String refreshToken;
        private String expireTime;//有效期 单位秒

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
