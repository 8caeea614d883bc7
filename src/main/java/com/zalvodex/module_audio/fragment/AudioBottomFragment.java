/*
 * Shows a mini player bar with the current track title, artist, a rotating round cover, a
 * play/pause button that swaps with a spinning loading icon, a like button and a 0–1000 progress
 * bar. All playback state comes from the AudioPlayManager singleton. initData reads it once, and
 * the listener registered in initListener and removed in onDestroy keeps the views in step as
 * tracks change, buffer, play, pause or fail. Taps go back to the manager, or open the detail
 * screen or the login dialog through router providers. Likes toggle through AudioModel, either
 * from the button or from a VoiceCollectEvent that also broadcasts a spoken reply, and a
 * LoginEvent with code 106 clears the player.
 */
package com.zalvodex.module_audio.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.EventBusUtils;
import com.zalvodex.common_lib.eventbus.event.FavoriteMusicEvent;
import com.zalvodex.common_lib.eventbus.event.FmEvent;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.eventbus.event.VoiceCollectEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.utils.CheckDoubleClick;
import com.zalvodex.module_audio.R;
import com.zalvodex.module_audio.model.AudioModel;
import com.zalvodex.module_audio.utils.MusicUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.callback.AudioPlayCallbackListener;
import selteza.callback.AudioPlayCallbackListenerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class AudioBottomFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_cover_view;
    private View rl_cover;
    private TextView tv_music_name;
    private TextView tv_author;

    private ImageView btn_play;
    private ImageView btn_next;
    private ImageView btn_like;
    private RelativeLayout ll_audio_container;

    private ImageView btn_loading;//音频加载
    private ObjectAnimator icon_anim;//加载动画

    private SeekBar progress_bar;
    /**
     * Source bean of the manager's current resource, refreshed by initData and musicPreparedData
     * and set to null by clearMusicList; setMusicTitle and setCoverImg do nothing while it is
     * null.
     */
    private AudioBean currentAudioBean;
    private ObjectAnimator coverAnimator; //封面动画
    /**
     * True until the play button is first tapped; only that first tap may post an FmEvent.
     */
    private boolean isFirst = true;

    /**
     * Both providers are filled by the generated ARouter injector and may stay null, so every use
     * checks for null first.
     */
    @Autowired
    IMainProvider mainProvider;

    @Autowired
    IAudioProvider audioProvider;

    List<AudioBean> list;


    public static AudioBottomFragment newInstance() {
        return new AudioBottomFragment();
    }


    @Override
    public void initView(View view) {
        iv_cover_view = view.findViewById(R.id.iv_cover_view);
        rl_cover = view.findViewById(R.id.rl_cover);
        tv_music_name = view.findViewById(R.id.tv_music_name);
        tv_author = view.findViewById(R.id.tv_author);
        btn_play = view.findViewById(R.id.btn_play);
        btn_next = view.findViewById(R.id.btn_next);
        btn_like = view.findViewById(R.id.btn_like);
        ll_audio_container = view.findViewById(R.id.ll_audio_container);
        btn_loading = view.findViewById(R.id.btn_loading);

        progress_bar = view.findViewById(R.id.progress_bar);
        progress_bar.setThumbOffset(1);//将thumb向右移动1像素保证进度100%显示圆形完整(默认是会被截水平部分)
        // Progress values are in thousandths of the bar, e.g. 500 draws it half full.
        progress_bar.setMax(1000);//最小进度放大10倍，有利于快速跳跃

        progress_bar.setEnabled(false);//拖拽禁用

        // One full turn of the cover disc every 6000 ms with linear timing is about 6 degrees
        // every 100 ms.
        coverAnimator = ObjectAnimator.ofFloat(rl_cover, "rotation", 0f, 359f);
        coverAnimator.setRepeatCount(ValueAnimator.INFINITE);//无限循环

        //6秒钟转一圈
        coverAnimator.setDuration(6000);
        //匀速转
        coverAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initData() {

        // Rebuilds the bar from whatever the manager is already playing, so a freshly created
        // fragment matches a track that started elsewhere.
        AudioResourceBean audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
        if (audioResourceBean != null) {
            currentAudioBean = (AudioBean) audioResourceBean.getSource();
            if (AudioPlayManager.getInstance().isPlaying()) {//是否是播放状态
                startStateBtn();//开始数据 和开始按钮状态
            }
            progress_bar.setProgress(MusicUtils.formatProgress(AudioPlayManager.getInstance().getProgress(), AudioPlayManager.getInstance().getDuration()));
            setMusicTitle();//设置歌曲标题信息
            setCoverImg();//设置封面图片
        } else if (AudioPlayManager.getInstance().isCacheFm()) {//私人FM缓存
            tv_music_name.setText("私人FM");
        }
        // Reads the like state from the manager's resource, not from currentAudioBean.
        updateLiked();//更新喜欢状态
    }

    //开始动画
    private void startAnimator() {
        if (coverAnimator != null) {
            // A paused cover turns on from its current angle; start() would play from 0°.
            if (coverAnimator.isPaused()) {
                coverAnimator.resume();
            } else {
                coverAnimator.start();
            }
        }
    }

    //暂停动画
    private void pauseAnimator() {
        if (coverAnimator != null) {
            coverAnimator.pause();
        }
    }

    //设置封面图
    private void setCoverImg() {
        // Only swaps the image when there is a non-empty URL, so a track without a cover keeps the
        // previous picture.
        if (currentAudioBean != null && !TextUtils.isEmpty(currentAudioBean.getCoverImgUrl())) {//封面图切换
            // A fixed query string is appended to the cover URL and the result is cropped to a
            // circle to fit the disc.
            Glide.with(this)
                    .load(currentAudioBean.getCoverImgUrl() + "?param=100y100")
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv_cover_view);
        }
    }

    //清除封面图
    private void clearCoverImg() {
        // Puts back the default disc image; used when the player is cleared.
        Glide.with(this)
                .load(R.mipmap.play_page_disc_red_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_cover_view);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Title and like state may have changed while the fragment was hidden.
        setMusicTitle();
        updateLiked(); //收藏改变
    }

    @Override
    public void initListener() {
        btn_play.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ll_audio_container.setOnClickListener(this);
        btn_like.setOnClickListener(this);

        progress_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            // Dragging is reported to the manager only at start and end; onProgressChanged is left
            // empty so the bar's own updates are not sent back.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                AudioPlayManager.getInstance().onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Passes the raw bar value on the 0–1000 scale; the manager does the conversion to
                // a play position.
                AudioPlayManager.getInstance().onStopTrackingTouch(seekBar.getProgress());
            }
        });

        // Must be paired with removePlayCallback in onDestroy, or the singleton keeps calling into
        // this fragment's views after it is gone.
        AudioPlayManager.getInstance().addPlayCallback(audioPlayCallbackListener);
    }


    //音频播放状态
    private AudioPlayCallbackListener audioPlayCallbackListener = new AudioPlayCallbackListenerAdapter() {
        @Override
        public void callbackPrepared() {//播放准备好
            super.callbackPrepared();
            musicPreparedData();
        }

        @Override
        public void callbackAudioPlayStart() {
            super.callbackAudioPlayStart();
            hidden();//隐藏加载动画
            // Dragging stays disabled until playback has actually started, so there is no seeking
            // on a track that is still loading.
            progress_bar.setEnabled(true);//拖拽启用
            startStateBtn();
        }


        @Override
        public void callbackAudioPlayChange() {
            super.callbackAudioPlayChange();
            loading();
            musicPreparedData();
            pauseAnimator();
            progress_bar.setProgress(1);
            // Resetting the secondary progress to 0 matters because callbackAudioBufferPosition
            // only ever raises it; without this the previous track's buffer level would hold.
            progress_bar.setSecondaryProgress(0);
        }

        @Override
        public void callbackAudioBufferStart() {
            super.callbackAudioBufferStart();
            // The spinner is shown only when the manager reports a network connection.
            boolean hasNet = AudioPlayManager.getInstance().hasNet(getActivity());
            if (hasNet) {
                loading();
            }
        }

        @Override
        public void callbackAudioBufferEnd() {
            super.callbackAudioBufferEnd();
            hidden();
        }

        @Override
        public void callbackAudioPlayPause() {
            super.callbackAudioPlayPause();
            pauseStateBtn();
            hidden();
        }

        @Override
        public void callbackAudioPlayAllFinish() {
            super.callbackAudioPlayAllFinish();
            hidden();
            pauseStateBtn();
        }

        @Override
        public void callbackAudioPlayProgress(long currentProgress, long audioTotalTime) {
            super.callbackAudioPlayProgress(currentProgress, audioTotalTime);
            //更新播放进度
            progress_bar.setProgress(MusicUtils.formatProgress(currentProgress, audioTotalTime));
        }

        @Override
        public void callbackAudioDataUpdate() {
            super.callbackAudioDataUpdate();
            musicPreparedData();
        }

        @Override
        public void callbackGetPlayUrlError() {
            hidden();
            pauseAnimator();
        }

        @Override
        public void callbackAudioPlayError() {
            super.callbackAudioPlayError();
            hidden();
            pauseAnimator();
        }

        @Override
        public void callbackAudioBufferPosition(int bufferPosition) {
            super.callbackAudioBufferPosition(bufferPosition);
            //更新 缓存进度
            int bufferProgress = bufferPosition * 10;
            // Secondary progress only grows within a track: after 450, a report of 30 (300) is
            // ignored.
            if (bufferProgress > progress_bar.getSecondaryProgress()) {
                //高于次要进度更新
                progress_bar.setSecondaryProgress(bufferProgress);
            }
        }
    };

    //开始状态按钮
    private void startStateBtn() {
        // Starts or resumes the cover rotation and shows the playing icon; pauseStateBtn below is
        // the reverse.
        startAnimator();
        btn_play.setImageResource(R.mipmap.icon_small_playing);
    }

    //暂停状态按钮
    private void pauseStateBtn() {
        pauseAnimator();
        btn_play.setImageResource(R.mipmap.icon_small_play_play);
    }


    //音频缓存准备好进行数据更新
    private void musicPreparedData() {
        // If the manager has no resource, the previous currentAudioBean is kept and the views are
        // refreshed from it.
        AudioResourceBean audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
        if (audioResourceBean != null) {
            currentAudioBean = (AudioBean) audioResourceBean.getSource();
        }
        setMusicTitle();//设置歌曲标题信息
        updateLiked();
        setCoverImg();//设置封面图片
    }


    //播放名 作者
    private void setMusicTitle() {
        if (currentAudioBean != null) {
            tv_music_name.setText(currentAudioBean.getName());
            // A non-empty artist list is joined by MusicUtils.getArtists; otherwise the single
            // artist name field is used, and either way it gets a " - " prefix after the title.
            if (currentAudioBean.getArtists() != null && currentAudioBean.getArtists().size() > 0) {
                tv_author.setText(" - " + MusicUtils.getArtists(currentAudioBean.getArtists()));
            } else {
                tv_author.setText(" - " + currentAudioBean.getArtistName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One fast-double-click check guards all four buttons, keyed on the next button's id.
        if (CheckDoubleClick.isFastDoubleClick(R.id.btn_next)) {
            return;
        }
        if (v.getId() == R.id.btn_play) {
            //第一次进来还没曲目
            if (isFirst) {
                // A tap with a cached private FM and nothing loaded posts an FmEvent; isFirst is
                // cleared after the first tap either way.
                if (AudioPlayManager.getInstance().isCacheFm() && AudioPlayManager.getInstance().getCurrentPlayResource() == null) {
                    //私人FM
                    EventBus.getDefault().post(new FmEvent());
                }
                isFirst = false;
            }
            // With nothing loaded the tap ends here, including right after an FmEvent has been
            // posted.
            if (AudioPlayManager.getInstance().getCurrentPlayResource() == null) {
                return;
            }
            // Picks the action from the manager's state: playing pauses, paused resumes, and
            // anything else starts playback.
            if (AudioPlayManager.getInstance().isPlaying()) {//播放状态-点击播放暂停
                AudioPlayManager.getInstance().playPause(true);
            } else if (AudioPlayManager.getInstance().isPause()) {//暂停状态-点击恢复播放
                AudioPlayManager.getInstance().playResume();
            } else {//停止状态或者其它-点击开始播放
                AudioPlayManager.getInstance().playStart();
            }
        } else if (v.getId() == R.id.btn_next) {//下一曲
            if (AudioPlayManager.getInstance().getCurrentPlayResource() == null) {
                return;
            }
            // The toast is shown when there is no next track, and playNext is still called after
            // it.
            if (!AudioPlayManager.getInstance().hasNext()) {
                ToastUtils.showToast("暂无下一首");
            }
            AudioPlayManager.getInstance().playNext();
        } else if (v.getId() == R.id.ll_audio_container) {//打开播放详情
            if (AudioPlayManager.getInstance().getCurrentPlayResource() == null) {
                return;
            }
            // The provider opens the detail screen when it was injected; otherwise the screen is
            // opened by its route path with the slide animations.
            if (audioProvider != null) {
                audioProvider.toAudioDetail(getActivity());
            } else {
                ARouter.getInstance().build("/audio/detail")
                        .withTransition(R.anim.enter_audio_play_detail_slide_in, R.anim.enter_audio_play_detail_slide_out)
                        .navigation(getActivity());
            }
        } else if (v.getId() == R.id.btn_like) {//收藏
            if (AudioPlayManager.getInstance().getCurrentPlayResource() == null) {
                return;
            }
            handleLike();
        }
    }

    //更新收藏
    private void updateLiked() {
        // Leaves the icon as it is when there is no resource or the source is null.
        AudioResourceBean audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
        if (audioResourceBean != null) {
            AudioBean audioBean = (AudioBean) audioResourceBean.getSource();
            if (audioBean != null) {
                if (audioBean.getLiked()) {
                    btn_like.setImageResource(R.mipmap.icon_small_play_liked);
                } else {
                    btn_like.setImageResource(R.mipmap.icon_small_play_no_liked);
                }
            }
        }
    }

    //处理收藏
    private void handleLike() {
        //是否登录
        if (LoginManager.getInstance().isLogin()) {
            // When logged in, the like state is toggled for the current track; otherwise the login
            // dialog is shown through mainProvider, if it was injected.
            AudioModel model = new AudioModel(getActivity());
            AudioResourceBean audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
            if (audioResourceBean != null) {
                final AudioBean audioBean = (AudioBean) audioResourceBean.getSource();
                // The request asks for the opposite of the current state, e.g. a liked track is
                // sent false.
                final boolean isLiked = !audioBean.getLiked();
                model.setSongLiked(audioBean.getId(), isLiked).subscribe(new Observer<ResponseDTO<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResponseDTO<Boolean> booleanResponseDTO) {
                        // Only result code 0 changes anything; any other code, and any error,
                        // leaves the bean, icon and cache as they were and shows nothing.
                        if (booleanResponseDTO.getMessageheader().getResultcode() == 0) {
                            //收藏状态修改
                            audioBean.setLiked(isLiked);//收藏状态更新
                            // Saves the changed bean to the play cache, then refreshes the icon
                            // and notifies the other play callbacks with "10".
                            AudioPlayManager.getInstance().saveCurrentPlayBean(audioBean.id);//收藏状态保存到播放缓存
                            updateLiked();//按钮状态
                            AudioPlayManager.getInstance().notifyPlayCallback("10");
                            if (isLiked) {
                                // A FavoriteMusicEvent is posted only when the track becomes
                                // liked, not when it is unliked.
                                EventBusUtils.sendEvent(new FavoriteMusicEvent(400, audioBean));
                                ToastUtils.showToast("收藏成功");
                            } else {
                                ToastUtils.showToast("已取消收藏");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        } else {
            if (mainProvider != null) {
                mainProvider.loginPopupDialog(getActivity()); //需要登录
            }
        }
    }


    //语音处理收藏
    private void voiceHandleLike(final boolean collect, final String[] tts100, final String tts101) {
        //是否登录
        if (LoginManager.getInstance().isLogin()) {
            AudioModel model = new AudioModel(getActivity());
            AudioResourceBean audioResourceBean = AudioPlayManager.getInstance().getCurrentPlayResource();
            if (audioResourceBean != null) {
                final AudioBean audioBean = (AudioBean) audioResourceBean.getSource();
                // E.g. a "collect" request for a track that is already liked only speaks tts101
                // and sends no request.
                if (collect == audioBean.getLiked()) {//目标状态与当前收藏状态相同，直接播报并返回
                    onTtsResult(tts101);
                    return;
                }
                // Past the check above, collect differs from the current state, so isLiked always
                // equals collect.
                final boolean isLiked = !audioBean.getLiked();
                model.setSongLiked(audioBean.getId(), isLiked).subscribe(new Observer<ResponseDTO<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseDTO<Boolean> booleanResponseDTO) {
                        if (booleanResponseDTO.getMessageheader().getResultcode() == 0) {
                            //收藏状态修改
                            audioBean.setLiked(isLiked);//收藏状态更新
                            AudioPlayManager.getInstance().saveCurrentPlayBean(audioBean.id);//收藏状态保存到播放缓存
                            updateLiked();//按钮状态
                            AudioPlayManager.getInstance().notifyPlayCallback("10");
                            if (isLiked) {
                                EventBusUtils.sendEvent(new FavoriteMusicEvent(400, audioBean));
                                ToastUtils.showToast("收藏成功");
                            } else {
                                ToastUtils.showToast("已取消收藏");
                            }
                            // The array is passed as the varargs list, so one of its phrases is
                            // picked at random.
                            onTtsResult(tts100);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        } else {
            if (mainProvider != null) {
                mainProvider.loginPopupDialog(getActivity()); //需要登录
            }
        }
    }

    /**
     * action:com.aispeech.lyra.action.FEED_TEXT
     * speak: String
     * <p>
     * 请在您的service或activity中接收该广播
     */
    private void onTtsResult(String... tts) {
        // Null or empty input speaks nothing; a single phrase is used as it is.
        if (tts == null || tts.length == 0) {
            return;
        }
        String speakTts = tts[0];
        if (tts.length > 1) {
            // With several phrases nextInt picks an index in [0, length), e.g. 0, 1 or 2 for
            // three.
            Random rand = new SecureRandom();
            int i = rand.nextInt(tts.length);
            speakTts = tts[i];
        }
        // Sends the chosen text as the "speak" extra of a broadcast on the voice action.
        Intent intent = new Intent();
        intent.putExtra("speak", speakTts);
        intent.setAction("com.aispeech.lyra.action.FEED_TEXT");
        requireActivity().sendBroadcast(intent);
    }


    //loading时 暂停按钮旋转动画
    private void loading() {
        // Only acts when the spinner is hidden, so repeated buffer-start callbacks never stack a
        // second animator.
        if (btn_loading.getVisibility() == View.GONE) {
            btn_loading.setVisibility(View.VISIBLE);
            btn_play.setVisibility(View.GONE);

            // A new animator is built each time; hidden() ends it and drops the reference.
            icon_anim = ObjectAnimator.ofFloat(btn_loading, "rotation", 0f, 359f);
            icon_anim.setRepeatCount(ValueAnimator.INFINITE);//无限循环
            //1秒钟转一圈 转一圈
            icon_anim.setDuration(1000);
            LinearInterpolator interpolator = new LinearInterpolator();
            icon_anim.setInterpolator(interpolator);
            icon_anim.start();
        }
    }


    //loading隐藏 播放按钮设置
    private void hidden() {
        // Only acts while the spinner is visible, so extra calls from the pause, error or
        // buffer-end callbacks are harmless.
        if (btn_loading.getVisibility() == View.VISIBLE) {
            btn_loading.setVisibility(View.GONE);
            btn_play.setVisibility(View.VISIBLE);
            if (icon_anim != null) {
                icon_anim.end();
                icon_anim = null;
            }
        }
    }


    @Override
    public int bindView() {
        return R.layout.fragment_audio_bottom;
    }

    @Override
    public boolean enableToolBar() {
        return false;
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the callback added in initListener.
        AudioPlayManager.getInstance().removePlayCallback(audioPlayCallbackListener);
    }


    /****
     * eventbus 消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent event) {
        if (event == null)
            return;
        // Any other LoginEvent code is ignored.
        if (event.getCode() == 106) {
            clearMusicList();//退出登录清除播放器
            ToastUtils.showToast("播放器清空");
        }
    }

    //清空播放器
    private void clearMusicList() {
        // Stops playback and releases the manager's pool before the views are reset to their empty
        // state.
        AudioPlayManager.getInstance().playStop();
        AudioPlayManager.getInstance().recyclePool();
        btn_like.setImageResource(R.mipmap.icon_small_play_no_liked);
        btn_play.setImageResource(R.mipmap.icon_small_play_play);
        tv_author.setText("");
        tv_music_name.setText("");
        progress_bar.setProgress(0);
        progress_bar.setSecondaryProgress(0);
        //设置未播放封面图
        clearCoverImg();
        //拖拽禁用
        progress_bar.setEnabled(false);
        // With currentAudioBean null, title and cover stay empty until a new resource is prepared.
        currentAudioBean = null;
    }


    /****
     * eventbus 消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(VoiceCollectEvent event) {
        Log.i("VoiceReceiver", "========AudioBottomFragement==========>");
        if (event == null)
            return;
        // Code 0 asks to remove the like; any other code asks to add it.
        if (event.getCode() == 0) {
            Log.i("VoiceReceiver", "========AudioBottomFragement==========>UNCOLLECT");
            voiceHandleLike(false, event.getTts100(), event.getTts101());
        } else {
            Log.i("VoiceReceiver", "========AudioBottomFragement==========>COLLECT");
            voiceHandleLike(true, event.getTts100(), event.getTts101());
        }
    }
}
