/*
 * Song model built on BaseAudioBean. It reads and writes the inherited id, name and url fields
 * directly and adds playback flags, artists, album, lyric and play details. setAudioDetail ties
 * the playable url and its fetch timestamp to the detail object, clearing both and the play
 * position when no url is available. The VIP-related and liked flags are boxed, so they can be
 * null.
 */
package com.zalvodex.api_lib.moudel.audio;

import android.text.TextUtils;

import java.util.List;

import selteza.BaseAudioBean;

public class AudioBean extends BaseAudioBean {

    /**
     * 歌曲基本信息内容 start
     */
    private String duration;
    private boolean visible;
    private boolean playFlag;
    private boolean downloadFlag;
    private boolean payPlayFlag;
    private boolean payDownloadFlag;
    private String coverImgUrl;
    /**
     * Boxed Booleans: the getters can return null, and unboxing a null in a condition throws
     * NullPointerException.
     */
    private Boolean liked;
    private Boolean vipPlayFlag;
    private Boolean vipFlag;
    private String songMaxBr;//歌曲最大音质
    private List<Artists> artists;//歌手
    private String artistName;//歌手名
    private String artistId;//歌手ID
    private Album album;
    private Lyric lyric;//歌词
    /**
     * Null until setAudioDetail first runs; it is then set to the current time in milliseconds
     * when a url is taken, or to 0 when the url is cleared.
     */
    private Long playUrlDatedTime;//歌曲播放路径获取时间
    private AudioDetail audioDetail; //歌曲的播放内容
    //播放进度
    public long currentPosition;


    public AudioBean() {
        super();
    }

    /**
     * Reads the id field inherited from BaseAudioBean.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(boolean playFlag) {
        this.playFlag = playFlag;
    }

    public boolean isDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(boolean downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public boolean isPayPlayFlag() {
        return payPlayFlag;
    }

    public void setPayPlayFlag(boolean payPlayFlag) {
        this.payPlayFlag = payPlayFlag;

    }

    public boolean isPayDownloadFlag() {
        return payDownloadFlag;
    }

    public void setPayDownloadFlag(boolean payDownloadFlag) {
        this.payDownloadFlag = payDownloadFlag;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }




    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Boolean getVipPlayFlag() {
        return vipPlayFlag;
    }

    public void setVipPlayFlag(Boolean vipPlayFlag) {
        this.vipPlayFlag = vipPlayFlag;
    }

    public Boolean getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(Boolean vipFlag) {
        this.vipFlag = vipFlag;
    }


    public String getSongMaxBr() {
        return songMaxBr;
    }

    public void setSongMaxBr(String songMaxBr) {
        this.songMaxBr = songMaxBr;
    }

    public List<Artists> getArtists() {
        return artists;
    }

    public void setArtists(List<Artists> artists) {
        this.artists = artists;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public AudioDetail getAudioDetail() {
        return audioDetail;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * Example: a detail with url "u" sets url to "u" and stamps the time, leaving the position
     * unchanged. A null detail, or one with an empty url, sets url to null and resets the
     * timestamp and the position to 0. The audioDetail field keeps whatever was passed in either
     * case.
     */
    public void setAudioDetail(AudioDetail audioDetail) {
        this.audioDetail = audioDetail;
        if (audioDetail != null && !TextUtils.isEmpty(audioDetail.getUrl())) {
            this.url = audioDetail.getUrl();
            setPlayUrlDatedTime(System.currentTimeMillis());
        } else {
            this.url = null;
            playUrlDatedTime = 0l;
            currentPosition = 0l;
        }
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Lyric getLyric() {
        return lyric;
    }

    public void setLyric(Lyric lyric) {
        this.lyric = lyric;
    }

    public Long getPlayUrlDatedTime() {
        return playUrlDatedTime;
    }

    public void setPlayUrlDatedTime(Long playUrlDatedTime) {
        this.playUrlDatedTime = playUrlDatedTime;
    }


    /**
     * 播放类型
     */
    public interface Type {
        /**
         * Plain int constants rather than an enum, so any int is accepted where a type is
         * expected.
         */
        int LOCAL = 0;
        int ONLINE = 1;
    }

    /**
     * 歌曲基本信息内容 end
     */



    /**
     * 是否正在播放
     */
    public boolean isPlaying = false;

}
