/*
 * Search request filled through setters for song name, artist name, limit and offset, all strings;
 * any field left unset stays null.
 */
package com.zalvodex.api_lib.moudel.search.request;

public class SearchResult {
    private String songName;
    private String limit;
    private String offset;
    private String artistName;

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
}
