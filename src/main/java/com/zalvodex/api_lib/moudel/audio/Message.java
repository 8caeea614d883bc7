/*
 * Serializable holder exposing one message string through its getter.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;

public class Message implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
