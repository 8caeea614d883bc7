/*
 * Holds the slots of a music request as strings plus an attached VoiceCustomJsonObj. Setters store
 * values exactly as given, and most getters clean them on the way out by turning null, an empty
 * string or the literal text "null" into an empty string, so callers can concatenate or compare
 * without null checks. toString joins the cleaned slots, with no separator, into one string.
 */
package com.zalvodex.common_lib.voice;

public class MusicParams {
    /**
     * Fields may hold null or "null"; the cleaning shown in the getters applies only when a value
     * is read through them.
     */
    private String singer;
    private String nationality;         //歌手国籍
    private String song;
    private String language;
    private String album;
    private String gender;
    private String emotion;
    private String age;
    private String author;              //作者
    private String people;
    private String scene;
    private String area;
    private String theme;
    private String version;
    private String instrument;          //乐器
    private String composer;            //作曲
    private String style;               //风格
    private String toplist;             //排行榜
    private String object;
    private String themeType;             //主题类型
    private String operate;
    /**
     * Nested object carrying Tts entries; unlike the string slots it is not cleaned, so it stays
     * null until set.
     */
    private VoiceCustomJsonObj customJsonObj;

    public String getSinger() {
        // Three inputs give "": null, "" and the text "null". For example, "null" returns "",
        // while "Null" or " " pass through unchanged, since equals is case-sensitive and isEmpty
        // does not trim.
        if (singer != null && !singer.isEmpty() && !singer.equals("null"))
            return singer;
        return "";
    }

    /**
     * Stores the raw value, so null or "null" is kept here and only hidden by getSinger.
     */
    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getNationality() {
        if (nationality != null && !nationality.isEmpty() && !nationality.equals("null"))
            return nationality;
        return "";

    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Same rule as getSinger: a song set to "" or "null" reads back as "", indistinguishable from
     * never set.
     */
    public String getSong() {
        if (song != null && !song.isEmpty() && !song.equals("null"))
            return song;
        return "";
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getLanguage() {
        if (language != null && !language.isEmpty() && !language.equals("null"))
            return language;
        return "";
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAlbum() {
        if (album != null && !album.isEmpty() && !album.equals("null"))
            return album;
        return "";
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getGender() {
        if (gender != null && !gender.isEmpty() && !gender.equals("null"))
            return gender;
        return "";
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmotion() {
        if (emotion != null && !emotion.isEmpty() && !emotion.equals("null"))
            return emotion;
        return "";
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    /**
     * Age stays text, so a value such as "30" is returned as a string with no numeric check.
     */
    public String getAge() {
        if (age != null && !age.isEmpty() && !age.equals("null"))
            return age;
        return "";
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAuthor() {
        if (author != null && !author.isEmpty() && !author.equals("null"))
            return author;
        return "";
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPeople() {
        if (people != null && !people.isEmpty() && !people.equals("null"))
            return people;
        return "";
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getScene() {
        if (scene != null && !scene.isEmpty() && !scene.equals("null"))
            return scene;
        return "";
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getArea() {
        if (area != null && !area.isEmpty() && !area.equals("null"))
            return area;
        return "";
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTheme() {
        if (theme != null && !theme.isEmpty() && !theme.equals("null"))
            return theme;
        return "";
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getVersion() {
        if (version != null && !version.isEmpty() && !version.equals("null"))
            return version;
        return "";
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Follows the same null, empty and "null" test as the other slot getters.
     */
    public String getInstrument() {
        if (instrument != null && !instrument.isEmpty() && !instrument.equals("null"))
            return instrument;
        return "";

    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public String getComposer() {
        if (composer != null && !composer.isEmpty() && !composer.equals("null"))
            return composer;
        return "";

    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getStyle() {
        if (style != null && !style.isEmpty() && !style.equals("null"))
            return style;
        return "";
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Cleaned like the others; an unset toplist contributes nothing to toString.
     */
    public String getToplist() {
        if (toplist != null && !toplist.isEmpty() && !toplist.equals("null"))
            return toplist;
        return "";
    }

    public void setToplist(String toplist) {
        this.toplist = toplist;
    }

    public String getObject() {
        if (object != null && !object.isEmpty() && !object.equals("null"))
            return object;
        return "";
    }

    public void setObject(String object) {
        this.object = object;
    }

    /**
     * Both theme and themeType are cleaned and feed toString, with theme placed just before
     * themeType.
     */
    public String getThemeType() {
        if (themeType != null && !themeType.isEmpty() && !themeType.equals("null"))
            return themeType;
        return "";
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    /**
     * Unlike the slot getters, operate is returned raw, so it can be null or "null", and it is
     * left out of toString.
     */
    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    /**
     * Returned as stored, null when never set, so callers reaching getTts need a null check.
     */
    public VoiceCustomJsonObj getCustomJsonObj() {
        return customJsonObj;
    }

    public void setCustomJsonObj(VoiceCustomJsonObj customJsonObj) {
        this.customJsonObj = customJsonObj;
    }

    @Override
    public String toString() {
        // The order differs from the field order (nationality after instrument, theme near the
        // end) and nothing separates the parts. For example, singer "A" plus song "B" gives "AB",
        // and singer "AB" alone gives the same string.
        return getSinger() + getSong() + getLanguage() + getAlbum() + getGender() + getEmotion() +
                getAge() + getAuthor() + getPeople() + getScene() + getArea() + getVersion() +
                getInstrument() + getNationality() + getComposer() + getStyle() + getToplist() +
                getTheme() + getThemeType() + getObject();
    }
}
