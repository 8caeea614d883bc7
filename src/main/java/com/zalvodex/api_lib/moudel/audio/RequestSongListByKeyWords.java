/*
 * Keyword search request that fixes the access token, keyword, page size and offset at
 * construction; it has no getters or setters.
 */
package com.zalvodex.api_lib.moudel.audio;

public class RequestSongListByKeyWords {
    private String accessToken;
    private String keyword;
    private int limit;
    private int offset;

    public RequestSongListByKeyWords(String accessToken, String keyword, int limit, int offset) {
        this.accessToken = accessToken;
        this.keyword = keyword;
        this.limit = limit;
        this.offset = offset;
    }
}
