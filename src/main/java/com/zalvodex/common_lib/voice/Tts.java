/*
 * Read-only pair of an int code and a text, with no setters.
 */
package com.zalvodex.common_lib.voice;

public class Tts {
    private int code;
    private String text;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
