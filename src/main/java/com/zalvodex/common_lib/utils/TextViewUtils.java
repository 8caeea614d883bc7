/*
 * Builds a partly styled, optionally clickable text from a string resource and puts it in a
 * TextView.
 */
package com.zalvodex.common_lib.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class TextViewUtils {
    /**
     * Sets the string resource as text and paints [start, end) in the colour resource, underlined
     * if asked, in the Typeface style if non-zero, and clickable if onClick is non-null.
     */
    public static void setSpan(TextView tv, int stringRes, boolean underline, int colorRes, int start, int end,
                               int textStyle, View.OnClickListener onClick) {
        // start and end index the resolved string, so they must lie within its length or setSpan
        // throws.
        SpannableString text = new SpannableString(tv.getContext().getString(stringRes));
        // The colour is resolved once and reused by the click span below.
        int color = tv.getContext().getResources().getColor(colorRes);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textStyle != Typeface.NORMAL) {
            text.setSpan(new StyleSpan(textStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (onClick != null) {
            // The clickable span repaints its range itself. updateDrawState therefore resets the
            // colour and underline to the chosen ones; otherwise the link colour and a forced
            // underline would replace them.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClick.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(underline);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the span
            // gets no clicks.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        tv.setText(text);
    }
}
