/*
 * Serializable song list entry whose id, name, cover image URL, play count and tags can only be
 * read. The only field that can change after loading is subed, a string, through its setter.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;
import java.util.List;

public class SongListRecord implements Serializable {
    private String id;
    private String name;
    private String coverImgUrl;
    private long playCount;
    private List<String> tags;
    private String subed;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public long getPlayCount() {
        return playCount;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getSubed() {
        return subed;
    }

    public void setSubed(String subed) {
        this.subed = subed;
    }
}
