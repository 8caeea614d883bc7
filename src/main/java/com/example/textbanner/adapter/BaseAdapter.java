/*
 * Generic base for banner adapters. It keeps the context, a layout inflater built from that
 * context and the list of items, and it reports the item count to the banner from that list.
 */
package com.example.textbanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.example.textbanner.TextBanner;

import java.util.List;

public abstract class BaseAdapter<T> extends TextBanner.Adapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;

    public BaseAdapter(Context context, List<T> mData) {
        this(context);
        this.mData = mData;
    }

    public BaseAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置新数据并刷新数据
     */
    public void setData(List<T> datas) {
        this.mData = datas;
        notifyDataChange();
    }

    /**
     * 获取数据中对应位置的数据项
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the banner can be built before any data is set.
        return mData == null ? 0 : mData.size();
    }
}
