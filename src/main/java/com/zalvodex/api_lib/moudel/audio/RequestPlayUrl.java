/*
 * Public-field request pairing a song id with a bitrate level.
 */
package com.zalvodex.api_lib.moudel.audio;

public class RequestPlayUrl {
    public String songId;
    public String bitrate;

    public RequestPlayUrl(String id, String level) {
        songId = id;
        bitrate = level;
    }
}
