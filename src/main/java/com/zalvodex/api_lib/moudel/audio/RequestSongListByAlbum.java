/*
 * Request body naming an album and carrying an access token.
 */
package com.zalvodex.api_lib.moudel.audio;

public class RequestSongListByAlbum {
    private String accessToken;
    private String albumId;

    /**
     * Takes the token first and the album id second.
     */
    public RequestSongListByAlbum(String token, String album) {
        accessToken = token;
        albumId = album;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The setter is private, so the token is fixed by the constructor as far as outside callers
     * are concerned.
     */
    private void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
