/*
 * Scroll helpers for a RecyclerView whose layout manager must be a LinearLayoutManager. One helper
 * pins an item to the start edge. The other centers the item, using the first attached child as
 * the measure of item size.
 */
package com.zalvodex.common_lib.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewUtils {
    public RecycleViewUtils(Context context) {
    }

    public static void moveToPosition(RecyclerView recyclerView, int position) {
        // NO_POSITION is -1, so only that one value is skipped. scrollToPositionWithOffset with
        // offset 0 then aligns the item's start with the list's start edge.
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.scrollToPosition(position);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(position, 0);
        }

    }

    /** Scrolls so the item sits in the middle of the list, if it can. */
    public static void moveToPositionOffset(RecyclerView recyclerView, int position) {
        if (position < 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean horizontal = manager.getOrientation() == RecyclerView.HORIZONTAL;
        View child = recyclerView.getChildAt(0);
        // Example: a list 1000 tall with a first child 200 tall gives offset (1000-200)/2 = 400.
        // With no child the offset is half the list size. Math.max keeps the offset at 0 when the
        // item is larger than the list.
        int item = child == null ? 0 : (horizontal ? child.getWidth() : child.getHeight());
        int size = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
        manager.scrollToPositionWithOffset(position, Math.max(0, (size - item) / 2));
    }
}
