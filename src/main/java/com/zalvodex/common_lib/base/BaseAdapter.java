/*
 * Base RecyclerView adapter that keeps one list of items, the item count and click dispatch, while
 * subclasses supply a layout id, build a holder from the inflated view and fill it for each item.
 * onCreateViewHolder inflates onBindLayout() and hands the view to onCreateHolder.
 * onBindViewHolder sets a click handler, then calls onBindData. refresh and clear replace the list
 * and redraw every row.
 */
package com.zalvodex.common_lib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();
    private OnItemClickListener<T> mItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public BaseAdapter(Context context) {
        mContext = context;
    }

    protected abstract int onBindLayout();

    protected abstract VH onCreateHolder(@NonNull View view);

    protected abstract void onBindData(@NonNull VH holder, T item, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the view the parent's layout
        // params, but lets RecyclerView add the view itself.
        View view = LayoutInflater.from(mContext).inflate(onBindLayout(), parent, false);
        return onCreateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = mDataList.get(position);
        // The tap reads the holder's position at click time, not the bound position, so it reports
        // the item shown there now after inserts or moves. NO_POSITION, as for a row being
        // removed, is ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(mDataList.get(pos), pos);
            }
        });
        onBindData(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Copies the given items into the adapter's own list; null leaves the list empty.
     */
    public void refresh(List<T> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after a notify call.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }
}
