/*
 * Fills item_common_songs rows from SongListRecord entries with a cover, a name and an optional
 * play-count tag, on top of CommonBaseAdapter, which receives the list and the load-more flag. The
 * type value fixed at construction decides for every row whether the tag is shown.
 */
package com.zalvodex.module_discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.common_lib.adapter.CommonBaseAdapter;
import com.zalvodex.common_lib.adapter.ViewHolder;
import com.zalvodex.common_lib.utils.NumberUtils;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_discover.R;

import java.util.List;

public class CommonSongListAdapter extends CommonBaseAdapter<SongListRecord> {

    /**
     * 1 hides the play-count tag on every row; any other value shows the formatted play count.
     */
    private final int type;

    public CommonSongListAdapter(Context context, List<SongListRecord> dataBeans, boolean isOpenLoadMore, int type) {
        super(context, dataBeans, isOpenLoadMore);
        this.type = type;
    }

    @Override
    protected void convert(final ViewHolder holder, final SongListRecord item, int position) {
        // Because the memory cache is skipped, each bind reloads the cover from Glide's disk cache
        // or the network, with item_default shown meanwhile and on failure.
        Glide.with(mContext).load(item.getCoverImgUrl() + "?param=200y200")
                .placeholder(R.drawable.item_default)
                .error(R.drawable.item_default)
                .skipMemoryCache(true)
                .into((ImageView) holder.getView(R.id.iv_songs_icon));
        holder.setText(R.id.tv_title, item.getName());
        if (type == 1) {
            holder.setVisibility(R.id.tv_tag, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_tag, View.VISIBLE);
            holder.setText(R.id.tv_tag, NumberUtils.formatPlayCount(item.getPlayCount(), 2));
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_common_songs;
    }

    /**
     * Returns the full-screen constant on every call, whatever the item or position.
     */
    @Override
    public int getLayoutViewType() {
        return ScreenControl.FULL_SCREEN_STATE;
    }
}
