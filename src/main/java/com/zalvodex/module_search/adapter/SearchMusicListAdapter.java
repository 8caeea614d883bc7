/*
 * Binds song search results into a full-screen or small row layout, chosen through layoutViewType,
 * and marks the row of the song now playing. On every bind, onBindData asks the IAudioProvider for
 * the current play resource and compares its id with each song's id. For the current row, the full
 * layout switches the play icon by AudioPlayManager's playing state, while the small layout swaps
 * the index for a playing icon and turns the text red. Both show the VIP badge from getVipFlag and
 * grey out songs whose isVisible is false.
 */
package com.zalvodex.module_search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.common_lib.base.BaseAdapter;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.utils.StringUtils;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_search.R;
import com.zalvodex.module_search.utils.MusicUtils;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.ObjectUtil;

/**
 * 搜索歌曲页面
 */
public class SearchMusicListAdapter extends BaseAdapter<AudioBean, RecyclerView.ViewHolder> {

    /**
     * Queried on each bind, so rows reflect a change of the current resource only when they are
     * rebound.
     */
    public IAudioProvider<AudioBean> mAudioProvider;
    /**
     * Fixed per holder at creation; set it before rows are created, since getItemViewType returns
     * it for all positions and holders are only reused within one view type.
     */
    private int layoutViewType;

    public SearchMusicListAdapter(Context context, IAudioProvider<AudioBean> audioProvider) {
        super(context);
        this.mAudioProvider = audioProvider;
    }

    @Override
    protected int onBindLayout() {
        return getLayoutViewType() == ScreenControl.FULL_SCREEN_STATE ? R.layout.item_music_full : R.layout.item_music_small;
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

    @Override
    protected void onBindData(RecyclerView.ViewHolder holder, AudioBean music, int position) {
        AudioResourceBean<AudioBean> playResource = mAudioProvider.getCurrentPlayResource();
        // Stays empty when nothing is playing, and the empty check below then marks no row as
        // current.
        String currentId = "";
        if (ObjectUtil.isNotNull(playResource)) {
            currentId = playResource.getResourceId();
        }
        if (holder instanceof ViewHolderFull) {
            ViewHolderFull holderFull = (ViewHolderFull) holder;

            holderFull.mTvTitle.setText(music.getName());
            Glide.with(mContext)
                    .load(music.getCoverImgUrl() + "?param=120y120")
                    .placeholder(R.drawable.item_default)
                    .skipMemoryCache(true)
                    .error(R.drawable.item_default)
                    .into(holderFull.mIvMusicIcon);
            if (music.isVisible()) {
                // In the full layout the title colour depends only on isVisible, even for the
                // current song.
                holderFull.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.white_CC));
            } else {
                holderFull.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.grey_55));
            }

            // Only the current song can show the pause icon, and only while playing; every other
            // row, and the current one when paused, shows the play icon.
            if (!StringUtils.isEmpty(currentId) && music.id.equals(currentId)) {
                if (AudioPlayManager.getInstance().isPlaying()) {
                    holderFull.mIvPlay.setImageResource(R.drawable.search_pause);
                } else {
                    holderFull.mIvPlay.setImageResource(R.drawable.search_play);
                }
            } else {
                holderFull.mIvPlay.setImageResource(R.drawable.search_play);
            }

            if (music.getVipFlag()) {
                holderFull.mIvVip.setVisibility(View.VISIBLE);
            } else {
                holderFull.mIvVip.setVisibility(View.GONE);
            }
            holderFull.mTvArtist.setText(MusicUtils.getArtistsStr(music.getArtists()));
        } else {
            ViewHolderSmall holderSmall = (ViewHolderSmall) holder;
            // One-based index: position 0 shows "1".
            holderSmall.mTvIndex.setText(position + 1 + "");


            // The current row hides the index and shows the playing icon with red text, ignoring
            // isVisible. Other rows restore the index and hide the icon, since a recycled holder
            // may still carry the current-row state.
            if (!StringUtils.isEmpty(currentId) && music.id.equals(currentId)) {
                holderSmall.mTvIndex.setVisibility(View.GONE);
                holderSmall.mIvPlayingIcon.setVisibility(View.VISIBLE);
                holderSmall.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.red));
                holderSmall.mTvArtist.setTextColor(mContext.getResources().getColor(R.color.common_red));
            } else {
                holderSmall.mTvIndex.setVisibility(View.VISIBLE);
                holderSmall.mIvPlayingIcon.setVisibility(View.GONE);
                if (music.isVisible()) {
                    holderSmall.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.white_CC));
                    holderSmall.mTvArtist.setTextColor(mContext.getResources().getColor(R.color.grey_55));
                    holderSmall.mTvIndex.setTextColor(mContext.getResources().getColor(R.color.white_CC));
                } else {
                    holderSmall.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.grey_55));
                    holderSmall.mTvArtist.setTextColor(mContext.getResources().getColor(R.color.grey_55));
                    holderSmall.mTvIndex.setTextColor(mContext.getResources().getColor(R.color.grey_55));
                }
            }

            if (music.getVipFlag()) {
                holderSmall.mIvVip.setVisibility(View.VISIBLE);
            } else {
                holderSmall.mIvVip.setVisibility(View.GONE);
            }
            holderSmall.mTvTitle.setText(music.getName());
            // The artist string gets a leading " - " separator in the small layout only.
            holderSmall.mTvArtist.setText(" - " + MusicUtils.getArtistsStr(music.getArtists()));
        }
    }

    private class ViewHolderFull extends RecyclerView.ViewHolder {
        private final ImageView mIvMusicIcon;

        private final ImageView mIvPlay;
        private final TextView mTvTitle;
        private final ImageView mIvVip;
        private final TextView mTvArtist;


        public ViewHolderFull(View view) {
            super(view);
            mIvMusicIcon = view.findViewById(R.id.iv_music_icon);
            mIvPlay = view.findViewById(R.id.iv_play);
            mTvTitle = view.findViewById(R.id.tv_title);
            mIvVip = view.findViewById(R.id.iv_vip);
            mTvArtist = view.findViewById(R.id.tv_artist);
        }
    }

    /**
     * mIvPlayingIcon and mTvIndex are shown one at a time; onBindData toggles them by whether the
     * row is the current song.
     */
    private class ViewHolderSmall extends RecyclerView.ViewHolder {
        private final ImageView mIvPlayingIcon;
        private final TextView mTvIndex;
        private final TextView mTvTitle;
        private final TextView mTvArtist;
        private final ImageView mIvVip;

        public ViewHolderSmall(View view) {
            super(view);

            mIvPlayingIcon = view.findViewById(R.id.iv_playing_tag);
            mTvIndex = view.findViewById(R.id.index);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvArtist = view.findViewById(R.id.tv_artist);
            mIvVip = view.findViewById(R.id.iv_vip);
        }
    }
}
