/*
 * Shows a list of songs in a RecyclerView and marks the one that is playing. The adapter keeps its
 * own copy of the songs and sets each AudioBean's isPlaying flag, remembering the marked index in
 * currentPlayPosition. refresh and refreshPlayStatusItem move the mark with "change" payload
 * notifications, so only play-state views are redrawn. refreshPlaying instead rescans the whole
 * list on an io thread and redraws every row on the main thread. A row tap starts playback through
 * AudioPlayManager and then moves the mark.
 */
package com.zalvodex.module_audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.module_audio.R;
import com.zalvodex.module_audio.utils.MusicUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.ToastUtils;

/**
 * @title 对列表的封装
 */
public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AudioBean> newAudioBeans;
    private List<AudioBean> audioBeans;
    /**
     * -1 until a row is first marked; after that, the index into audioBeans that this adapter last
     * marked as playing.
     */
    private int currentPlayPosition = -1;
    private static final String TAG = "SongListAdapter";

    /**
     * Filled from "/audio/provider" by the inject call in the constructor; showPlayState reads it when
     * binding rows.
     */
    @Autowired
    public IAudioProvider<AudioBean> mAudioProvider;

    public SongListAdapter(Context context) {
        this.context = context;
        audioBeans = new ArrayList<>();
        newAudioBeans = new ArrayList<>();
        // Injection runs here, before any binding, because showPlayState calls
        // mAudioProvider.isFm() for every row that is not playing.
        ARouter.getInstance().inject(this);
    }

    /**
     * Copies the given list into the adapter's own list; a null list throws. Synchronized, as
     * refreshPlaying's work on the io thread is, so neither sees the list or the marks half-changed.
     */
    public synchronized void setData(List<AudioBean> list) {
        audioBeans.clear();
        audioBeans.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Moves the mark to position, but sets isPlaying only if that row's id equals id;
     * currentPlayPosition becomes position either way. Example: with row 2 marked, refresh(5, x)
     * where row 5's id is not x clears row 2, marks nothing, and leaves the index at 5.
     */
    public synchronized void refresh(int position, String id) {
        //更新上个播放条目的状态
        if (currentPlayPosition != -1) {
            refreshItem(currentPlayPosition, false);
        } else if (currentPlayPosition == position) {
            // Reached only when currentPlayPosition is -1, so this returns only for position -1.
            return;
        }
        // Checked after the old row is cleared, so an out-of-range position leaves no row marked
        // while currentPlayPosition still names the old row.
        if (position >= audioBeans.size() || position < 0) {
            return;
        }
        currentPlayPosition = position;
        if (audioBeans.get(position).getId().equals(id)) {
            refreshItem(position, true);
        }
    }


    /**
     * Same steps as refresh but without the id comparison; the row click listener calls it after
     * playback starts.
     */
    public synchronized void refreshPlayStatusItem(int position) {
        //更新上个播放条目的状态
        if (currentPlayPosition != -1) {
            refreshItem(currentPlayPosition, false);
        } else if (currentPlayPosition == position) {
            return;
        }
        if (position >= audioBeans.size() || position < 0) {
            return;
        }
        currentPlayPosition = position;
        refreshItem(position, true);
    }


    /**
     * position must be a valid index into audioBeans. The "change" payload makes the
     * three-argument onBindViewHolder redraw only the play state instead of doing a full bind.
     */
    private void refreshItem(int position, boolean isCurrent) {
        final AudioBean musicItem = audioBeans.get(position);
        musicItem.isPlaying = isCurrent;
        notifyItemChanged(position, "change");
    }






    /**
     * In one pass on an io thread, marks every row whose id equals songID and clears all others.
     * It holds the adapter lock, so setData and the refresh methods cannot interleave. Afterwards
     * notifyDataSetChanged runs on the main thread, as RecyclerView requires. With duplicate ids
     * every match is marked and currentPlayPosition ends on the last one. With no match, every row
     * is cleared and currentPlayPosition keeps its old value.
     */
    public void refreshPlaying(String songID) {
        Observable.create(new ObservableOnSubscribe<List<AudioBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AudioBean>> e) throws Exception {
                synchronized (SongListAdapter.this) {
                    for (int i = 0; i < audioBeans.size(); i++) {
                        AudioBean audioBean = audioBeans.get(i);
                        if (audioBean.getId().equals(songID)) {
                            audioBean.isPlaying = true;
                            currentPlayPosition = i;

                        } else {
                            audioBean.isPlaying = false;
                        }
                    }
                    // The consumer ignores the emitted list; emitting only triggers the
                    // main-thread redraw.
                    e.onNext(audioBeans);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<AudioBean>>() {
                    @Override
                    public void accept(List<AudioBean> audios) throws Exception {
                        notifyDataSetChanged();
                    }
                });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);
        SongViewHolder holder = new SongViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songHolder = (SongViewHolder) holder;
        songHolder.update(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full bind. Otherwise only the first payload is read; refreshItem
        // posts only "change", so merged notifications still carry that value.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            AudioBean audioBean = audioBeans.get(position);
            SongViewHolder songHolder = (SongViewHolder) holder;
            String payload = (String) payloads.get(0);
            if ("change".equals(payload)) {
                songHolder.showPlayState(audioBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return audioBeans == null ? 0 : audioBeans.size();
    }

    private class SongViewHolder extends RecyclerView.ViewHolder {
        TextView tv_song_name;
        TextView tv_song_pos;
        TextView tv_song_author;
        ImageView iv_current;
        ImageView iv_song_vip;
        View itemView;

        public SongViewHolder(View itemView) {
            super(itemView);
            tv_song_name = itemView.findViewById(R.id.tv_song_name);
            tv_song_pos = itemView.findViewById(R.id.tv_song_pos);
            tv_song_author = itemView.findViewById(R.id.tv_song_author);
            iv_current = itemView.findViewById(R.id.iv_current);
            iv_song_vip = itemView.findViewById(R.id.iv_song_vip);
            this.itemView = itemView;
        }

        /**
         * Full bind: the 1-based row number, the name, the play-state colours, the VIP badge and
         * the artist text. It also sets a new click listener that captures this position and bean.
         */
        public void update(int position) {
            tv_song_pos.setText(String.format("%d", position + 1));
            final AudioBean audioBean = audioBeans.get(position);
            tv_song_name.setText(audioBean.getName());
            showPlayState(audioBean);

            if (audioBean.getVipFlag()) {
                iv_song_vip.setVisibility(View.VISIBLE);
            } else {
                iv_song_vip.setVisibility(View.GONE);
            }

            // A non-empty artists list is joined by MusicUtils.getArtists; otherwise the single
            // artist name is shown.
            if (audioBean.getArtists() != null && audioBean.getArtists().size() > 0) {
                tv_song_author.setText(" - " + MusicUtils.getArtists(audioBean.getArtists()));
            } else {
                tv_song_author.setText(" - " + audioBean.getArtistName());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioResourceBean audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
                    // Because of this check, a tap cannot start playback on an idle player; it can
                    // only switch from the current song to another one.
                    if (audioResourceBean == null || audioResourceBean.getResourceId().equals(audioBean.id)) {
                        // 没有当前播放资源或播放的是同一首歌，直接返回
                        return;
                    }

                    if (!AudioPlayManager.getInstance().hasNet(context)) {
                        ToastUtils.showToast("当前网络不可用,请检查你的网络设置");
                    }else {
                        AudioPlayManager.getInstance().playStart(audioBean);
                        // The mark moves only if the player reports playing right after playStart;
                        // otherwise the list is left as it was.
                        if (AudioPlayManager.getInstance().isPlaying()) {
                            refreshPlayStatusItem(position);
                        }
                    }

                }
            });
        }

        /**
         * Playing rows get the highlight colour and the playing icon in place of the row number. A
         * non-playing row is greyed only when the song is not visible and the provider is not in
         * FM mode; otherwise it gets the normal colours. The number's colour is not set on the
         * playing branch because the number is hidden there.
         */
        public void showPlayState(AudioBean audioBean) {
            if (audioBean.isPlaying) {
                tv_song_name.setTextColor(context.getResources().getColor(R.color.play_curr));
                tv_song_author.setTextColor(context.getResources().getColor(R.color.play_curr));
                iv_current.setVisibility(View.VISIBLE);
                tv_song_pos.setVisibility(View.GONE);
            } else {
                if (!audioBean.isVisible()&&!mAudioProvider.isFm()) {
                    tv_song_name.setTextColor(context.getResources().getColor(R.color.grey_55));
                    tv_song_pos.setTextColor(context.getResources().getColor(R.color.grey_55));
                    tv_song_author.setTextColor(context.getResources().getColor(R.color.grey_55));
                } else {
                    tv_song_name.setTextColor(context.getResources().getColor(R.color.white_nodif));
                    tv_song_pos.setTextColor(context.getResources().getColor(R.color.play_949494));
                    tv_song_author.setTextColor(context.getResources().getColor(R.color.play_949494));
                }
                iv_current.setVisibility(View.GONE);
                tv_song_pos.setVisibility(View.VISIBLE);
            }
        }
    }
}
