package com.zalvodex.module_search.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {

    /**
     * Colours every occurrence of keyword in text, ignoring case; a null or empty keyword leaves
     * the text plain.
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
