/*
 * Serializable artist with id and name set once in the constructor; only the name is exposed.
 */
package com.zalvodex.api_lib.moudel.audio;

import java.io.Serializable;

public class Artists implements Serializable {
    private String id;
    private String name;

    public Artists(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
