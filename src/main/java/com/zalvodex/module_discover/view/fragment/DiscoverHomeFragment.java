/*
 * Drives the discover home screen, whose tiles get covers and playlists from DiscoverPresenter
 * through the DiscoverContract.View callbacks. initData sends only a token request; content
 * requests come from re_Request and from LoginEvent handling. Each show* callback loads a cover
 * with Glide and passes the bitmap to ViewUtil to tint the tile's container. The FM and daily
 * playlists are cached in fields. Tapping one of those tiles while its cache is empty sets a
 * reload flag and fetches the list, and the matching show* callback then opens the player. The
 * other tiles switch sub-pages through mCallBack, and the favorites and my-songs tiles first
 * require a login.
 */
package com.zalvodex.module_discover.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.event.AccessTokenExpirationEvent;
import com.zalvodex.common_lib.eventbus.event.FmEvent;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.utils.ClickUtils;
import com.zalvodex.common_lib.utils.NetUtil;
import com.zalvodex.common_lib.utils.ViewUtil;
import com.zalvodex.common_lib.widget.HorizontalOffsetDecoration;
import com.zalvodex.common_lib.widget.HorizontalOffsetDecoration30;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.adapter.RecommendSongListAdapter;
import com.zalvodex.module_discover.contract.DiscoverContract;
import com.zalvodex.module_discover.presenter.DiscoverPresenter;

import java.util.ArrayList;
import java.util.List;

import selteza.AudioPlayManager;
import selteza.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用 - 主页
 */
@BindEventBus
public class DiscoverHomeFragment extends BaseMvpFragment<DiscoverContract.View, DiscoverPresenter>
        implements DiscoverContract.View, View.OnClickListener {

    private HorizontalOffsetDecoration30 mHorizontalOffsetDecorationFull;
    private HorizontalOffsetDecoration mHorizontalOffsetDecorationSmall;

    private ImageView mIvFMCover, mIvDailyRecommendCover, mMyFavoriteIvCover, mIvMyFavoriteIcon;
    private ImageView mIvMySongsCover, mIvRecommendCover, mIvChartsCover;
    private RelativeLayout mBtnFm, mBtnDailyRecommend, mBtnMySongs, mBtnCharts,mBtnRecommendSongs;
    private RecommendSongListAdapter mRecommendAdapter;
    private RecyclerView mRecyList;
    private LinearLayout mLlMySongs, mLlRecommendSongs, mLlCharts;
    private View mLlFm, mLlDailyRecommend, mLlMyFavorite;
    /**
     * mLikeSongListBean is set only by showLikeSongListInfo; the favorites click does nothing
     * while it is still null.
     */
    private SongListRecord mLikeSongListBean, mMySongsListCov;
    public IAudioProvider<AudioBean> mAudioProvider;
    public IMainProvider mainProvider;
    /**
     * Cached playlists, replaced as a whole by showPrivateFMList and showDailyRecommendList. An
     * empty list means nothing has arrived yet, so a tile click fetches the list instead of
     * playing.
     */
    private List<AudioBean> mFMPlayList = new ArrayList<>();
    private List<AudioBean> mDailyRecommendPlayList = new ArrayList<>();
    /**
     * isLoginErrorPage makes re_Request retry the token instead of content. The two ReLoad flags
     * mark a fetch started by a click, so the arriving list opens the player exactly once.
     */
    private boolean isLoginErrorPage = false, isFMReLoad = false, isDailyRecommendReLoad = false;
    /**
     * Set by a 103/107 login event so the next FM start replaces the player's queue, even if the
     * player already reports FM mode.
     */
    private boolean isFMDataChanged = false;

    public static final DiscoverHomeFragment newInstance() {
        return new DiscoverHomeFragment();
    }

    @Override
    public DiscoverPresenter initPresenter() {
        // The presenter is built with the host activity, which must already be set on mActivity
        // when initPresenter runs.
        return new DiscoverPresenter(mActivity);
    }

    @Override
    public void initView(View view) {
        mIvFMCover = view.findViewById(R.id.iv_fm_cover);
        mIvDailyRecommendCover = view.findViewById(R.id.iv_daily_recommendCover);
        mBtnFm = view.findViewById(R.id.btn_fm);
        mBtnDailyRecommend = view.findViewById(R.id.btn_daily_recommend);
        mBtnMySongs = view.findViewById(R.id.btn_my_songs);
        mBtnRecommendSongs = view.findViewById(R.id.btn_recommend_songs);
        // The recommend-songs, favorites and my-songs buttons go through onClick. FM, daily and
        // charts are wired below through ClickUtils.applySingleDebouncing instead.
        mBtnRecommendSongs.setOnClickListener(this);
        mBtnCharts = view.findViewById(R.id.btn_charts);
        mMyFavoriteIvCover = view.findViewById(R.id.iv_favorite_cover);
        mIvMyFavoriteIcon = view.findViewById(R.id.iv_myFavorite_icon);
        mLlFm = view.findViewById(R.id.ll_fm);
        mLlDailyRecommend = view.findViewById(R.id.ll_daily_recommend);
        mLlMyFavorite = view.findViewById(R.id.ll_myFavorite);
        view.findViewById(R.id.btn_favorite).setOnClickListener(this);
        mBtnMySongs.setOnClickListener(this);
        mHorizontalOffsetDecorationFull = new HorizontalOffsetDecoration30(mActivity);
        mHorizontalOffsetDecorationSmall = new HorizontalOffsetDecoration(mActivity);
        mLlMySongs = view.findViewById(R.id.ll_my_songs);
        mLlRecommendSongs = view.findViewById(R.id.ll_recommend_songs);
        mLlCharts = view.findViewById(R.id.ll_charts);
        mIvMySongsCover = view.findViewById(R.id.iv_my_songs_cover);
        mIvRecommendCover = view.findViewById(R.id.iv_recommend_songs_cover);
        mIvChartsCover = view.findViewById(R.id.iv_charts);

        ClickUtils.applySingleDebouncing(mBtnFm, new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                onFm();
            }
        });

        ClickUtils.applySingleDebouncing(mBtnDailyRecommend, new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Each tile handler checks the network first and only shows a toast when it is
                // down.
                if (!NetUtil.checkNet()) {
                    ToastUtils.showToast(getString(R.string.net_work_error));
                    return;
                }
                // With no cached list, a fetch of 100 items starts and isDailyRecommendReLoad
                // defers playback to showDailyRecommendList. Otherwise the shared AudioPlayManager
                // is tagged with the list id and playback starts at once.
                if (mDailyRecommendPlayList.isEmpty()) {
                    isDailyRecommendReLoad = true;
                    mPresenter.getDailyRecommendList(100);
                } else {
                    AudioPlayManager.getInstance().lastSongsListId = "dailyRecommend";
                    startDailyRecommendPlayPage();
                }

            }
        });

        ClickUtils.applySingleDebouncing(mBtnCharts, new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (!NetUtil.checkNet()) {
                    ToastUtils.showToast(getString(R.string.net_work_error));
                    return;
                }
                // Asks the parent to switch from the home page to the page with index 11, passing
                // no arguments.
                mCallBack.chageFragment(DiscoverMainFragment.DISCOVER_HOME, 11, null);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public int bindView() {
        return R.layout.fragment_discover_home;
    }

    @Override
    public boolean enableToolBar() {
        return false;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_home;
    }

    @Override
    public void initData() {
        // Only the token request starts here. Tile content is requested from re_Request and from
        // the login event handler.
        mPresenter.getCpspToken("pNvVV9SERnMdeyRz07a3pL94Lfw=", true);
    }

    @Override
    public void showSongList(int total, List<SongListRecord> data) {
        // data must hold at least one record, since the cover comes from data.get(0). The fixed
        // query suffix is appended to that URL, and skipMemoryCache(true) makes Glide skip its
        // memory cache for this request.
        Glide.with(mActivity).asBitmap()
                .load(data.get(0).getCoverImgUrl() + "?param=330y440")
                .placeholder(R.drawable.fast_default)
                .error(R.drawable.fast_default)
                .skipMemoryCache(true)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, which then shows the
                        // error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The tint is applied only after a real bitmap arrives, and the cover
                        // view's alpha is then set to fully opaque. Returning false lets Glide
                        // still put the bitmap into the target view.
                        if (resource != null) {
                            ViewUtil.setViewMarkByImageBg(mLlRecommendSongs, resource, GradientDrawable.Orientation.BOTTOM_TOP);
                            mIvRecommendCover.setAlpha(1.f);
                        }
                        return false;
                    }
                })
                .into(mIvRecommendCover);
    }

    @Override
    public void showSongListError() {

    }

    @Override
    public void showDailyRecommendList(List<AudioBean> data) {
        // Same Glide pattern as the recommend tile, using the first daily record's cover and a
        // TOP_BOTTOM gradient.
        Glide.with(mActivity).asBitmap()
                .load(data.get(0).getCoverImgUrl() + "?param=165y220")
                .placeholder(R.drawable.fast_default)
                .error(R.drawable.fast_default)
                .skipMemoryCache(true)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            ViewUtil.setViewMarkByImageBg(mLlDailyRecommend, resource, GradientDrawable.Orientation.TOP_BOTTOM);
                            mIvDailyRecommendCover.setAlpha(1.f);
                        }
                        return false;
                    }
                })
                .into(mIvDailyRecommendCover);
        // The cache is cleared before addAll so repeated responses replace the list instead of
        // appending to it.
        mDailyRecommendPlayList.clear();
        mDailyRecommendPlayList.addAll(data);
        // The flag is reset before playback so a later response, such as one from re_Request,
        // updates the cache without opening the player again.
        if (isDailyRecommendReLoad) {
            isDailyRecommendReLoad = false;
            startDailyRecommendPlayPage();
        }

    }

    @Override
    public void showPrivateFMError() {

    }

    @Override
    public void showMySongCovImg(List<SongListRecord> data) {
        // Only a response with two or more records uses a fetched cover, taken from the first
        // record. With zero or one record, the local my_songlist_cover drawable is loaded through
        // the same listener so the tile still gets tinted.
        if (data.size() >= 2) {
            mMySongsListCov = data.get(0);
            Glide.with(mActivity).asBitmap()
                    .load(mMySongsListCov.getCoverImgUrl() + "?param=165y220")
                    .placeholder(R.drawable.my_songlist_cover)
                    .error(R.drawable.my_songlist_cover)
                    .skipMemoryCache(true)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {
                                ViewUtil.setViewMarkByImageBg(mLlMySongs, resource, GradientDrawable.Orientation.BOTTOM_TOP);
                                mIvMySongsCover.setAlpha(1.f);
                            }
                            return false;
                        }
                    })
                    .into(mIvMySongsCover);
        } else {
            Glide.with(mActivity).asBitmap()
                    .load(R.drawable.my_songlist_cover)
                    .placeholder(R.drawable.my_songlist_cover)
                    .error(R.drawable.my_songlist_cover)
                    .skipMemoryCache(true)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {
                                ViewUtil.setViewMarkByImageBg(mLlMySongs, resource, GradientDrawable.Orientation.BOTTOM_TOP);
                                mIvMySongsCover.setAlpha(1.f);
                            }
                            return false;
                        }
                    })
                    .into(mIvMySongsCover);
        }
    }

    @Override
    public void showChartsCovImg(List<SongListRecord> data) {
        // Uses the first chart record's cover; data must be non-empty.
        Glide.with(mActivity).asBitmap()
                .load(data.get(0).getCoverImgUrl() + "?param=165y220")
                .placeholder(R.drawable.fast_default)
                .error(R.drawable.fast_default)
                .skipMemoryCache(true)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            ViewUtil.setViewMarkByImageBg(mLlCharts, resource, GradientDrawable.Orientation.BOTTOM_TOP);
                            mIvChartsCover.setAlpha(1.f);
                        }
                        return false;
                    }
                })
                .into(mIvChartsCover);
    }

    @Override
    public void showLikeSongListInfo(SongListRecord data) {
        // Keeping the record here is what enables the favorites click, which hands it to the
        // favorites page.
        mLikeSongListBean = data;
        Glide.with(mActivity).asBitmap()
                .load(data.getCoverImgUrl() + "?param=165y220")
                .placeholder(R.drawable.my_favorite_cover)
                .error(R.drawable.my_favorite_cover)
                .skipMemoryCache(true)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            ViewUtil.setViewMarkByImageBg(mLlMyFavorite, resource, GradientDrawable.Orientation.BOTTOM_TOP);
                            mMyFavoriteIvCover.setAlpha(1.f);
                        }
                        return false;
                    }
                })
                .into(mMyFavoriteIvCover);
        // Switches the favorites icon to its logged-in image. re_Request and the logout path
        // restore the default icon.
        mIvMyFavoriteIcon.setImageResource(R.drawable.discover_my_love_icon);
    }

    @Override
    public void showPrivateFMList(List<AudioBean> data) {
        // FM cover load, with TOP_BOTTOM tinting like the daily tile; data must be non-empty.
        Glide.with(mActivity).asBitmap()
                .load(data.get(0).getCoverImgUrl() + "?param=165y220")
                .placeholder(R.drawable.fast_default)
                .skipMemoryCache(true)
                .error(R.drawable.fast_default)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            ViewUtil.setViewMarkByImageBg(mLlFm, resource, GradientDrawable.Orientation.TOP_BOTTOM);
                            mIvFMCover.setAlpha(1.f);
                        }
                        return false;
                    }
                })
                .into(mIvFMCover);
        // The cache is replaced as a whole. If the load came from an FM click, isFMReLoad then
        // opens the player once.
        this.mFMPlayList.clear();
        this.mFMPlayList.addAll(data);
        if (isFMReLoad) {
            isFMReLoad = false;
            startAudioPlayPage();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Favorites requires network, a login and a loaded mLikeSongListBean, checked in that
        // order. Without a login, the main provider's login dialog is shown if the provider was
        // injected. The record is passed to the favorites page under the "songs_list_data" key.
        if (id == R.id.btn_favorite) {
            if (!NetUtil.checkNet()) {
                ToastUtils.showToast(getString(R.string.net_work_error));
                return;
            }

            if (!LoginManager.getInstance().isLogin()) {
                if (mainProvider != null)
                    mainProvider.loginPopupDialog(mActivity);
                return;
            }
            if (ObjectUtil.isNull(mLikeSongListBean)) return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("songs_list_data", mLikeSongListBean);
            mCallBack.chageFragment(DiscoverMainFragment.DISCOVER_HOME, DiscoverMainFragment.MY_FAVORITE, bundle);

        } else if (id == R.id.btn_my_songs) {
            Log.e("ZALVODEX", "========");
            if (!NetUtil.checkNet()) {
                ToastUtils.showToast(getString(R.string.net_work_error));
                return;
            }
            // My-songs requires the same login check, then switches to the page with index 3.
            if (!LoginManager.getInstance().isLogin()) {
                if (mainProvider != null)
                    mainProvider.loginPopupDialog(mActivity);
                return;
            }
            mCallBack.chageFragment(DiscoverMainFragment.DISCOVER_HOME, 3, null);
        } else if (id == R.id.btn_recommend_songs) {
            if (!NetUtil.checkNet()) {
                ToastUtils.showToast(getString(R.string.net_work_error));
                return;
            }
            // Recommended song lists need only network before switching to the page with index 5.
            mCallBack.chageFragment(DiscoverMainFragment.DISCOVER_HOME, 5, null);

        }
    }

    private void startAudioPlayPage() {
        if (mAudioProvider != null) {
            // The condition reduces to "not in FM mode, or FM data changed". For example, if the
            // player is already in FM mode and no login event has arrived, the queue is kept and
            // only the detail page opens. After a 103/107 login event the queue is reset to
            // mFMPlayList, restarted, and the flag is cleared.
            if (!mAudioProvider.isFm() || (isFMDataChanged && mAudioProvider.isFm())) {
                isFMDataChanged = false;
                mAudioProvider.setAudioData(mFMPlayList, true);
                mAudioProvider.playStart();
            }
            // Opens the "/audio/detail" route with slide animations whether or not the queue was
            // reset. Nothing happens at all when mAudioProvider was not injected.
            ARouter.getInstance().build("/audio/detail")
                    .withTransition(R.anim.enter_audio_play_detail_slide_in, R.anim.enter_audio_play_detail_slide_out)
                    .navigation(getActivity());
        }
    }

    private void startDailyRecommendPlayPage() {
        // Unlike FM, the daily list always replaces the queue and restarts playback before the
        // provider opens the detail page.
        if (mAudioProvider != null) {
            mAudioProvider.setAudioData(mDailyRecommendPlayList, false);
            mAudioProvider.playStart();
            mAudioProvider.toAudioDetail(getActivity());
        }
    }

    /**
     * Shared by the FM tile click and FmEvent. Without network it only shows a toast; with an
     * empty cache it fetches the list and playback waits for showPrivateFMList.
     */
    private void onFm() {
        if (!NetUtil.checkNet()) {
            ToastUtils.showToast(getString(R.string.net_work_error));
            return;
        }
        if (mFMPlayList.isEmpty()) {
            isFMReLoad = true;
            mPresenter.getPrivateFMList(true);
        } else {
            // The id is recorded on the shared AudioPlayManager only on this cached-list path.
            AudioPlayManager.getInstance().lastSongsListId = "fm";
            startAudioPlayPage();
        }

    }

    @Override
    protected void re_Request() {
        // After a 104 login event only the token is retried. Otherwise all tiles are reloaded, and
        // the user-specific tiles are requested only when logged in.
        if (isLoginErrorPage) {
            mPresenter.getCpspToken("pNvVV9SERnMdeyRz07a3pL94Lfw=", true);
        } else {
            mPresenter.getSongList(1, 0);
            mPresenter.getPrivateFMList(true);
            mPresenter.getDailyRecommendList(100);
            mPresenter.getChartsCovImg();
            if (LoginManager.getInstance().isLogin()) {
                mPresenter.getLikeSongList();
                mPresenter.getMySongsCovImg();
            } else {
                // When logged out, the favorites and my-songs tiles fall back to default
                // drawables. A transparent background replaces the tint set earlier.
                mMyFavoriteIvCover.setImageResource(R.drawable.my_favorite_cover);
                mLlMyFavorite.setBackgroundColor(getResources().getColor(R.color.transparent));
                mIvMySongsCover.setImageResource(R.drawable.my_songlist_cover);
                mLlMySongs.setBackgroundColor(getResources().getColor(R.color.transparent));
                mIvMyFavoriteIcon.setImageResource(R.drawable.discover_my_love_icon_default);
            }

        }
    }

    @Override
    protected void screenChangeUpdateData() {
        super.screenChangeUpdateData();
        // super runs first so the base class handles the screen change before ScreenControl is
        // queried with the activity.
        ScreenControl.getTileScreenState(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent loginEvent) {
        // Codes 103 and 107 reload everything and clear the login-error state. Code 104 shows an
        // error page and marks the login error for re_Request, and other codes are ignored.
        if (loginEvent == null) return;
        if (loginEvent.getCode() == 103 || loginEvent.getCode() == 107) {
            // mPresenter is checked because an event can arrive before the presenter exists.
            if (mPresenter != null) {
                isLoginErrorPage = false;
                mPresenter.getSongList(1, 0);
                if (LoginManager.getInstance().isLogin()) {
                    mPresenter.getLikeSongList();
                    mPresenter.getMySongsCovImg();
                } else {
                    // The view fields stay null until initView runs, so each reset is guarded.
                    if (mMyFavoriteIvCover != null) {
                        mMyFavoriteIvCover.setImageResource(R.drawable.my_favorite_cover);
                        mLlMyFavorite.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }

                    if (mIvMySongsCover != null) {
                        mIvMySongsCover.setImageResource(R.drawable.my_songlist_cover);
                        mLlMySongs.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                    if (mIvMyFavoriteIcon != null) {
                        mIvMyFavoriteIcon.setImageResource(R.drawable.discover_my_love_icon_default);
                    }
                }
                // Set before the FM fetch so that the next FM start swaps the player's queue to
                // the refreshed list.
                isFMDataChanged = true;
                mPresenter.getPrivateFMList(false);
                mPresenter.getDailyRecommendList(100);
                mPresenter.getChartsCovImg();
            }
        } else if (loginEvent.getCode() == 104) {
            if (!NetUtil.checkNet()) {
                // The network state chooses the error page: the network error page when offline,
                // the load failure page otherwise.
                showNetWorkErrorPage();
            } else {
                showLoadFailurePage();
            }
            isLoginErrorPage = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainOnEvent(AccessTokenExpirationEvent event) {
        if (event == null) return;
        // Only code 108 triggers a token request, with false as the second argument, unlike the
        // true passed by initData and re_Request.
        if (event.getCode() == 108) {
            if (mPresenter != null) {
                mPresenter.getCpspToken("pNvVV9SERnMdeyRz07a3pL94Lfw=", false);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainOnEvent(FmEvent event) {
        // Every FmEvent runs the same path as tapping the FM tile, including the network check and
        // the deferred fetch.
        onFm();
    }

}
