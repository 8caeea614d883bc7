/*
 * Display helpers for playback: joining artist names, turning milliseconds into a clock string,
 * and scaling a position to a per-mille progress value.
 */
package com.zalvodex.module_audio.utils;

import com.zalvodex.api_lib.moudel.audio.Artists;

import java.util.List;
import java.util.Locale;

public class MusicUtils {

    /**
     * 歌手名以逗号连接，如 "A,B"；空列表返回 ""
     */
    public static String getArtists(List<Artists> artists) {
        StringBuilder sb = new StringBuilder();
        if (artists != null) {
            for (Artists artist : artists) {
                if (sb.length() > 0) sb.append(",");
                sb.append(artist.getName());
            }
        }
        return sb.toString();
    }

    /**
     * 毫秒转 "mm:ss"
     */
    public static String formatTime(long ms) {
        // Negative input counts as 0, and minutes do not wrap at 60: 3,725,000 ms is 3725 s, which
        // prints as "62:05".
        long s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * 播放进度换算为 0..1000
     */
    public static int formatProgress(long position, long duration) {
        if (duration <= 0) return 0;
        // Position 30,000 of 240,000 gives 125. The clamp holds any position past the end at 1000.
        return (int) Math.min(1000, Math.max(0, position * 1000 / duration));
    }
}
