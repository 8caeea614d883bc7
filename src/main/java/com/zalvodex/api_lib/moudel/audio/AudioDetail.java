/*
 * Serializable holder exposing a single URL string through its getter.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;

public class AudioDetail implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
