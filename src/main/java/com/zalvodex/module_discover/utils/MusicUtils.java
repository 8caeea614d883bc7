/*
 * Turns a list of artists into one display string of their names joined by commas.
 */
package com.zalvodex.module_discover.utils;

import com.zalvodex.api_lib.moudel.audio.Artists;

import java.util.List;

public class MusicUtils {

    /**
     * Returns an empty string for a null or empty list and the lone name for one artist. Otherwise
     * every name but the last gets a trailing comma, so artists A, B and C give "A,B,C".
     */
    public static String getArtistsStr(List<Artists> artists) {
        String artistsStr = "";
        if (artists != null && !artists.isEmpty()) {
            if (artists.size() == 1) {
                artistsStr = artists.get(0).getName();
            } else {
                for (int i = 0; i < artists.size(); i++) {
                    if (i == artists.size() - 1) {
                        artistsStr += artists.get(i).getName();
                    } else {
                        artistsStr += artists.get(i).getName() + ",";
                    }
                }
            }
        }
        return artistsStr;
    }


}
