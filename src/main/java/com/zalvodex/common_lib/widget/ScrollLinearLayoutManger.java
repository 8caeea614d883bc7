/*
 * Plain LinearLayoutManager subclass: both constructors pass their arguments straight to the
 * parent, and it changes no layout or scroll behaviour.
 */
package com.zalvodex.common_lib.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollLinearLayoutManger extends LinearLayoutManager {
    public ScrollLinearLayoutManger(Context context) {
        super(context);
    }

    public ScrollLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
