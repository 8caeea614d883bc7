/*
 * Paging request with limit and offset kept as strings; the playlist id is optional and set after
 * construction.
 */
package com.zalvodex.api_lib.moudel.audio;

public class RequestSongList {
    private String limit;
    private String offset;
    private String playlistId;

    public RequestSongList(String limit, String offset) {
        this.limit = limit;
        this.offset = offset;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
}
