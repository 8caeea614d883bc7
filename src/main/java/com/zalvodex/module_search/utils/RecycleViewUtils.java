package com.zalvodex.module_search.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewUtils {
    /**
     * Position -1 is ignored. Otherwise the item is scrolled to the top edge, which needs a
     * LinearLayoutManager.
     */
    public static void moveToPosition(RecyclerView mRecyclerView, int position) {
        if (position != -1) {
            mRecyclerView.scrollToPosition(position);
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            manager.scrollToPositionWithOffset(position, 0);
        }

    }
}
