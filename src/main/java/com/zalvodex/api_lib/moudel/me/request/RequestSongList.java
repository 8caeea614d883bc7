/*
 * Paging parameters for a song list request, fixed at construction, with no accessors.
 */
package com.zalvodex.api_lib.moudel.me.request;

public class RequestSongList {

    private int limit;
    private int offset;

    public RequestSongList(int limit, int offset) {
        this.limit = limit;
        this.offset = offset;
    }
}
