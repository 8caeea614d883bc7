/*
 * Request body carrying a limit as text and an access token.
 */
package com.zalvodex.api_lib.moudel.audio;

public class RequestDailyRecommendList {
    private String limit;
    private String accessToken;

    public RequestDailyRecommendList(String limit, String token) {
        this.limit = limit;
        accessToken = token;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The setter is private, so after construction the token cannot be changed from outside the
     * class.
     */
    private void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
