/*
 * Serializable lyric holder for one song. It keeps the lyric id and song id, a boxed noLyric flag,
 * the lyric text, a translated lyric and a txtLyric string, each exposed through plain accessors.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;

public class Lyric implements Serializable {

    private String id;
    /**
     * Boxed, so the flag can be null as well as true or false.
     */
    private Boolean noLyric;
    private String lyric;
    private String transLyric;

    public String getTxtLyric() {
        return txtLyric;
    }

    public void setTxtLyric(String txtLyric) {
        this.txtLyric = txtLyric;
    }

    private String txtLyric;
    private String songId;

    public Boolean getNoLyric() {
        return noLyric;
    }

    public void setNoLyric(Boolean noLyric) {
        this.noLyric = noLyric;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getTransLyric() {
        return transLyric;
    }

    public void setTransLyric(String transLyric) {
        this.transLyric = transLyric;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }
}
