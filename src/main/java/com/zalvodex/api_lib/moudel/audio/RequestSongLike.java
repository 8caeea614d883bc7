/*
 * Public-field request pairing a song id with a boxed, nullable like flag.
 */
package com.zalvodex.api_lib.moudel.audio;

public class RequestSongLike {
    public String songId;
    public Boolean isLike;

    public RequestSongLike(String id, Boolean like) {
        songId = id;
        isLike = like;
    }
}
