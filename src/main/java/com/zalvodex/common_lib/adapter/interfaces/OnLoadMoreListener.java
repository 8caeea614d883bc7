package com.zalvodex.common_lib.adapter.interfaces;

public interface OnLoadMoreListener {
    /** isReload: true when a failed page is asked again (not used yet: the footer asks with false). */
    void onLoadMore(boolean isReload);
}
