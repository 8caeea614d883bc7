/*
 * Shows a data list plus an optional footer row after the last item. Positions past the data map
 * to the footer type, and onCreateViewHolder inflates either the loading layout or the subclass
 * layout for the type. Binding the footer calls the load-more listener. The mLoading flag then
 * suppresses repeat calls until setNewData, setLoadMoreData, loadEnd or setLoadingView clears it.
 * Data rows are bound through the subclass convert, and clicks go through onItemClick.
 */
package com.zalvodex.common_lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.common_lib.adapter.interfaces.OnLoadMoreListener;
import com.zalvodex.common_lib.adapter.interfaces.OnMultiItemClickListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a live data list with an optional loading footer: when the footer
 * comes into view the load-more listener is asked once, until the next data arrives.
 */
public abstract class MultiBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Subclasses' getViewType must not return this value, or their rows would be bound as the
     * footer.
     */
    private static final int TYPE_FOOTER = 100002;

    protected Context mContext;
    /**
     * Only stored and returned here; nothing in this class reads it while binding.
     */
    protected int layoutViewType;
    /**
     * A non-null list from the caller is kept as the same object, so changes through either
     * reference show in the adapter. A null list is replaced by an empty one, so no later call
     * needs a null check.
     */
    private final List<T> mDatas;
    private final boolean mOpenLoadMore;
    /**
     * Layout resource for the footer; 0 means there is no footer.
     */
    private int mLoadingLayout;
    private boolean mLoadEnd;
    /**
     * True from the moment the footer asks for a page until data arrives or loading is reset.
     */
    private boolean mLoading;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiItemClickListeners<T> mMultiItemClickListener;

    public MultiBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<>() : datas;
        mOpenLoadMore = isOpenLoadMore;
    }

    protected abstract int getViewType(int position, T item);

    protected abstract void convert(ViewHolder holder, T item, int position, int viewType);

    protected abstract int getItemLayoutId(int viewType);

    public int getLayoutViewType() {
        return layoutViewType;
    }

    public void setLayoutViewType(int layoutViewType) {
        this.layoutViewType = layoutViewType;
    }

    private boolean hasFooter() {
        // All four conditions must hold. For example, with load more open, a layout set, loading
        // not ended and 3 items, the count is 4. An empty list shows no footer, so an empty first
        // page never triggers load more.
        return mOpenLoadMore && mLoadingLayout != 0 && !mLoadEnd && !mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on getItemCount adding at most one row past the data, so the only position at or
        // past the data size is the footer.
        if (position >= mDatas.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position, mDatas.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is only counted when mLoadingLayout is nonzero, so inflation never gets
        // resource 0 here.
        int layout = viewType == TYPE_FOOTER ? mLoadingLayout : getItemLayoutId(viewType);
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the type already stored on the holder instead of asking getViewType again.
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER) {
            // mLoading is set before the post, so a second bind of the footer before the listener
            // runs does not ask twice. The post moves the listener call out of the bind pass,
            // because RecyclerView rejects data-change notifications during layout.
            if (!mLoading && mLoadMoreListener != null) {
                mLoading = true;
                holder.itemView.post(() -> mLoadMoreListener.onLoadMore(false));
            }
            return;
        }
        T item = mDatas.get(position);
        // The click reads the adapter position when the click happens, because the bound position
        // can be stale after other rows change. It ignores NO_POSITION and any index past the
        // data, which is the footer.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos < mDatas.size()) {
                onItemClick(holder, mDatas.get(pos), pos, viewType);
            }
        });
        convert(holder, item, position, viewType);
    }

    /**
     * Package-private hook that CommonBaseAdapter overrides.
     */
    void onItemClick(ViewHolder holder, T item, int position, int viewType) {
        if (mMultiItemClickListener != null) {
            mMultiItemClickListener.onItemClick(holder, item, position, viewType);
        }
    }

    public void setOnMultiItemClickListener(OnMultiItemClickListeners<T> listener) {
        mMultiItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Sets the footer layout and opens loading more again. */
    public void setLoadingView(int layoutRes) {
        // Does not notify. The footer appears or disappears at the next refresh of the list.
        mLoadingLayout = layoutRes;
        mLoadEnd = false;
        mLoading = false;
    }

    /** No more pages: the footer goes away and the listener is not asked again. */
    public void loadEnd() {
        // mLoading is always cleared, but only the first call after loading was reopened notifies,
        // so repeated calls do not redraw.
        mLoading = false;
        if (!mLoadEnd) {
            mLoadEnd = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the same list object. Passing the list returned by getAllData would empty
     * it before addAll runs, leaving no rows.
     */
    public void setNewData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Clearing mLoading lets the footer ask again on its next bind.
        mLoading = false;
        notifyDataSetChanged();
    }

    /**
     * An empty or null page neither ends loading nor hides the footer; only loadEnd stops further
     * requests.
     */
    public void setLoadMoreData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and leaves the loading state unchanged.
     */
    public void insert(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    /** The live list: callers may change it and then notify. */
    public List<T> getAllData() {
        return mDatas;
    }
}
