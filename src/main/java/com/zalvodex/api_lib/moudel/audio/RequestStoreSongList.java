/*
 * Request that pairs an access token with a song list id, both fixed at construction.
 */
package com.zalvodex.api_lib.moudel.audio;

public class RequestStoreSongList {
    private String accessToken;
    private String songListId;

    public RequestStoreSongList(String accessToken, String songListId) {
        this.accessToken = accessToken;
        this.songListId = songListId;
    }
}
