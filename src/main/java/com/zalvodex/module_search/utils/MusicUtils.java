/*
 * Joins artist names into one display string.
 */
package com.zalvodex.module_search.utils;

import com.zalvodex.api_lib.moudel.audio.Artists;

import java.util.List;

public class MusicUtils {

    public static String getArtistsStr(List<Artists> artistsList) {
        String artistsStr = "";
        // A null or empty list yields "". A list of A, B, C yields "A,B,C", with no spaces and no
        // trailing comma. One artist yields that artist's name unchanged.
        if (artistsList == null || artistsList.isEmpty()) {
        } else if (artistsList.size() == 1) {
            artistsStr = artistsList.get(0).getName();
        } else {
            for (int i = 0; i < artistsList.size(); i++) {
                if (i != artistsList.size() - 1) {
                    artistsStr = artistsStr + artistsList.get(i).getName() + ",";
                } else {
                    artistsStr = artistsStr + artistsList.get(i).getName();
                }
            }
        }
        return artistsStr;
    }
}
