/*
 * Shows the AudioBean tracks of a song list in either a full-screen or a small row layout, chosen
 * by the adapter's layout view type, and highlights the track now playing. On each bind the
 * provider's current play resource id is compared with the row's track id. A match gives a pause
 * or play icon in the full layout, and a playing tag plus red text in the small layout. Rows
 * reflect playback state only when rebound.
 */
package com.zalvodex.module_discover.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.common_lib.adapter.MultiBaseAdapter;
import com.zalvodex.common_lib.adapter.ViewHolder;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.utils.StringUtils;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.utils.MusicUtils;

import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.ObjectUtil;

public class SongListDetailAdapter extends MultiBaseAdapter<AudioBean> {

    /**
     * Supplies the current play resource; it is read unchecked on each bind, so it must be
     * non-null before rows are bound.
     */
    public IAudioProvider<AudioBean> mAudioProvider;

    public SongListDetailAdapter(Activity context, List<AudioBean> dataBeans, IAudioProvider<AudioBean> provider, boolean isOpenLoadMore) {
        super(context, dataBeans, isOpenLoadMore);
        this.mAudioProvider = provider;
    }

    /**
     * Returns the inherited layoutViewType for every position, so the whole list switches layout
     * together.
     */
    @Override
    protected int getViewType(int postion, AudioBean item) {
        return layoutViewType;
    }

    @Override
    protected void convert(ViewHolder holder, AudioBean item, int position, int viewType) {
        // Empty when the provider has no current resource, so no row counts as playing.
        String resourceId = "";
        AudioResourceBean<AudioBean> audioResourceBean = mAudioProvider.getCurrentPlayResource();
        if (ObjectUtil.isNotNull(audioResourceBean)) {
            resourceId = audioResourceBean.getResourceId();
        }
        if (viewType == ScreenControl.FULL_SCREEN_STATE) {
            holder.setText(R.id.tv_title, item.getName());
            if (item.isVisible()) {
                holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.white_CC));
            } else {
                holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.grey_55));
            }
            holder.setText(R.id.tv_artist, MusicUtils.getArtistsStr(item.getArtists()));
            Glide.with(mContext).load(item.getCoverImgUrl() + "?param=200y200")
                    .placeholder(R.drawable.item_default)
                    .skipMemoryCache(true)
                    .error(R.drawable.item_default)
                    .into((ImageView) holder.getView(R.id.iv_music_icon));
            // Checking for emptiness first stops an empty track id from matching when nothing is
            // loaded. The pause icon needs both a matching id and a playing player; a matching but
            // paused track still shows play.
            if (StringUtils.isEmpty(resourceId) || !item.id.equals(resourceId)) {
                holder.setImge(R.id.iv_play, R.drawable.discover_play);
            } else {
                if (AudioPlayManager.getInstance().isPlaying()) {
                    holder.setImge(R.id.iv_play, R.drawable.discover_pause);
                } else {
                    holder.setImge(R.id.iv_play, R.drawable.discover_play);
                }
            }
            // Set in both branches because holders are recycled and would otherwise keep a badge
            // from an earlier VIP track.
            if (item.getVipFlag()) {
                holder.setVisibility(R.id.iv_vip, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_vip, View.GONE);
            }
        } else if (viewType == ScreenControl.SMALL_SCREEN_STATE) {
            // Position is zero-based, so the first row is numbered "1".
            holder.setText(R.id.index, position + 1 + "");
            if (!StringUtils.isEmpty(resourceId) && item.id.equals(resourceId)) {
                holder.setVisibility(R.id.index, View.GONE);
                holder.setVisibility(R.id.iv_playing_tag, View.VISIBLE);
                holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.tv_artist, mContext.getResources().getColor(R.color.common_red));
            } else {
                // A recycled holder may still show the playing tag from another track, so the
                // number and tag are reset here.
                holder.setVisibility(R.id.index, View.VISIBLE);
                holder.setVisibility(R.id.iv_playing_tag, View.GONE);
                // Number and title share one tint, white_CC for visible tracks and grey_55
                // otherwise; the artist stays grey_55 either way.
                if (item.isVisible()) {
                    holder.setTextColor(R.id.index, mContext.getResources().getColor(R.color.white_CC));
                    holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.white_CC));
                } else {
                    holder.setTextColor(R.id.index, mContext.getResources().getColor(R.color.grey_55));
                    holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.grey_55));
                }
                holder.setTextColor(R.id.tv_artist, mContext.getResources().getColor(R.color.grey_55));
            }
            if (item.getVipFlag()) {
                holder.setVisibility(R.id.iv_vip, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_vip, View.GONE);
            }
            holder.setText(R.id.tv_title, item.getName());
            holder.setText(R.id.tv_artist, " - " + MusicUtils.getArtistsStr(item.getArtists()));
        }
    }

    /**
     * The viewType argument is not used; full-screen state gives item_song_full and any other
     * value item_song_small.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        if (getLayoutViewType() == ScreenControl.FULL_SCREEN_STATE) {
            return R.layout.item_song_full;
        } else {
            return R.layout.item_song_small;
        }
    }
}
