/*
 * Serializable album record with getters only, so its fields stay null unless something outside
 * this class fills them.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;
import java.util.List;

public class AlbumRecord implements Serializable {
    private String id;
    private String name;
    private String coverImgUrl;
    /**
     * May be null, so callers should check before iterating.
     */
    private List<Artists> artists;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public List<Artists> getArtists() {
        return artists;
    }
}
