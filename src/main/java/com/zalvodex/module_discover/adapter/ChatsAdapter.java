/*
 * Binds a list of SongListRecord entries to item_charts rows, each showing a cover image and a
 * name. The BaseAdapter hooks supply the layout, wrap each row view in a ViewHolder that looks up
 * its two views once, and fill that holder for each item.
 */
package com.zalvodex.module_discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.base.BaseAdapter;
import com.zalvodex.common_lib.widget.RoundImageView;
import com.zalvodex.module_discover.R;

public class ChatsAdapter extends BaseAdapter<SongListRecord, ChatsAdapter.ViewHolder> {
    public ChatsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.item_charts;
    }

    @Override
    protected ViewHolder onCreateHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindData(@NonNull ViewHolder holder, SongListRecord item, int position) {
        // The fixed query suffix makes this cover URL differ from other adapters' loads of the
        // same cover, so Glide keeps a separate cache entry for it. The memory cache is skipped,
        // and item_default shows while loading and on failure.
        Glide.with(mContext).load(item.getCoverImgUrl() + "?param=220y220")
                .skipMemoryCache(true)
                .placeholder(R.drawable.item_default)
                .error(R.drawable.item_default)
                .into(holder.mSongsIcon);
        holder.mTvTitle.setText(item.getName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView mSongsIcon;
        private final TextView mTvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSongsIcon = itemView.findViewById(R.id.iv_charts_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
