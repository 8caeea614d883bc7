/*
 * Request body that carries an access token and a paging offset, both fixed at construction.
 */
package com.zalvodex.api_lib.moudel.audio;

public class RequestHotWords {
    private String accessToken;
    private int offset;

    public RequestHotWords(String accessToken, int offset) {
        this.accessToken = accessToken;
        this.offset = offset;
    }
}
