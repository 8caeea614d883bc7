/*
 * Shows the songs of one song list, taken from a SongListRecord in the fragment arguments, and
 * plays them through the injected audio provider. initData loads the cover and asks the presenter
 * for page 0, and showMusicList fills the adapter, with pages of 100 rows driving load-more. Row
 * clicks and the play-all buttons hand the adapter's rows to the provider and open the player
 * detail. A playback listener, added in initListener and removed on hide or destroy, keeps the
 * playing row highlighted and scrolled to. screenChangeUpdateData and updatePlayStatus use
 * mFavoriteAdapter, which only initListener creates, so initListener must run before them.
 */
package com.zalvodex.module_discover.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.adapter.ViewHolder;
import com.zalvodex.common_lib.adapter.interfaces.OnLoadMoreListener;
import com.zalvodex.common_lib.adapter.interfaces.OnMultiItemClickListeners;
import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.event.FavoriteMusicEvent;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.utils.NetUtil;
import com.zalvodex.common_lib.utils.RecycleViewUtils;
import com.zalvodex.common_lib.widget.HorizontalOffsetDecoration30;
import com.zalvodex.common_lib.widget.RoundImageView;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.adapter.MyFavoriteSongListAdapter;
import com.zalvodex.module_discover.contract.MyFavoriteContract;
import com.zalvodex.module_discover.presenter.MyFavoritePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.ObjectUtil;
import selteza.callback.AudioPlayCallbackListener;
import selteza.callback.AudioPlayCallbackListenerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MyFavoriteFragment extends BaseMvpFragment<MyFavoriteContract.View, MyFavoritePresenter>
        implements MyFavoriteContract.View, View.OnClickListener {


    /**
     * Assigned directly by MyFavoriteFragment$$ARouter$$Autowired.inject, so it must stay
     * non-private. initListener and screenChangeUpdateData use it without a null check.
     */
    public IAudioProvider<AudioBean> mAudioProvider;
    /**
     * Empty until initData reads a record. It is sent with every page request and stored as
     * AudioPlayManager's lastSongsListId, so updatePlayStatus can tell whether the playing queue
     * came from this list.
     */
    private String likeSongsListId = "";
    private LinearLayout mLlCover;
    private RecyclerView mRecyList;
    /**
     * Backing list handed to each adapter made in initListener; the fragment otherwise reads rows
     * only through mFavoriteAdapter.getAllData().
     */
    private List<AudioBean> dataList = new ArrayList<>();
    /**
     * Index of the playing row, -1 until found. updatePlayStatus keeps the old value when the
     * playing id is not in the list, so screenChangeUpdateData range-checks it before scrolling.
     */
    private int currentPosition = -1;
    public static final String TAG = "MyFavoriteFragment";
    private RoundImageView mIvMusicIcon;
    private TextView mBtnAll;
    private TextView mBtnAllFull;
    private View mClosePage;
    private MyFavoriteSongListAdapter mFavoriteAdapter;

    private OnBackPressedCallback onBackPressedCallback;
    /**
     * Becomes true once a page returns fewer than 100 rows; while it is false,
     * screenChangeUpdateData puts the loading footer back on the adapter.
     */
    private boolean loadComplete = false;

    public static final MyFavoriteFragment newInstance() {
        return new MyFavoriteFragment();
    }

    @Override
    public MyFavoritePresenter initPresenter() {
        return new MyFavoritePresenter(mActivity);
    }

    @Override
    public void initView(View mRootView) {
        mErrorHintView = mRootView.findViewById(R.id.my_favorite_hintView);
        mClosePage = mRootView.findViewById(R.id.close_page);
        mIvMusicIcon = mRootView.findViewById(R.id.iv_song_icon);
        mLlCover = mRootView.findViewById(R.id.ll_cover);
        mBtnAllFull = mRootView.findViewById(R.id.btn_all_full);
        mBtnAll = mRootView.findViewById(R.id.btn_all);
        mBtnAll.setOnClickListener(this);
        mBtnAllFull.setOnClickListener(this);
        mRecyList = mRootView.findViewById(R.id.recy_list);
        // With no item animator, the many notifyDataSetChanged calls redraw rows without change
        // animations.
        mRecyList.setItemAnimator(null);
        recycleViewUtils = new RecycleViewUtils(mActivity);
        mHorizontalOffsetDecoration = new HorizontalOffsetDecoration30(mActivity);
        // Back returns to the discover home and disables this callback, so later back presses
        // reach other handlers until onHiddenChanged enables it again. With no mCallBack the press
        // is still consumed and nothing happens.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mCallBack != null) {
                    mCallBack.chageFragment(DiscoverMainFragment.MY_FAVORITE, DiscoverMainFragment.DISCOVER_HOME, null);
                    onBackPressedCallback.setEnabled(false);
                }
            }
        };
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public int bindView() {
        return R.layout.fragment_my_favorite;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_home;
    }

    @Override
    public void initData() {
        //如果平板状态是全屏状态 需要在歌单封面下面加歌曲列表
        screenChangeUpdateData();
        // Without arguments or a record nothing is requested, and likeSongsListId keeps its
        // previous value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            SongListRecord songListRecord = (SongListRecord) bundle.getSerializable("songs_list_data");
            if (songListRecord != null) {
                Glide.with(mActivity).load(songListRecord.getCoverImgUrl())
                        .placeholder(R.drawable.item_default)
                        .error(R.drawable.item_default).into(mIvMusicIcon);
                likeSongsListId = songListRecord.getId();
                // Paging restarts at 0, so load-more asks for page 1 next.
                currentPage = 0;
                mPresenter.getMusicListBySongListId(likeSongsListId, currentPage, false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible first rebuilds the adapter and re-adds the playback listener through
        // initListener. It then empties the rows, resets paging and load state, and reloads
        // through initData, which also re-applies the layout for the current screen state.
        if (!hidden) {
            initListener();
            mFavoriteAdapter.getAllData().clear();
            currentPage = 0;
            loadComplete = false;
            initData();
            if (mHorizontalOffsetDecoration != null) {
                mRecyList.removeItemDecoration(mHorizontalOffsetDecoration);
            }
            onBackPressedCallback.setEnabled(true);
        } else {
            // While hidden the fragment stops hearing playback changes; onHiddenChanged(false)
            // adds the listener back.
            if (mAudioProvider != null) {
                mAudioProvider.removeAudioPlayListener(audioPlayCallbackListener);
            }
        }
    }

    @Override
    protected void re_Request() {
        super.re_Request();
        currentPage = 0;
        mPresenter.getMusicListBySongListId(likeSongsListId, currentPage, false);
    }

    /**
     * Zero-based page index sent to the presenter. Load-more increments it before asking, and a
     * failed page does not roll it back.
     */
    private int currentPage = 0;

    @Override
    public void initListener() {
        // A fresh adapter each call; it reaches the RecyclerView only when screenChangeUpdateData
        // sets it.
        mFavoriteAdapter = new MyFavoriteSongListAdapter(mActivity,
                dataList, mAudioProvider, true);
        mClosePage.setOnClickListener(this);
        mBtnAll.setOnClickListener(this);
        mFavoriteAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // Asks for the next page with isLoadMore true, so showMusicList appends instead of
                // replacing.
                currentPage++;
                mPresenter.getMusicListBySongListId(likeSongsListId, currentPage, true);
            }
        });
        mFavoriteAdapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<AudioBean>() {
            @Override
            public void onItemClick(ViewHolder vh, AudioBean audioBean, int position, int viewType) {
                // Checks run in order: network, then visibility, then payment. Each failure shows
                // a toast and stops before anything plays.
                if (!NetUtil.checkNet()) {
                    ToastUtils.showToast(getString(R.string.net_work_error));
                    return;
                }
                if(!audioBean.isVisible()) {
                    ToastUtils.showToast(getString(R.string.play_no_visible));
                    return;
                }
                // Blocked when the song needs VIP and the user is not VIP, or when its play flag
                // is false whatever the VIP state.
                if((audioBean.getVipFlag() && !ApiManager.getInstance().isVip()) || !audioBean.isPlayFlag()) {
                    ToastUtils.showToast("该歌曲为付费歌曲，请前往手机端购买后聆听");
                    return;
                }
                if (mAudioProvider != null) {
                    AudioResourceBean<AudioBean> currentResourceBean = mAudioProvider.getCurrentPlayResource();
                    if (ObjectUtil.isNotNull(currentResourceBean)) {
                        // Tapping the song already playing keeps playback going and only opens the
                        // detail page. Any other song, or nothing playing, replaces the queue with
                        // all rows, starting at that song.
                        if (!currentResourceBean.getResourceId().equals(audioBean.getId())) {
                            mAudioProvider.setAudioData(mFavoriteAdapter.getAllData(), audioBean, false);
                            mAudioProvider.playStart();
                        }
                    } else {
                        mAudioProvider.setAudioData(mFavoriteAdapter.getAllData(), audioBean, false);
                        mAudioProvider.playStart();
                    }
                    // Marks this list as the queue's source, which updatePlayStatus checks before
                    // scrolling.
                    AudioPlayManager.getInstance().lastSongsListId = likeSongsListId;
                    ARouter.getInstance().build("/audio/detail")
                            .withTransition(R.anim.enter_audio_play_detail_slide_in, R.anim.enter_audio_play_detail_slide_out)
                            .navigation(getActivity());
                    mFavoriteAdapter.notifyDataSetChanged();
                }
            }
        });
        // No null check here: the injector must have set mAudioProvider first.
        mAudioProvider.addAudioPlayListener(audioPlayCallbackListener);
    }

    /**
     * Start and track change refresh the rows and scroll to the playing row; pause only refreshes
     * the highlight.
     */
    private AudioPlayCallbackListener audioPlayCallbackListener = new AudioPlayCallbackListenerAdapter() {
        @Override
        public void callbackAudioPlayChange() {
            super.callbackAudioPlayChange();
            updatePlayStatus(true);
        }

        @Override
        public void callbackAudioPlayStart() {
            super.callbackAudioPlayStart();
            updatePlayStatus(true);
        }

        @Override
        public void callbackAudioPlayPause() {
            super.callbackAudioPlayPause();
            updatePlayStatus(false);
        }
    };

    /**
     * @param isPlaying 是否是播放切歌
     *                  更新 adapter 状态
     *                  当前播放按钮状态
     *                  跳转位置
     */
    private void updatePlayStatus(boolean isPlaying) {
        // Finds the playing id by linear search. With rows [a, b, c] and b playing,
        // currentPosition becomes 1, and on start it scrolls to 1 only if lastSongsListId equals
        // this list's id. With nothing playing, the rows are not refreshed.
        AudioResourceBean<AudioBean> currentResourceBean = mAudioProvider.getCurrentPlayResource();
        if (ObjectUtil.isNotNull(currentResourceBean)) {
            List<AudioBean> resourceBeans = mFavoriteAdapter.getAllData();
            for (int i = 0; i < resourceBeans.size(); i++) {
                AudioBean audioBean = resourceBeans.get(i);
                String resourceId = currentResourceBean.getResourceId();
                if (audioBean.getId().equals(resourceId)) {
                    currentPosition = i;
                    break;
                }
            }
            mFavoriteAdapter.notifyDataSetChanged();
            if (isPlaying && AudioPlayManager.getInstance().lastSongsListId.equals(likeSongsListId)) {
                Log.i("devuser","currentIndex = " + currentPosition);
                RecycleViewUtils.moveToPosition(mRecyList, currentPosition);
            }
        }
    }

    private RecycleViewUtils recycleViewUtils;

    @Override
    public void onDestroy() {
        // Removes the listener so the provider no longer holds this destroyed fragment's callback.
        super.onDestroy();
        if (mAudioProvider != null) {
            mAudioProvider.removeAudioPlayListener(audioPlayCallbackListener);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close returns to the discover home; both play-all buttons share the next branch.
        if (id == R.id.close_page) {
            mCallBack.chageFragment(DiscoverMainFragment.MY_FAVORITE, DiscoverMainFragment.DISCOVER_HOME, null);
        } else if (id == R.id.btn_all || id == R.id.btn_all_full) {
            if (!NetUtil.checkNet()) {
                ToastUtils.showToast(getString(R.string.net_work_error));
                return;
            }
            // An empty list does nothing, and no toast is shown.
            if (!mFavoriteAdapter.getAllData().isEmpty()) {
                if (mAudioProvider != null) {
                    // The whole row list becomes the queue with no chosen song. The first row is
                    // then marked and scrolled to at once, rather than waiting for the playback
                    // callback.
                    mAudioProvider.setAudioData(mFavoriteAdapter.getAllData(), false);
                    mAudioProvider.playStart();
                    mAudioProvider.toAudioDetail(getActivity());
                    currentPosition = 0;
                    mFavoriteAdapter.notifyDataSetChanged();
                    RecycleViewUtils.moveToPosition(mRecyList, currentPosition);
                    AudioPlayManager.getInstance().lastSongsListId = likeSongsListId;
                }
            }
        }
    }

    @Override
    public void showMusicList(List<AudioBean> musicList, boolean isLoadMore) {
        // The full-screen play-all button follows the screen state here, whatever the page holds.
        int type = ScreenControl.getTileScreenState(mActivity);
        if(type == ScreenControl.FULL_SCREEN_STATE) {
            mBtnAllFull.setVisibility(View.VISIBLE);
        }else {
            mBtnAllFull.setVisibility(View.GONE);
        }
        if (!isLoadMore) {
            mFavoriteAdapter.setNewData(musicList);
            // A first page of fewer than 100 songs is also the last one.
            if (musicList == null || musicList.size() < 100) {
                mFavoriteAdapter.loadEnd();
                loadComplete = true;
            }
            // Re-finds the playing song in the new rows and scrolls to it.
            updatePlayStatus(true);
        } else {
            // A later page of exactly 100 rows is appended and keeps load-more on. A shorter,
            // empty or null page is still handed to setLoadMoreData before loading ends.
            if (musicList != null && !musicList.isEmpty() && musicList.size() >= 100) {
                loadComplete = false;
                mFavoriteAdapter.setLoadMoreData(musicList);
            } else {
                mFavoriteAdapter.setLoadMoreData(musicList);
                mFavoriteAdapter.loadEnd();
                loadComplete = true;
            }
        }
    }

    @Override
    public void showMusicListError() {
        // Stops the load-more footer. loadComplete stays false, so a later screen change puts the
        // loading view back.
        mFavoriteAdapter.loadEnd();
        mBtnAllFull.setVisibility(View.GONE);
    }

    /**
     * Created once in initView; every layout pass removes it before adding, so it never stacks.
     */
    private HorizontalOffsetDecoration30 mHorizontalOffsetDecoration;

    @Override
    public void screenChangeUpdateData() {
        super.screenChangeUpdateData();
        int type = ScreenControl.getTileScreenState(mActivity);
        if (type == ScreenControl.FULL_SCREEN_STATE) {
            mRecyList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
            mRecyList.setFadingEdgeLength(50);
            mRecyList.setHorizontalFadingEdgeEnabled(true);
            mFavoriteAdapter.setLayoutViewType(ScreenControl.FULL_SCREEN_STATE);
            if (!loadComplete) {
                mFavoriteAdapter.setLoadingView(R.layout.load_loading_layout);
            }
            mRecyList.setAdapter(mFavoriteAdapter);
            mRecyList.removeItemDecoration(mHorizontalOffsetDecoration);
            mRecyList.addItemDecoration(mHorizontalOffsetDecoration);
            mLlCover.setVisibility(View.GONE);
            List<AudioBean> datas = mFavoriteAdapter.getAllData();
            if (datas != null && !datas.isEmpty()) {
                mBtnAllFull.setVisibility(View.VISIBLE);
            } else {
                mBtnAllFull.setVisibility(View.GONE);
            }
        } else {
            mRecyList.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyList.setFadingEdgeLength(50);
            mRecyList.setVerticalFadingEdgeEnabled(true);
            mFavoriteAdapter.setLayoutViewType(ScreenControl.SMALL_SCREEN_STATE);
            if (!loadComplete) {
                mFavoriteAdapter.setLoadingView(R.layout.load_loading_layout);
            }
            mRecyList.setAdapter(mFavoriteAdapter);
            mRecyList.removeItemDecoration(mHorizontalOffsetDecoration);
            mLlCover.setVisibility(View.VISIBLE);
            mBtnAllFull.setVisibility(View.GONE);
        }
        // After the relayout it scrolls back only if currentPosition is in range and that row
        // still holds the playing id. For example, rows cleared on re-show fail the range check.
        mFavoriteAdapter.notifyDataSetChanged();
        List<AudioBean> resourceBeans = mFavoriteAdapter.getAllData();
        if (currentPosition >= 0 && currentPosition < resourceBeans.size()) {
            AudioResourceBean<AudioBean> currentResourceBean = mAudioProvider.getCurrentPlayResource();
            if (ObjectUtil.isNotNull(currentResourceBean)
                    && resourceBeans.get(currentPosition).getId().equals(currentResourceBean.getResourceId())) {
                RecycleViewUtils.moveToPosition(mRecyList, currentPosition);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        if (event.getCode() == 104 || event.getCode() == 103) {
            if(mCallBack != null) {
                mCallBack.chageFragment(DiscoverMainFragment.MY_FAVORITE, DiscoverMainFragment.DISCOVER_HOME, null);
            }
        }
    }

    @Override
    public void showNoDataPage(String errorMsg, int img) {
        super.showNoDataPage(errorMsg, img);
        mBtnAllFull.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFailurePage() {
        super.showLoadFailurePage();
        mBtnAllFull.setVisibility(View.GONE);
    }

    @Override
    public void showNetWorkErrorPage() {
        super.showNetWorkErrorPage();
        mBtnAllFull.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FavoriteMusicEvent event) {
        if (event == null) {
            return;
        }
        // Adds a newly liked song only when its id is not already in the list. The lookup runs on
        // the io scheduler over a copy of the rows, which the main thread may change meanwhile, and
        // the insert runs on the main thread.
        if (event.getCode() == 400) {
            AudioBean likeAudioBean = event.getData();
            Observable.fromIterable(new ArrayList<>(mFavoriteAdapter.getAllData())).map(new Function<AudioBean, String>() {
                        @Override
                        public String apply(AudioBean audioBean) throws Exception {
                            return audioBean.getId();
                        }
                    })
                    .contains(likeAudioBean.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isInList) throws Exception {
                            Log.i("devuser", isInList + "");
                            if (!isInList) {
                                if (mFavoriteAdapter != null) {
                                    // The adapter decides where the song is inserted. Once the
                                    // list is non-empty, the empty page is hidden and the
                                    // full-screen play-all button shown.
                                    mFavoriteAdapter.insert(likeAudioBean);
                                    List<AudioBean> dataList = mFavoriteAdapter.getAllData();
                                    if (dataList != null && !dataList.isEmpty()) {
                                        hideNoData();
                                        mBtnAllFull.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
        }
    }
    @Override
    public boolean enableToolBar() {
        return false;
    }

}
