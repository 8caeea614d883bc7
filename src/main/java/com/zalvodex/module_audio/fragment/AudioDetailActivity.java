/*
 * Drives the player detail page. It mirrors the state of the shared AudioPlayManager singleton
 * into a cover or lyric view, a seek bar, time labels, and loop-mode and like icons, and it sends
 * the user's taps back to that manager. Play events reach the page through the adapter callback,
 * which musicListener registers and which restListener and onDestroy remove. Lyrics come either
 * from the current AudioBean or from DataPerLoaderPool. A self-reposting 300 ms runnable on the
 * handler moves the lyric line and the seek bar. The layout, the song-list panel and the button
 * set depend on screenState and on whether the provider reports FM mode.
 */
package com.zalvodex.module_audio.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.Lyric;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.networklib.http.ResponseThrowable;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BaseActivity;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.FavoriteMusicEvent;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceCollectEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceLoopModeEvent;
import com.zalvodex.common_lib.perloader.DataPerLoaderPool;
import com.zalvodex.common_lib.perloader.IDataListener;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.common_lib.utils.ClickUtils;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_audio.R;
import com.zalvodex.module_audio.model.AudioModel;
import com.zalvodex.module_audio.utils.CoverLoader;
import com.zalvodex.module_audio.utils.MusicUtils;
import com.zalvodex.module_audio.widget.AlbumCoverView;
import com.zalvodex.module_audio.widget.lrcview.LrcView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jp.wasabeef.glide.transformations.BlurTransformation;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.IAudioPlayManager;
import selteza.MLog;
import selteza.callback.AudioPlayCallbackListenerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频播放详情
 */
@Route(path = RouterPath.AUDIO_DETAIL_ACTIVITY)
@BindEventBus
public class AudioDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built while the activity is constructed, so runnable and the delayed seek restart run on
     * that thread's looper; onDestroy clears every pending callback on it.
     */
    private final Handler handler = new Handler();
    /**
     * 播放进度条
     */
    private SeekBar progress_bar;
    /**
     * Rotation animator for the buffering spinner; it is non-null only between loading() and
     * hidden().
     */
    private ObjectAnimator icon_anim;
    /**
     * fl_cover and btn_play_list are looked up only in settingFm, for non-FM pages in screen state
     * 3 or -1, so both can stay null and restListener checks them.
     */
    private RelativeLayout fl_cover;
    private AlbumCoverView cover_view;
    private ImageView btn_play_pause, btn_play_next, btn_play_per, btn_play_like, btn_play_model, btn_play_list, iv_music_vip, mImg_blur;
    private ImageView btn_loading;
    /**
     * Created in initData and used by both requestLiked variants to send the like change.
     */
    private AudioModel audioModel;

    private ViewGroup root;
    private FrameLayout rl_music_list;
    /**
     * 播放歌词页
     */
    private LrcView lrc_view;
    /**
     * 音乐名
     */
    private TextView music_title;
    /**
     * 歌手
     */
    private TextView music_author;
    /**
     * 运行时间
     */
    private TextView tv_run_time;
    /**
     * 结束时间
     */
    private TextView tv_end_time;
    /**
     * 返回
     */
    private View music_to_back;
    /**
     * Refreshed in bindView and screenChangeUpdateData; the value 6 picks the _6 layout and also
     * makes setSongList build the list even in FM mode.
     */
    private int screenState = ScreenControl.getTileScreenState(this);
    /**
     * True shows the album cover and hides the lyrics; a cover tap sets it false through
     * changeLrc, and a lyric tap sets it back through changeFilmModel.
     */
    private boolean isFilmModel = true;
    /**
     * Both providers are assigned by the ARouter syringe from their router paths. mainProvider has
     * package access so that injector can set it. Every use checks for null.
     */
    public IAudioProvider<AudioBean> mAudioProvider;
    IMainProvider mainProvider;
    /**
     * Created by setSongList and nulled by restListener; callbackAudioDataUpdate reloads it only
     * when it is present.
     */
    private SongListFragment songListFragment;

    private IDataListener<Lyric> lyricIDataListener;
    /**
     * The track whose lyrics, title and cover are shown. settingLyric and setMusicTitle set it,
     * and its id keys the DataPerLoaderPool entries.
     */
    private AudioBean currentAudioBean;
    /**
     * Copied from the provider in initView and left false when the provider is null; in FM mode
     * btn_play_per acts as the like button.
     */
    public boolean isFm;
    /**
     * True while the song list is slid in, so onBackPressed closes the panel instead of the page.
     */
    private boolean isSongListPopup = false;
    /**
     * Both targets are kept so clearGlideCache can clear the previous track's cover loads when the
     * track changes.
     */
    private SimpleTarget<Bitmap> cacheTarget;
    private SimpleTarget<Drawable> cacheDrawableTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window background before the base class sets up the page.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        audioModel = new AudioModel(this);
        // Fills the page from whatever the player already holds, so opening it mid-song shows that
        // song's lyrics, progress, cover and like state. These steps use views that initView
        // finds.
        settingLyric();
        settingMusic();
        setMusicInfo();
        updateLiked();
    }

    @Override
    public void initView() {
        // Read before settingFm, which picks buttons and icons by isFm.
        if (mAudioProvider != null) {
            isFm = mAudioProvider.isFm();
        }

        btn_loading = (ImageView) findViewById(R.id.btn_loading);

        mImg_blur = findViewById(R.id.mImg_blur);
        // Darkens the blurred background with a semi-transparent black filter.
        mImg_blur.setColorFilter(Color.parseColor("#66000000"));

        lrc_view = (LrcView) findViewById(R.id.lrc_view);
        iv_music_vip = (ImageView) findViewById(R.id.iv_music_vip);
        //播放暂停
        btn_play_pause = (ImageView) findViewById(R.id.btn_play_pause);
        //下一首
        btn_play_next = (ImageView) findViewById(R.id.btn_play_next);
        //上一首
        btn_play_per = (ImageView) findViewById(R.id.btn_play_per);
        //播放进度
        progress_bar = (SeekBar) findViewById(R.id.progress_bar);
        //喜欢
        btn_play_like = (ImageView) findViewById(R.id.btn_play_like);
        //封面
        cover_view = (AlbumCoverView) findViewById(R.id.cover_view);
        //播放模式（列表循环，随机...）
        btn_play_model = (ImageView) findViewById(R.id.btn_play_model);
        //音乐名
        music_title = (TextView) findViewById(R.id.music_title);
        //歌手
        music_author = (TextView) findViewById(R.id.music_author);
        //运行时间
        tv_run_time = (TextView) findViewById(R.id.tv_run_time);
        //结束时间
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        //返回页
        music_to_back = findViewById(R.id.music_to_back);
        //歌曲列表
        rl_music_list = (FrameLayout) findViewById(R.id.rl_music_list);

        // isFilmModel starts true, so the page opens on the cover view.
        if (isFilmModel) {
            //显示效果
            cover_view.setVisibility(View.VISIBLE);
            //不显示歌词
            lrc_view.setVisibility(View.GONE);
        } else {
            //不显示效果
            cover_view.setVisibility(View.GONE);
            //显示歌词
            lrc_view.setVisibility(View.VISIBLE);
        }

        // Must follow the view lookups, since it changes those views' icons and visibility.
        settingFm();

        settingListener();
    }

    /**
     * Swaps the play button for a loading icon that spins one turn, from 0 to 359 degrees, every
     * 1000 ms at a constant speed and repeats without end until hidden() stops it. The GONE check
     * stops a second animator from starting while one already runs.
     */
    private void loading() {
        if (btn_loading.getVisibility() == View.GONE) {
            btn_loading.setVisibility(View.VISIBLE);
            btn_play_pause.setVisibility(View.GONE);
            //无限转圈
            icon_anim = ObjectAnimator.ofFloat(btn_loading, "rotation", 0f, 359.0f);
            //是否循环
            icon_anim.setRepeatCount(ObjectAnimator.INFINITE);
            //执行间隔
            icon_anim.setDuration(1000);
            //设置动画匀速播放
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            icon_anim.setInterpolator(linearInterpolator);
            icon_anim.start();
        }
    }

    private void hidden() {
        // Acts only while the spinner shows; ending and dropping the animator stops its endless
        // repeat before the play button comes back.
        if (btn_loading.getVisibility() == View.VISIBLE) {
            btn_loading.setVisibility(View.GONE);
            btn_play_pause.setVisibility(View.VISIBLE);
            if (null != icon_anim) {
                icon_anim.end();
                icon_anim = null;
            }
        }
    }

    /**
     * Restores player state when the page opens. The needle is placed by isPlaying. For a playing
     * or paused track it also sets the seek bar range, the current and end times, and the buffer
     * mark. With nothing loaded, the views keep their layout defaults.
     */
    private void settingMusic() {
        //初始化指针，播放的时候显示指针出来
        cover_view.initNeedle(AudioPlayManager.getInstance().isPlaying());
        if (AudioPlayManager.getInstance().isPlaying() || AudioPlayManager.getInstance().isPause()) {

            if (AudioPlayManager.getInstance().isPlaying()) {
                //如果正在播放
                //播放动画旋转
                cover_view.start();
                //变成播放状态的图标
                btn_play_pause.setImageResource(R.drawable.btn_playing_selector);
            }
            // The seek bar max is the duration cast to int, so progress and buffer values use the
            // same units as getDuration.
            progress_bar.setMax((int) AudioPlayManager.getInstance().getDuration());
            settingMusicProgress(AudioPlayManager.getInstance().getProgress(), AudioPlayManager.getInstance().getDuration());
            setBufferPosition(AudioPlayManager.getInstance().getBufferPosition());
        }
    }

    /**
     * Switches lyric loading to the current track. First it drops the old track's pool listeners
     * and entry, and then it resets the view. A cached Lyric is shown at once. Otherwise, a
     * listener on DataPerLoaderPool sets a label or the text as loading, data or an error arrive.
     */
    private void settingLyric() {
        if (currentAudioBean != null) {
            DataPerLoaderPool.getInstance().removeAllDataListener(currentAudioBean.getId());
            DataPerLoaderPool.getInstance().destroy(currentAudioBean.getId());
        }
        restLrc();

        AudioResourceBean<AudioBean> audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
        if (audioResourceBean != null) {
            currentAudioBean = audioResourceBean.getSource();
            if (currentAudioBean.getLyric() == null) {
                Log.e(TAG, "settingLyric: 没有缓存歌词");
                DataPerLoaderPool.getInstance().perDataListener(currentAudioBean.getId(), new IDataListener<Lyric>() {
                    @Override
                    public void onData(Lyric data) {
                        // currentAudioBean is read when the data arrives, so a lyric whose song id
                        // differs from the track now shown gets the no-lyric label. The timer
                        // starts only while playing; a paused track gets the text but no line
                        // movement.
                        if (data != null && currentAudioBean.getId().equals(data.getSongId())) {
                            if (TextUtils.isEmpty(data.getLyric())) {
                                lrc_view.setLabel("暂无歌词");
                            } else {
                                lrc_view.loadLrc(data.getLyric());
                                if (AudioPlayManager.getInstance().isPlaying()) {
                                    //只有正在播放歌曲的时候才能够调用
                                    startLrc();
                                }
                            }
                        } else {
                            lrc_view.setLabel("暂无歌词");
                        }
                    }

                    @Override
                    public void onLoading() {
                        lrc_view.setLabel("歌词加载中...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResponseThrowable with code 404 gets the not-found label, and every
                        // other error gets the generic failure label. In both cases the pool entry
                        // for the current id is destroyed.
                        if (e instanceof ResponseThrowable) {
                            if (((ResponseThrowable) e).getCode() == 404)
                                lrc_view.setLabel("歌词资源不存在");
                            else
                                lrc_view.setLabel("歌词加载失败");
                        } else {
                            lrc_view.setLabel("歌词加载失败");
                        }
                        DataPerLoaderPool.getInstance().destroy(currentAudioBean.getId());
                    }
                });
            } else {
                // A cached Lyric with empty text shows the no-lyric label. On this path startLrc
                // runs even when paused, unlike the listener path.
                if (currentAudioBean.getLyric() != null && !TextUtils.isEmpty(currentAudioBean.getLyric().getLyric())) {
                    lrc_view.loadLrc(currentAudioBean.getLyric().getLyric());
                    startLrc();
                } else {
                    lrc_view.setLabel("暂无歌词");
                }
            }

        }
    }

    /**
     * Pauses the cover animation and empties the lyric view behind a loading label. It runs on
     * each track change before new lyrics arrive.
     */
    private void restLrc() {
        cover_view.pause();
        lrc_view.loadLrc("");
        //歌词加载中...
        lrc_view.setLabel("歌词加载中...");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Builds the song list on the first focus gain and again after restListener has nulled it;
        // later focus gains with a list present do nothing.
        if (hasFocus) {
            if (songListFragment == null) {
                setSongList();
            }
        }
    }

    private void settingFm() {
        Log.e(TAG, "initView: isFm -> " + isFm + " screenState -> " + screenState);
        // The playlist button and the overlay that closes the list are wired only for non-FM pages
        // in screen state 3 or -1.
        if (!isFm) {
            //本地音乐
            if (screenState == 3 || screenState == -1) {
                btn_play_list = (ImageView) findViewById(R.id.btn_play_list);
                fl_cover = (RelativeLayout) findViewById(R.id.fl_cover);
                btn_play_list.setVisibility(View.VISIBLE);
                fl_cover.setOnClickListener(this);
                btn_play_list.setOnClickListener(this);
            }
        }

        if (isFm) {
            //不处理播放模式
            btn_play_model.setVisibility(View.GONE);
            //不处理喜欢,点击即喜欢
            btn_play_like.setVisibility(View.GONE);
            //如果是电台，喜欢按钮放置上一曲的位置
            btn_play_per.setImageResource(R.drawable.btn_like_selector);
        } else {
            //本地设置播放模式
            int play_model_resource = R.drawable.btn_play_mode_selector;
            // Any loop mode other than the three checked below keeps the list-loop icon.
            int mode = AudioPlayManager.getInstance().getLoopMode();
            if (mode == IAudioPlayManager.AUDIO_RANDOM_MODE) {
                play_model_resource = R.drawable.btn_play_random_mode_selector;
            } else if (mode == IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP) {
                play_model_resource = R.drawable.btn_play_mode_selector;
            } else if (mode == IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE) {
                play_model_resource = R.drawable.btn_play_single_mode_selector;
            }
            btn_play_model.setImageResource(play_model_resource);
        }
    }

    private void setSongList() {
        // Builds the list for non-FM pages and for any page in screen state 6. replace puts it in
        // rl_music_list with the tag "song_list_fragment". commitAllowingStateLoss lets the commit
        // go through even after the state has been saved.
        if (isFm == false || screenState == 6) {
            songListFragment = new SongListFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.rl_music_list, songListFragment, "song_list_fragment")
                    .commitAllowingStateLoss();
        }
    }

    private void settingListener() {
        btn_play_like.setOnClickListener(this);
        btn_play_model.setOnClickListener(this);
        cover_view.setOnClickListener(this);
        music_to_back.setOnClickListener(this);
        // Next and previous taps go through ClickUtils debouncing with an interval of 100, not
        // through onClick.
        ClickUtils.applySingleDebouncing(btn_play_next, 100, new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (!AudioPlayManager.getInstance().hasNext()) {
                    ToastUtils.showToast("暂无下一首");
                }
                AudioPlayManager.getInstance().playNext();
            }
        });
        ClickUtils.applySingleDebouncing(btn_play_per, 100, new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // In FM mode this button is the like button, so a tap toggles the like instead of
                // going back.
                if (!isFm) {
                    if (!AudioPlayManager.getInstance().hasPrevious()) {
                        ToastUtils.showToast("暂无上一首");
                    }
                    AudioPlayManager.getInstance().playPrevious();
                } else {
                    requestLiked();
                }
            }
        });
        // musicListener comes last here; it wires the play button and registers adapter with the
        // player.
        progressListener();
        lrcListener();
        musicListener();
    }

    /**
     * Undoes the click wiring from settingListener and settingFm, the lyric drag and click
     * handlers, and the player callback before a layout change. It also nulls songListFragment so
     * setSongList rebuilds it. Null checks cover views that may be missing from the current
     * layout.
     */
    private void restListener() {
        if (fl_cover != null) {
            fl_cover.setOnClickListener(null);
        }
        if (btn_play_list != null) {
            btn_play_list.setOnClickListener(null);
        }
        btn_play_like.setOnClickListener(null);
        if (btn_play_model != null) {
            btn_play_model.setOnClickListener(null);
        }
        btn_play_pause.setOnClickListener(null);
        btn_play_next.setOnClickListener(null);
        btn_play_per.setOnClickListener(null);

        cover_view.setOnClickListener(null);

        music_to_back.setOnClickListener(null);
        lrc_view.setDraggable(false, null);
        lrc_view.setOnLrcViewClick(null);
        AudioPlayManager.getInstance().removePlayCallback(adapter);

        songListFragment = null;
    }

    private void musicListener() {
        //播放和暂停页面的按钮状态
        btn_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the timer runnable so the lyrics and seek bar stop moving;
                // resuming or starting restarts the timer through startLrc.
                if (!AudioPlayManager.getInstance().isPlaying()) {
                    //处于暂停状态则继续播放
                    if (AudioPlayManager.getInstance().isPause()) {
                        AudioPlayManager.getInstance().playResume();
                    } else {
                        //否则从头开始
                        AudioPlayManager.getInstance().playStart();
                    }
                    //无论是继续播放还是开始播放都需要刷新歌词进度
                    startLrc();
                } else {
                    AudioPlayManager.getInstance().playPause(true);
                    handler.removeCallbacks(runnable);
                }
            }
        });

        // Registration happens on each listener setup, so restListener and onDestroy must remove
        // adapter to avoid a duplicate or leaked callback.
        AudioPlayManager.getInstance().addPlayCallback(adapter);
    }

    //设置歌词进度
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Updates the views only while playing or paused, but reposts itself every 300 ms
            // either way, so the loop runs until a pause tap, startLrc or onDestroy removes it.
            if (AudioPlayManager.getInstance().isPlaying() || AudioPlayManager.getInstance().isPause()) {
                long currentPosition = AudioPlayManager.getInstance().getProgress();
                //更新歌词进度
                lrc_view.updateTime(currentPosition);
                //更新播放进度
                progress_bar.setProgress((int) currentPosition);
            }
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Resets both labels to 00:00 and zeroes the buffer mark on a track change. Zeroing is needed
     * because setBufferPosition only raises the mark.
     */
    private void initProgress() {
        tv_run_time.setText("00:00");
        tv_end_time.setText("00:00");
        progress_bar.setProgress(1);
        progress_bar.setSecondaryProgress(0);
    }

    /**
     * Turns a buffer percentage into seek bar units by scaling the duration: 40 with a duration of
     * 200000 gives 0.4 × 200000 = 80000. The mark only moves forward, so a smaller value is
     * ignored.
     */
    private void setBufferPosition(int bufferPercentage) {
        if (progress_bar != null) {
            int secondaryProgress = progress_bar.getSecondaryProgress();
            //缓冲进度
            int bufferProgress = (int) (bufferPercentage / 100f * AudioPlayManager.getInstance().getDuration());
            if (bufferProgress > secondaryProgress) {
                progress_bar.setSecondaryProgress(bufferProgress);
            }
        }
    }

    private void pauseState() {
        //归位
        cover_view.pause();
        // The tag records the icon last set; callbackAudioPlayProgress treats a non-null tag as a
        // request to reapply the playing state once.
        btn_play_pause.setTag(R.drawable.btn_pause_selector);
        btn_play_pause.setImageResource(R.drawable.btn_pause_selector);
        MLog.e(TAG, "prim -->> ------------------------pauseState");
    }

    private void playingState() {
        MLog.e(TAG, "prim -->> ------------------------playingState");
        //变成正在播放
        btn_play_pause.setTag(R.drawable.btn_playing_selector);
        btn_play_pause.setImageResource(R.drawable.btn_playing_selector);
        //启动动画
        cover_view.start();
    }

    /**
     * 移除缓存
     */
    private void clearGlideCache() {
        // Clears the previous track's pending Glide targets, then shows a black background and the
        // default round cover until the new loads finish.
        if (cacheTarget != null)
            Glide.with(this).clear(cacheTarget);
        if (cacheDrawableTarget != null)
            Glide.with(this).clear(cacheDrawableTarget);
        mImg_blur.setImageDrawable(new ColorDrawable(Color.BLACK));
        Bitmap newCover = CoverLoader.get().getDefaultCover(CoverLoader.Type.ROUND);
        cover_view.setCoverBitmap(newCover);
    }

    /**
     * Writes the position to the bar and both formatted times; the duration sets only the end
     * label, while the bar's max is set in settingMusic and startLrc.
     */
    private void settingMusicProgress(long currentPosition, long duration) {
        if (progress_bar != null) {
            progress_bar.setProgress((int) currentPosition);
        }
        if (tv_run_time != null) {
            tv_run_time.setText(MusicUtils.formatTime(currentPosition));
        }
        if (tv_end_time != null) {
            tv_end_time.setText(MusicUtils.formatTime(duration));
        }
    }

    /**
     * setMusicTitle runs first because it sets currentAudioBean, whose cover URL both loads read.
     * The two loads use the same URL with a fixed size suffix. One gives a center-cropped bitmap
     * made round for the cover. The other gives a 500×500 drawable blurred with radius 15 and
     * sampling 20 for the background; it skips the memory cache and keeps only the source data on
     * disk.
     */
    private void setMusicInfo() {
        //设置音乐信息
        AudioResourceBean<AudioBean> audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
        if (audioResourceBean != null) {
            setMusicTitle(audioResourceBean);

            cacheTarget = Glide.with(this)
                    .asBitmap()
                    .load(currentAudioBean.getCoverImgUrl() + "?param=500y500")
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            settingCover(resource);
                        }
                    });

            cacheDrawableTarget = Glide.with(this)
                    .load(currentAudioBean.getCoverImgUrl() + "?param=500y500")
                    .placeholder(new ColorDrawable(Color.BLACK))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 20)))
                    .override(500, 500)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            settingCoverBlur(resource);
                        }
                    });


        }
    }

    /**
     * 设置名称
     */
    private void setMusicTitle(AudioResourceBean<AudioBean> audioResourceBean) {
        // A non-empty artist list is joined through MusicUtils; otherwise the single artist-name
        // field is shown.
        currentAudioBean = audioResourceBean.getSource();
        music_title.setText(currentAudioBean.getName());
        if (currentAudioBean.getArtists() != null && currentAudioBean.getArtists().size() > 0)
            music_author.setText(MusicUtils.getArtists(currentAudioBean.getArtists()));
        else
            music_author.setText(currentAudioBean.getArtistName());

        if (currentAudioBean.getVipFlag())
            iv_music_vip.setVisibility(View.VISIBLE);
        else
            iv_music_vip.setVisibility(View.GONE);
    }

    /**
     * 设置模糊背景并渐变透明度
     */
    private void settingCoverBlur(Drawable drawable) {
        // Sets the new image at 0.5 alpha and fades it to 0.7 over 500 ms.
        mImg_blur.setAlpha(0.5f);
        mImg_blur.setImageDrawable(drawable);
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 0.7f);
        //逐步更新透明度
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            mImg_blur.setAlpha(f);
        });
        animator.setDuration(500);
        animator.start();
    }

    private void settingCover(Bitmap bitmap) {
        cover_view.setCoverBitmap(CoverLoader.get().loadCoverByType(bitmap, CoverLoader.Type.ROUND));
    }

    /**
     * Sets the seek bar max from the bean's duration string, which must parse as an int or
     * parseInt throws. Removing the runnable before posting keeps only one timer loop queued.
     */
    private void startLrc() {
        if (currentAudioBean != null) {
            progress_bar.setMax(Integer.parseInt(currentAudioBean.getDuration()));
        }
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }


    /**
     * 歌词点击事件
     */
    private void lrcListener() {
        //拖动进度
        lrc_view.setDraggable(true, new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(LrcView view, long time) {
                // When stopped, the dragged time is not used: the timer is posted and playStart
                // begins the track. When paused, it seeks and resumes; when playing, it only
                // seeks. It always returns true.
                if (!AudioPlayManager.getInstance().isPlaying()) {
                    //不在播放拖动歌词
                    if (AudioPlayManager.getInstance().isPause()) {
                        //歌曲处于暂停状态
                        AudioPlayManager.getInstance().seekToProgress((int) time);
                        AudioPlayManager.getInstance().playResume();
                    } else {
                        handler.post(runnable);
                        AudioPlayManager.getInstance().playStart();
                    }
                } else {
                    //正在播放拖动歌词
                    AudioPlayManager.getInstance().seekToProgress((int) time);
                }
                return true;
            }
        });

        // A tap on the lyrics switches back to the cover view.
        lrc_view.setOnLrcViewClick(new LrcView.OnLrcViewClick() {
            @Override
            public void onClick() {
                changeFilmModel();
            }
        });
    }

    private void progressListener() {
        //拖动音乐进度条
        progress_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //进度条开始变化
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            /**
             * 开始滑动SeekBar
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Tells the player a drag has begun. onStopTrackingTouch ends it with
                // seekToProgress when paused, or with seekTo plus a progress-callback restart 200
                // ms later otherwise.
                AudioPlayManager.getInstance().onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (AudioPlayManager.getInstance().isPause()) {
                    AudioPlayManager.getInstance().seekToProgress(seekBar.getProgress());
                } else {
                    AudioPlayManager.getInstance().seekTo(seekBar.getProgress());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AudioPlayManager.getInstance().startProgressCallback();
                        }
                    }, 200);
                }
                // The lyric line jumps to the drop position only when hasNet reports a connection.
                if (AudioPlayManager.getInstance().hasNet(AudioDetailActivity.this)) {
                    lrc_view.updateTime(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public int bindView() {
        //加载布局参数
        screenState = ScreenControl.getTileScreenState(this);
        // Refreshes screenState here. State 6 gets the _6 layout, and every other state gets the
        // _3 layout.
        if (screenState == 6) {
            return R.layout.activity_audio_detail_6;
        } else
            return R.layout.activity_audio_detail_3;
    }

    /**
     * 切换回封面模式
     */
    private void changeFilmModel() {
        // Acts only while lyrics show; it makes the cover visible, hides the lyrics and sets
        // isFilmModel back to true.
        if (!isFilmModel) {
            changeLrc(View.VISIBLE, View.GONE, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cover_view) {
            changeLrc(View.GONE, View.VISIBLE, false);
        } else if (v.getId() == R.id.btn_play_pause) {
            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().playPause(true);
            } else if (AudioPlayManager.getInstance().isPause()) {
                AudioPlayManager.getInstance().playResume();
            } else {
                AudioPlayManager.getInstance().playStart();
            }
        } else if (v.getId() == R.id.btn_play_next) {
            if (!AudioPlayManager.getInstance().hasNext())
                ToastUtils.showToast("暂无下一首");
            AudioPlayManager.getInstance().playNext();
        } else if (v.getId() == R.id.btn_play_per) {
            if (!isFm) {
                if (!AudioPlayManager.getInstance().hasPrevious())
                    ToastUtils.showToast("暂无上一首");
                AudioPlayManager.getInstance().playPrevious();
            } else {
                requestLiked();
            }
            //喜欢
        } else if (v.getId() == R.id.btn_play_like) {
            requestLiked();
        } else if (v.getId() == R.id.btn_play_list) {
            showSongList();
        } else if (v.getId() == R.id.fl_cover) {
            hiddenSongList();
        } else if (v.getId() == R.id.music_to_back) {
            finish();
        } else if (v.getId() == R.id.btn_play_model) {
            // Cycles random 1004, then list 1002, then single 1003, then back to random. Order 1001
            // (set by voice) moves on to list 1002 like random does.
            int mode = AudioPlayManager.getInstance().getLoopMode();
            int btn_play_mode_selector = R.drawable.btn_play_mode_selector;
            // A mode outside the handled ones is sent back unchanged, and the icon falls back to
            // the list-loop selector.
            if (mode == IAudioPlayManager.AUDIO_RANDOM_MODE || mode == IAudioPlayManager.AUDIO_LOOP_MODE_LIST) {
                mode = IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP;
                btn_play_mode_selector = R.drawable.btn_play_mode_selector;
            } else if (mode == IAudioPlayManager.AUDIO_LOOP_MODE_LIST_LOOP) {
                mode = IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE;
                btn_play_mode_selector = R.drawable.btn_play_single_mode_selector;
            } else if (mode == IAudioPlayManager.AUDIO_LOOP_MODE_SINGLE) {
                mode = IAudioPlayManager.AUDIO_RANDOM_MODE;
                btn_play_mode_selector = R.drawable.btn_play_random_mode_selector;
            }
            // The toast reads the mode text after the change, so it names the new mode.
            AudioPlayManager.getInstance().changeLoopMode(mode);
            ToastUtils.showToast(AudioPlayManager.getInstance().textLoopMode());
            btn_play_model.setImageResource(btn_play_mode_selector);
        }
    }

    /**
     * 歌词&电影
     */
    private void changeLrc(int cover, int lrc, boolean filmModel) {
        // cover and lrc take View visibility constants; filmModel must match which of the two is
        // VISIBLE.
        cover_view.setVisibility(cover);
        lrc_view.setVisibility(lrc);
        isFilmModel = filmModel;
    }

    /**
     * 更新收藏图标
     */
    private void updateLiked() {
        // In FM mode the like state shows on btn_play_per, where the like button sits; otherwise
        // it shows on btn_play_like. Nothing changes when there is no resource or bean.
        AudioResourceBean<AudioBean> audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
        if (audioResourceBean != null) {
            AudioBean audioBean = audioResourceBean.getSource();
            if (audioBean != null) {
                if (audioBean.getLiked()) {
                    if (isFm) {
                        btn_play_per.setImageResource(R.drawable.btn_liked_selector);
                    } else {
                        btn_play_like.setImageResource(R.drawable.btn_liked_selector);
                    }
                } else {
                    if (isFm) {
                        btn_play_per.setImageResource(R.drawable.btn_like_selector);
                    } else {
                        btn_play_like.setImageResource(R.drawable.btn_like_selector);
                    }
                }
            }
        }
    }

    /**
     * 喜欢
     */
    private void requestLiked() {
        Log.e(TAG, "requestLiked: " + LoginManager.getInstance().isLogin());
        //如果登录了
        if (LoginManager.getInstance().isLogin()) {
            AudioResourceBean<AudioBean> audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
            if (audioResourceBean != null) {
                AudioBean audioBean = audioResourceBean.getSource();
                if (audioBean != null) {
                    // isLike is fixed before the request, so onNext applies the value that was
                    // sent.
                    boolean isLike = !audioBean.getLiked();
                    audioModel.setSongLiked(audioBean.getId(), isLike)
                            .subscribe(new Observer<ResponseDTO<Boolean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResponseDTO<Boolean> booleanResponseDTO) {
                                    if (booleanResponseDTO.getMessageheader().getResultcode() == 0) {
                                        audioBean.setLiked(isLike);
                                        AudioPlayManager.getInstance().saveCurrentPlayBean(audioBean.id);
                                        updateLiked();
                                        AudioPlayManager.getInstance().notifyPlayCallback("10");
                                        if (isLike) {
                                            EventBusUtils.sendEvent(new FavoriteMusicEvent(400, audioBean));
                                            ToastUtils.showToast("收藏成功");
                                        } else {
                                            ToastUtils.showToast("已取消收藏");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }
            }
        } else {
            Log.e(TAG, "requestLiked: 用户没有登录需要登录");
            if (mainProvider != null) {
                mainProvider.loginPopupDialog(this);
            }
        }
    }

    //语音唤起的收藏，已是目标状态时不再请求
    private void requestLiked(boolean isLiked, String[] tts100, String tts101) {
        Log.e(TAG, "requestLiked: " + LoginManager.getInstance().isLogin());
        //如果登录了
        if (LoginManager.getInstance().isLogin()) {
            AudioResourceBean<AudioBean> audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
            if (audioResourceBean != null) {
                AudioBean audioBean = audioResourceBean.getSource();
                if (audioBean != null) {
                    Log.i("rearchFragment", "============audiodetailactivity========isLiked====>" + isLiked);
                    Log.i("rearchFragment", "============audiodetailactivity========source.getLiked()====>" + audioBean.getLiked());
                    if (isLiked == audioBean.getLiked()) {
                        return;
                    }
                    // Because isLike negates the current flag, and equal flags returned above,
                    // isLike always equals isLiked whenever a request is sent.
                    boolean isLike = !audioBean.getLiked();
                    audioModel.setSongLiked(audioBean.getId(), isLike)
                            .subscribe(new Observer<ResponseDTO<Boolean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResponseDTO<Boolean> booleanResponseDTO) {
                                    if (booleanResponseDTO.getMessageheader().getResultcode() == 0) {
                                        audioBean.setLiked(isLike);
                                        AudioPlayManager.getInstance().saveCurrentPlayBean(audioBean.id);
                                        updateLiked();
                                        AudioPlayManager.getInstance().notifyPlayCallback("10");
                                        if (isLike) {
                                            EventBusUtils.sendEvent(new FavoriteMusicEvent(400, audioBean));
                                            ToastUtils.showToast("收藏成功");
                                        } else {
                                            ToastUtils.showToast("已取消收藏");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }
            }
        } else {
            Log.e(TAG, "requestLiked: 用户没有登录需要登录");
            if (mainProvider != null) {
                mainProvider.loginPopupDialog(this);
            }
        }
    }

    /**
     * Shows fl_cover as the tap area that closes the list, then slides rl_music_list to -1380 on
     * X; playSetting runs on the fragment once the slide ends.
     */
    private void showSongList() {
        isSongListPopup = true;
        fl_cover.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_music_list, "translationX", 0f, -1380);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((SongListFragment) songListFragment).playSetting();
            }
        });
        animator.start();
    }

    /**
     * Slides the list back from -1380 to 0 and hides the overlay only after the slide ends, so
     * taps during the slide still reach it.
     */
    private void hiddenSongList() {
        isSongListPopup = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_music_list, "translationX", -1380, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fl_cover.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 切换屏幕
     */
    @Override
    public void screenChangeUpdateData() {
        // The new screenState is read before the listeners are torn down and the layout is
        // changed. setSongList is posted to rl_music_list's queue so it runs after this method
        // returns.
        super.screenChangeUpdateData();
        //屏幕切换的时候，会进行重新绘制，根据不同的页面重新进行设置
        screenState = ScreenControl.getTileScreenState(this);
        restListener();
        changeLayout();
        //重新加载歌曲列表
        rl_music_list.post(() -> setSongList());
    }

    @Override
    public void onBackPressed() {
        // Back closes an open song list first and leaves the page only on the next press.
        if (isSongListPopup) {
            hiddenSongList();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // The exit slide animation is set right after finishing, so it replaces the default
        // transition.
        super.finish();
        //退出播放详情页的动画
        overridePendingTransition(R.anim.exit_audio_play_detail_slide_in, R.anim.exit_audio_play_detail_slide_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the provider's enter-detail flag each time the page stops, not only when it is
        // destroyed.
        if (mAudioProvider != null) {
            mAudioProvider.setEnterDetail(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback and every pending handler message so no player event or timer
        // touches the page after it is gone; destroyAll is called on the shared pool instance.
        AudioPlayManager.getInstance().removePlayCallback(adapter);
        handler.removeCallbacksAndMessages(null);
        DataPerLoaderPool.getInstance().destroyAll();
        // Ends the spinner's endless animator, if the page closes while buffering.
        hidden();
    }

    /**
     * Maps player events onto the page; the player calls these methods once musicListener has
     * passed this adapter to addPlayCallback.
     */
    private final AudioPlayCallbackListenerAdapter adapter = new AudioPlayCallbackListenerAdapter() {


        @Override
        public void callbackPrepared() {
            // On prepare, the button shows the playing icon with its tag set, the lyrics switch to
            // the new track, and then the title and artist are updated.
            super.callbackPrepared();
            //准备播放，将播放按钮换成播放中图标
            btn_play_pause.setTag(R.drawable.btn_playing_selector);
            btn_play_pause.setImageResource(R.drawable.btn_playing_selector);
            settingLyric();
            setMusicTitle(AudioPlayManager.getInstance().getCurrentPlayResource());
        }

        @Override
        public void callbackAudioPlayStart() {
            // Playback start hides the spinner, shows the playing state and re-reads the needle,
            // range, progress and buffer from the player.
            super.callbackAudioPlayStart();
            //属于播放的状态
            hidden();
            playingState();
            settingMusic();
        }

        @Override
        public void callbackAudioBufferStart() {
            // The spinner appears on buffering only when hasNet reports a connection.
            super.callbackAudioBufferStart();
            //判断手机网络情况
            if (AudioPlayManager.getInstance().hasNet(AudioDetailActivity.this))
                loading();
        }

        /**
         * 缓冲结束
         */
        @Override
        public void callbackAudioBufferEnd() {
            super.callbackAudioBufferEnd();
            hidden();
        }

        @Override
        public void callbackAudioPlayPause() {
            super.callbackAudioPlayPause();
            pauseState();
            hidden();
        }

        @Override
        public void callbackAudioPlayChange() {
            super.callbackAudioPlayChange();
            // On a track change: the spinner turns on, the old images are cleared and the new
            // loads start, the lyric view is reset, the like icon is redrawn and the progress is
            // zeroed. Lyric loading itself waits for callbackPrepared, which calls settingLyric.
            loading();
            clearGlideCache();
            setMusicInfo();
            restLrc();
            updateLiked();
            initProgress();
        }

        @Override
        public void callbackAudioPlayProgress(long position, long duration) {
            super.callbackAudioPlayProgress(position, duration);
            settingMusicProgress(position, duration);
            // A non-null tag works as a one-shot flag: the first progress tick while playing
            // reapplies the playing state, then the tag is cleared so later ticks skip it.
            if (btn_play_pause.getTag() != null) {
                if (AudioPlayManager.getInstance().isPlaying()) {
                    MLog.e(TAG, "prim -->> ------------------------callbackAudioPlayProgress");
                    playingState();
                    btn_play_pause.setTag(null);
                }
            }
        }

        @Override
        public void callbackAudioBufferPosition(int position) {
            super.callbackAudioBufferPosition(position);
            setBufferPosition(position);
        }

        @Override
        public void callbackAudioDataUpdate() {
            super.callbackAudioDataUpdate();
            // A data update redraws the like icon and reloads the song list when it exists.
            updateLiked();
            if (songListFragment != null)
                songListFragment.initData();
        }

        @Override
        public void callbackAudioPlayAllFinish() {
            // When the whole list finishes, the page shows the paused look and hides the spinner.
            super.callbackAudioPlayAllFinish();
            pauseState();
            hidden();
        }

        @Override
        public void callbackAudioPlayError() {
            super.callbackAudioPlayError();
            // A play error only hides the spinner; the icons and lyrics stay as they were.
            hidden();
        }

        @Override
        public void callbackGetPlayUrlError() {
            super.callbackGetPlayUrlError();
            hidden();
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        // Login event codes 103 and 104 close the page; other codes are ignored.
        if (event.getCode() == 103 || event.getCode() == 104) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoopModeEvent(VoiceLoopModeEvent event) {
        if (event == null) {
            return;
        }
        int code = event.getCode();
        // Only codes 1001 to 1004 redraw the icon, and 1001 and 1002 share the list-loop icon. The
        // toast with the player's current mode text shows for any non-null event.
        if (code == 1002) {
            int play_model_resource = R.drawable.btn_play_mode_selector;
            btn_play_model.setImageResource(play_model_resource);
        } else if (code == 1003) {
            int play_model_resource = R.drawable.btn_play_single_mode_selector;
            btn_play_model.setImageResource(play_model_resource);
        } else if (code == 1004) {
            int play_model_resource = R.drawable.btn_play_random_mode_selector;
            btn_play_model.setImageResource(play_model_resource);
        } else if (code == 1001) {
            int play_model_resource = R.drawable.btn_play_mode_selector;
            btn_play_model.setImageResource(play_model_resource);
        }
        ToastUtils.showToast(AudioPlayManager.getInstance().textLoopMode());
    }

    //接收到[语音唤起]的收藏事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(VoiceCollectEvent event) {
        Log.i("VoiceReceiver", "========AudioDetialActivity==========>" + "UNCOLLECT");
        if (event == null) {
            return;
        }
        int code = event.getCode();
        // Code 0 asks to unlike and code 1 to like; any other code is ignored. The tts values are
        // passed along with the request.
        if (code == 0) {
            Log.i("VoiceReceiver", "========AudioDetialActivity==========>" + "UNCOLLECT");
            requestLiked(false, event.getTts100(), event.getTts101());
        } else if (code == 1) {
            Log.i("VoiceReceiver", "========AudioDetialActivity==========>" + "COLLECT");
            requestLiked(true, event.getTts100(), event.getTts101());
        }
    }

}
