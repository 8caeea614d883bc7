/*
 * Serializable holder exposing one search keyword through its getter.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;

public class HotWords implements Serializable {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
