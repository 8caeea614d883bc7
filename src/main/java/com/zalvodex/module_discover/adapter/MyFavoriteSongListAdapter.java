/*
 * Lists AudioBean tracks in one of two row layouts, full-screen or small, picked by the adapter's
 * layout view type, and marks the track now playing. Every bind asks the audio provider for the
 * current play resource and compares its id with the row's track id. In the full-screen layout
 * that picks a play or pause icon; in the small layout it swaps the row number for a playing tag
 * and tints the text red. Playback changes reach a row only when it is bound again.
 */
package com.zalvodex.module_discover.adapter;

import android.content.Context;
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

public class MyFavoriteSongListAdapter extends MultiBaseAdapter<AudioBean> {

    /**
     * Source of the current play resource; convert calls it on every bind without a check, so it
     * must be non-null.
     */
    private IAudioProvider<AudioBean> mAudioProvider;

    public MyFavoriteSongListAdapter(Context context, List<AudioBean> dataBeanList, IAudioProvider<AudioBean> provider, boolean isOpenLoadMore) {
        super(context, dataBeanList, isOpenLoadMore);
        this.mAudioProvider = provider;
    }

    /**
     * Every position gets the inherited layoutViewType, so all rows share one layout at a time.
     */
    @Override
    protected int getViewType(int postion, AudioBean item) {
        return layoutViewType;
    }

    @Override
    protected void convert(ViewHolder holder, AudioBean item, int position, int viewType) {
        // Stays empty when the provider has no current resource, and the later checks then treat
        // no row as current.
        String resourceId = "";
        AudioResourceBean<AudioBean> audioResourceBean = mAudioProvider.getCurrentPlayResource();
        if (ObjectUtil.isNotNull(audioResourceBean)) {
            resourceId = audioResourceBean.getResourceId();
        }
        if (viewType == ScreenControl.FULL_SCREEN_STATE) {
            holder.setText(R.id.tv_title, item.getName());
            if (item.isVisible()) {
                holder.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.white_CC));
            } else {
                holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.grey_55));
            }
            holder.setText(R.id.tv_artist, MusicUtils.getArtistsStr(item.getArtists()));
            Glide.with(mContext).load(item.getCoverImgUrl() + "?param=200y200")
                    .placeholder(R.drawable.item_default)
                    .skipMemoryCache(true)
                    .error(R.drawable.item_default)
                    .into((ImageView) holder.getView(R.id.iv_music_icon));
            // The emptiness check keeps a track with an empty id from matching when nothing is
            // loaded. Pause appears only when the ids match and the player reports playing: with
            // resource "42", row id "42" and a paused player, the row still shows play.
            if (StringUtils.isEmpty(resourceId) || !item.id.equals(resourceId)) {
                holder.setImge(R.id.iv_play, R.drawable.discover_play);
            } else {
                if (AudioPlayManager.getInstance().isPlaying()) {
                    holder.setImge(R.id.iv_play, R.drawable.discover_pause);
                } else {
                    holder.setImge(R.id.iv_play, R.drawable.discover_play);
                }
            }
            // Both states are set because holders are recycled; a holder reused from a VIP track
            // would otherwise keep the badge.
            if (item.getVipFlag()) {
                holder.setVisibility(R.id.iv_vip, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_vip, View.GONE);
            }
        } else if (viewType == ScreenControl.SMALL_SCREEN_STATE) {
            // Positions start at zero, so the first row shows "1".
            holder.setText(R.id.index, position + 1 + "");
            if (!StringUtils.isEmpty(resourceId) && item.id.equals(resourceId)) {
                holder.setVisibility(R.id.index, View.GONE);
                holder.setVisibility(R.id.iv_playing_tag, View.VISIBLE);
                holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.red));
                holder.setTextColor(R.id.tv_artist, mContext.getResources().getColor(R.color.common_red));
            } else {
                // Restoring the number and hiding the tag matters because a recycled holder may
                // have shown the playing tag for a different track.
                holder.setVisibility(R.id.index, View.VISIBLE);
                holder.setVisibility(R.id.iv_playing_tag, View.GONE);
                if (item.isVisible()) {
                    holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.index,mContext.getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.index,mContext.getResources().getColor(R.color.white));
                } else {
                    holder.setTextColor(R.id.index, mContext.getResources().getColor(R.color.grey_55));
                    holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.grey_55));
                    holder.setTextColor(R.id.index, mContext.getResources().getColor(R.color.grey_55));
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
     * Ignores the viewType argument and goes by getLayoutViewType(): the full-screen state picks
     * item_song_full, any other value item_song_small.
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
