/*
 * LinearLayoutManager subclass with one constructor that forwards context, orientation and reverse
 * flag and adds nothing else.
 */
package com.zalvodex.common_lib.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class WrapLinearLayoutManager extends LinearLayoutManager {
    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
