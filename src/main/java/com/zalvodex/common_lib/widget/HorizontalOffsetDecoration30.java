package com.zalvodex.common_lib.widget;

import android.content.Context;

/** Gap of 30dp between the items of a horizontal list. */
public class HorizontalOffsetDecoration30 extends HorizontalOffsetDecoration {
    public HorizontalOffsetDecoration30(Context context) {
        super(context, 30);
    }
}
