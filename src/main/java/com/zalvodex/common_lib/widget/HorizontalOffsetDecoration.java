/*
 * Puts a fixed left gap before each item of a horizontal RecyclerView except position 0.
 */
package com.zalvodex.common_lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Gap of 20dp before every item of a horizontal list but the first. */
public class HorizontalOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public HorizontalOffsetDecoration(Context context) {
        this(context, 20);
    }

    protected HorizontalOffsetDecoration(Context context, int offsetDp) {
        // Converts dp to px with rounding: 20dp at density 2.75 gives 55 + 0.5 = 55.5, cast to 55.
        offset = (int) (offsetDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A removed view reports NO_POSITION, not 0, so it also gets the gap.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : offset;
    }
}
