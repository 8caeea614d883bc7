/*
 * Write-only carrier for a playback event report. Every field is a String and starts as null until
 * its setter runs. The class has only setters, so it never reads any of its values back itself.
 */
package com.zalvodex.module_audio.model;

/**
 * 播放事件上报请求体（startplay / play）
 */
public class RequestEventBean {
    private String action;
    private String id;
    private String bitrate;
    private String file;
    private String type;
    private String time;
    private String startLogTime;
    private String end;

    public void setAction(String action) {
        this.action = action;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStartLogTime(String startLogTime) {
        this.startLogTime = startLogTime;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
