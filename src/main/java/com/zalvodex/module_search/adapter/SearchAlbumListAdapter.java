/*
 * Binds album search results into one of two row layouts, chosen by layoutViewType: the
 * full-screen layout when it equals ScreenControl.FULL_SCREEN_STATE, and the small one otherwise.
 * onBindLayout and onCreateHolder both read that value. getItemViewType returns it, so once
 * setLayoutViewType changes it, holders of the old layout are not recycled for the new one. Each
 * row shows the cover image, the album name and the first artist's name.
 */
package com.zalvodex.module_search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.common_lib.base.BaseAdapter;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_search.R;

import java.util.List;

/**
 * 搜索专辑页面
 */
public class SearchAlbumListAdapter extends BaseAdapter<AlbumRecord, RecyclerView.ViewHolder> {

    public List<AlbumRecord> mDatas;
    /**
     * Defaults to 0; set it before the RecyclerView creates holders, since the layout and holder
     * class are fixed when each holder is made.
     */
    private int layoutViewType;

    public SearchAlbumListAdapter(Context context, List<AlbumRecord> mList) {
        super(context);
        mDatas = mList;
    }

    @Override
    protected int onBindLayout() {
        return getLayoutViewType() == ScreenControl.FULL_SCREEN_STATE ? R.layout.item_song_list_full : R.layout.item_song_list_small;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(View view) {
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
     * The two holder classes find the same view ids; they differ only in class, which onBindData
     * uses to tell which layout was inflated.
     */
    private class ViewHolderFull extends RecyclerView.ViewHolder {
        private final ImageView mIvAlbumListIcon;
        private final TextView mTvAlbumListTitle;
        private final TextView mTvAlbumListCounts;


        public ViewHolderFull(View view) {
            super(view);
            mIvAlbumListIcon = view.findViewById(R.id.iv_song_list_icon);
            mTvAlbumListTitle = view.findViewById(R.id.tv_title);
            mTvAlbumListCounts = view.findViewById(R.id.tv_counts);
        }
    }

    private class ViewHolderSmall extends RecyclerView.ViewHolder {
        private final ImageView mIvAlbumListIcon;
        private final TextView mTvAlbumListTitle;
        private final TextView mTvAlbumListCounts;

        public ViewHolderSmall(View view) {
            super(view);
            mIvAlbumListIcon = view.findViewById(R.id.iv_song_list_icon);
            mTvAlbumListTitle = view.findViewById(R.id.tv_title);
            mTvAlbumListCounts = view.findViewById(R.id.tv_counts);
        }
    }


    @Override
    protected void onBindData(RecyclerView.ViewHolder holder, AlbumRecord albumRecord, int position) {
        if (holder instanceof ViewHolderFull){
            ViewHolderFull holderFull = (ViewHolderFull) holder;
            Glide.with(mContext)
                    .load(albumRecord.getCoverImgUrl()+"?param=120y120")
                    .placeholder(R.drawable.item_default)
                    .skipMemoryCache(true)
                    .error(R.drawable.item_default)
                    .into(holderFull.mIvAlbumListIcon);
            holderFull.mTvAlbumListTitle.setText(albumRecord.getName());
            holderFull.mTvAlbumListCounts.setText(albumRecord.getArtists().get(0).getName());
        }else {
            ViewHolderSmall holderSmall = (ViewHolderSmall) holder;
            Glide.with(mContext)
                    .load(albumRecord.getCoverImgUrl()+"?param=120y120")
                    .placeholder(R.drawable.item_default)
                    .skipMemoryCache(true)
                    .error(R.drawable.item_default)
                    .into(holderSmall.mIvAlbumListIcon);
            holderSmall.mTvAlbumListTitle.setText(albumRecord.getName());
            holderSmall.mTvAlbumListCounts.setText(albumRecord.getArtists().get(0).getName());

        }
    }

}
