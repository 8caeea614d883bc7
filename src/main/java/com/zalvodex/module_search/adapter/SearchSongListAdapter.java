/*
 * Binds SongListRecord search results into a full-screen or small row layout, selected by
 * comparing layoutViewType with ScreenControl.FULL_SCREEN_STATE. onBindLayout and onCreateHolder
 * both read that field, and getItemViewType returns it for all rows. onBindData uses the holder
 * class to pick which fields to fill. Each row shows the cover, the name and a formatted play
 * count.
 */
package com.zalvodex.module_search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.base.BaseAdapter;
import com.zalvodex.common_lib.utils.NumberUtils;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_search.R;

import java.util.List;

/**
 * 搜索结果显示
 */
public class SearchSongListAdapter extends BaseAdapter<SongListRecord, RecyclerView.ViewHolder> {

    public List<SongListRecord> mDatas;
    /**
     * Read at holder creation, so a change needs new holders; returning it from getItemViewType
     * keeps holders of one layout from being rebound as the other.
     */
    private int layoutViewType;

    public SearchSongListAdapter(Context context, List<SongListRecord> mList) {
        super(context);
        mDatas = mList;
    }

    @Override
    protected int onBindLayout() {
        return getLayoutViewType() == ScreenControl.FULL_SCREEN_STATE ? R.layout.item_song_list_full : R.layout.item_song_list_small;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(View view) {
        // Must match onBindLayout's choice, since both read the same field: the full holder for
        // the full layout, the small one otherwise.
        return getLayoutViewType() == ScreenControl.FULL_SCREEN_STATE ? new ViewHolderFull(view) : new ViewHolderSmall(view);
    }

    public void setLayoutViewType(int holderType) {
        this.layoutViewType = holderType;
    }
    public int getLayoutViewType() {
        return layoutViewType;
    }

    @Override
    public int getItemViewType(int position) {
        return layoutViewType;
    }

    /**
     * Both holders look up the same ids; only the class differs, and that is what onBindData
     * checks.
     */
    private class ViewHolderFull extends RecyclerView.ViewHolder {
        private final ImageView mIvSongListIcon;
        private final TextView mTvSongListTitle;
        private final TextView mTvSongListCounts;


        public ViewHolderFull(View view) {
            super(view);
            mIvSongListIcon = view.findViewById(R.id.iv_song_list_icon);
            mTvSongListTitle = view.findViewById(R.id.tv_title);
            mTvSongListCounts = view.findViewById(R.id.tv_counts);
        }
    }

    private class ViewHolderSmall extends RecyclerView.ViewHolder {
        private final ImageView mIvSongListIcon;
        private final TextView mTvSongListTitle;
        private final TextView mTvSongListCounts;

        public ViewHolderSmall(View view) {
            super(view);
            mIvSongListIcon = view.findViewById(R.id.iv_song_list_icon);
            mTvSongListTitle = view.findViewById(R.id.tv_title);
            mTvSongListCounts = view.findViewById(R.id.tv_counts);
        }
    }


    @Override
    protected void onBindData(RecyclerView.ViewHolder holder, SongListRecord songList, int position) {
        if (holder instanceof ViewHolderFull) {
            ViewHolderFull holderFull = (ViewHolderFull) holder;
            // The cover URL gets a fixed query suffix appended; Glide bypasses its memory cache
            // and uses item_default as both placeholder and error image.
            Glide.with(mContext)
                    .load(songList.getCoverImgUrl() + "?param=120y120")
                    .placeholder(R.drawable.item_default)
                    .skipMemoryCache(true)
                    .error(R.drawable.item_default)
                    .into(holderFull.mIvSongListIcon);
            holderFull.mTvSongListTitle.setText(songList.getName());
            // The count passes through NumberUtils.formatPlayCount with 2 as its second argument
            // and is wrapped in the "播放…次" label text.
            holderFull.mTvSongListCounts.setText("播放" + NumberUtils.formatPlayCount(songList.getPlayCount(), 2) + "次");
        } else {
            ViewHolderSmall holderSmall = (ViewHolderSmall) holder;
            Glide.with(mContext)
                    .load(songList.getCoverImgUrl() + "?param=120y120")
                    .placeholder(R.drawable.item_default)
                    .skipMemoryCache(true)
                    .error(R.drawable.item_default)
                    .into(holderSmall.mIvSongListIcon);
            holderSmall.mTvSongListTitle.setText(songList.getName());
            holderSmall.mTvSongListCounts.setText("播放" + NumberUtils.formatPlayCount(songList.getPlayCount(), 2) + "次");

        }
    }

}
