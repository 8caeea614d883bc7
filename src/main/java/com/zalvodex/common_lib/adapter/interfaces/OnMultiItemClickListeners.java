/*
 * Callback for a click on a row, with its holder, item, position and view type.
 */
package com.zalvodex.common_lib.adapter.interfaces;

import com.zalvodex.common_lib.adapter.ViewHolder;

public interface OnMultiItemClickListeners<T> {
    void onItemClick(ViewHolder holder, T data, int position, int viewType);
}
