/*
 * Adapts MultiBaseAdapter to a single layout. Every data row reports view type 0. The
 * three-argument convert, the single layout id and a plain item click listener stand in for the
 * multi-type hooks.
 */
package com.zalvodex.common_lib.adapter;

import android.content.Context;

import com.zalvodex.common_lib.adapter.interfaces.OnItemClickListener;

import java.util.List;

/** One item layout; see MultiBaseAdapter for data and loading. */
public abstract class CommonBaseAdapter<T> extends MultiBaseAdapter<T> {
    private OnItemClickListener<T> mItemClickListener;

    public CommonBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    protected abstract int getItemLayoutId();

    @Override
    protected int getViewType(int position, T item) {
        // The footer row still gets its own type from the base getItemViewType, because this
        // method is consulted only for data positions.
        return 0;
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position, int viewType) {
        convert(holder, item, position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return getItemLayoutId();
    }

    @Override
    void onItemClick(ViewHolder holder, T item, int position, int viewType) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(holder, item, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }
}
