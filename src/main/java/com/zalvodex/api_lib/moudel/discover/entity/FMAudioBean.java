/*
 * Plain data holder for one audio item in the discover module. It stores identifiers, display
 * names, URLs, sizes and a set of boolean flags, each exposed through a getter and setter that
 * store or return the value with no checks or conversion. Because nothing here computes or
 * validates, any value a caller sets, including null strings or negative numbers, comes back
 * unchanged. Until set, int fields read as 0, boolean fields as false and String fields as null,
 * so a reader cannot tell an unset field from a real zero or false.
 */
package com.zalvodex.api_lib.moudel.discover.entity;

/**
 * Boolean fields use is-prefixed getters and the rest use get-prefixed ones, following the
 * JavaBeans naming pattern that reflection-based tools rely on to pair accessors with properties.
 */
public class FMAudioBean {
    /**
     * Kept as a plain int with no unit conversion, and never read or compared inside the class, so
     * its unit is whatever the producer of the value used.
     */
    private int duration;
    /**
     * Identifiers are kept as Strings rather than numbers, so they are passed on as text and
     * leading zeros or very large values survive unchanged.
     */
    private String id;
    private String coverImgUrl;
    private String playUrl;
    private String name;
    /**
     * The flags from here on are independent booleans, and setting one never changes another:
     * setVipFlag(true) leaves vipPlayFlag false unless it is set on its own.
     */
    private boolean downloadFlag;
    private boolean payPlayFlag;
    private boolean payDownloadFlag;
    private boolean visible;
    private boolean vipFlag;
    private boolean playFlag;
    /**
     * songMaxBr and userMaxBr sit side by side but are never compared here, so any limit between
     * the two has to be applied by the caller.
     */
    private int songMaxBr;
    private boolean liked;
    private int songSize;
    private String albumId;
    private String artistId;
    private int userMaxBr;
    private boolean vipPlayFlag;
    /**
     * Stored as given; the bean neither computes it nor checks it against any data.
     */
    private String songMd5;
    private String albumArtistId;
    private String mvId;
    private String songTag;
    private String albumName;
    private String albumArtistName;
    private String artistName;

    public boolean isPayDownloadFlag() {
        return payDownloadFlag;
    }

    public void setPayDownloadFlag(boolean payDownloadFlag) {
        this.payDownloadFlag = payDownloadFlag;
    }

    public int getSongSize() {
        return songSize;
    }

    public void setSongSize(int songSize) {
        this.songSize = songSize;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getAlbumArtistId() {
        return albumArtistId;
    }

    public void setAlbumArtistId(String albumArtistId) {
        this.albumArtistId = albumArtistId;
    }

    public String getSongTag() {
        return songTag;
    }

    public void setSongTag(String songTag) {
        this.songTag = songTag;
    }

    public boolean isPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(boolean playFlag) {
        this.playFlag = playFlag;
    }

    public boolean isVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(boolean vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public boolean isDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(boolean downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPayPlayFlag() {
        return payPlayFlag;
    }

    public void setPayPlayFlag(boolean payPlayFlag) {
        this.payPlayFlag = payPlayFlag;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getSongMaxBr() {
        return songMaxBr;
    }

    public void setSongMaxBr(int songMaxBr) {
        this.songMaxBr = songMaxBr;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getUserMaxBr() {
        return userMaxBr;
    }

    public void setUserMaxBr(int userMaxBr) {
        this.userMaxBr = userMaxBr;
    }

    public boolean isVipPlayFlag() {
        return vipPlayFlag;
    }

    public void setVipPlayFlag(boolean vipPlayFlag) {
        this.vipPlayFlag = vipPlayFlag;
    }

    public String getSongMd5() {
        return songMd5;
    }

    public void setSongMd5(String songMd5) {
        this.songMd5 = songMd5;
    }

    public String getAlbumArtistName() {
        return albumArtistName;
    }

    public void setAlbumArtistName(String albumArtistName) {
        this.albumArtistName = albumArtistName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }


}
