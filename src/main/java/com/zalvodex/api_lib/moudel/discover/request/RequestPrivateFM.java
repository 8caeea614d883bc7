/*
 * Holds the parameters of a private FM request. All three values are set once in the constructor
 * and have no getters or setters, so they stay fixed for each instance.
 */
package com.zalvodex.api_lib.moudel.discover.request;

public class RequestPrivateFM {


    private String limit;
    private boolean withPlayUrl;
    private String filterSongDurationMinute;


    public RequestPrivateFM(String limit, boolean withPlayUrl, String filterSongDurationMinute) {
        this.limit = limit;
        this.withPlayUrl = withPlayUrl;
        this.filterSongDurationMinute = filterSongDurationMinute;
    }
}
