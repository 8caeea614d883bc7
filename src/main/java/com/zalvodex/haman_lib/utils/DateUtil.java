/*
 * Formats a Date with a pattern picked from a fixed enum in the device's default locale, building
 * a new SimpleDateFormat on every call so no formatter instance is shared.
 */
package com.zalvodex.haman_lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public enum FormatType {
        yyyyMMddHHmmss("yyyyMMddHHmmss");

        private final String pattern;

        FormatType(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String formatDate(Date date, FormatType type) {
        return new SimpleDateFormat(type.pattern, Locale.getDefault()).format(date);
    }
}
