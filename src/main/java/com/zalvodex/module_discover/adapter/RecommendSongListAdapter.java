/*
 * Binds SongListRecord entries to item_recommend_list rows showing a cover, a name and a formatted
 * play count. The BaseAdapter hooks give the layout, build a ViewHolder that looks up its three
 * views once, and fill it for each item.
 */
package com.zalvodex.module_discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.base.BaseAdapter;
import com.zalvodex.common_lib.utils.NumberUtils;
import com.zalvodex.common_lib.widget.RoundImageView;
import com.zalvodex.module_discover.R;

public class RecommendSongListAdapter extends BaseAdapter<SongListRecord, RecommendSongListAdapter.ViewHolder> {
    public RecommendSongListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindLayout() {
        return R.layout.item_recommend_list;
    }

    @Override
    protected ViewHolder onCreateHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindData(@NonNull ViewHolder holder, SongListRecord item, int position) {
        // DiskCacheStrategy.DATA keeps only the fetched original on disk, not the resized result,
        // and the memory cache is skipped, so each bind decodes the cover again. The query suffix
        // differs from the other adapters', so the same cover is a separate cache entry here.
        Glide.with(mContext).load(item.getCoverImgUrl() + "?param=320y320")
                .placeholder(R.drawable.item_default)
                .error(R.drawable.item_default)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.mSongsIcon);
        holder.mTvTitle.setText(item.getName());
        // The tag always shows, unlike the common song-list adapter, which can hide it.
        holder.mTvTag.setText(NumberUtils.formatPlayCount(item.getPlayCount(), 2));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView mSongsIcon;
        private final TextView mTvTag;
        private final TextView mTvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSongsIcon = itemView.findViewById(R.id.iv_songs_icon);
            mTvTag = itemView.findViewById(R.id.tv_tag);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
