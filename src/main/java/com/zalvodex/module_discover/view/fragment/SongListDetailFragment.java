/*
 * Shows one song list or, when the arguments mark a searched album (search_sub_type 15), one
 * album. It reads the arguments, asks the presenter for tracks, and renders them through
 * SongListDetailAdapter, either as a horizontal full-screen row or as a vertical list under a
 * cover. The presenter answers through the show* callbacks and addPlayList: a fresh load replaces
 * the rows, and a load-more page shorter than 100 ends paging. Taps hand validPlayList to the
 * audio provider, and the play-callback listener keeps currentPosition on the playing row. Back,
 * the close button and login events route through mCallBack by originType, and showing the
 * fragment again rebuilds the adapter and reloads.
 */
package com.zalvodex.module_discover.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.manager.LoginManager;
import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.adapter.ViewHolder;
import com.zalvodex.common_lib.adapter.interfaces.OnLoadMoreListener;
import com.zalvodex.common_lib.adapter.interfaces.OnMultiItemClickListeners;
import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.utils.NetUtil;
import com.zalvodex.common_lib.utils.NumberUtils;
import com.zalvodex.common_lib.utils.RecycleViewUtils;
import com.zalvodex.common_lib.widget.HorizontalOffsetDecoration30;
import com.zalvodex.common_lib.widget.RoundImageView;
import com.zalvodex.common_lib.widget.ScrollLinearLayoutManger;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.adapter.SongListDetailAdapter;
import com.zalvodex.module_discover.contract.SongListDetailContract;
import com.zalvodex.module_discover.presenter.SongListDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.ObjectUtil;
import selteza.callback.AudioPlayCallbackListener;
import selteza.callback.AudioPlayCallbackListenerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 歌单详情界面 **/
@BindEventBus
public class SongListDetailFragment extends BaseMvpFragment<SongListDetailContract.View, SongListDetailPresenter> 
        implements SongListDetailContract.View, View.OnClickListener {

    /**
     * Compared with AudioPlayManager.lastSongsListId to tell whether the current play queue was
     * started from this page.
     */
    private String songsListID = "";//歌单ID或者专辑ID
    /**
     * Set by the ARouter injector; initListener, updatePlayStatus and screenChangeUpdateData call
     * it directly, so injection must happen before they run.
     */
    public IAudioProvider<AudioBean> mAudioProvider;
    IMainProvider mainProvider;
    private RecyclerView mRecyList;              //歌单列表
    private TextView mPlayCount;                 //歌单播放量
    private RoundImageView mIvSongIcon;             //歌单封面
    private TextView mBtnAll;                    //全部播放按钮
    private TextView mBtnAllFull;                //全部播放按钮2
    private TextView mTvClosePage;               //左上角退出按钮
    private ImageView mIvCollect;                //收藏
    private ImageView mIvCollectFull;            //收藏2
    private RelativeLayout mRlCover;          //歌单资料封面
    private Bundle bundle;
    private Bundle arguments;
    private SongListDetailAdapter mSongListDetailAdapter;
    private HorizontalOffsetDecoration30 mHorizontalOffsetDecoration;
    private RecycleViewUtils recycleViewUtils;
    private OnBackPressedCallback onBackPressedCallback;
    /**
     * Playable tracks handed to the audio provider; it is cleared on a fresh load and grown only
     * through addPlayList, so it need not match the rows the adapter shows.
     */
    private List<AudioBean> validPlayList = new ArrayList<>();
    /**
     * Backing list passed to every adapter that initListener builds.
     */
    private List<AudioBean> dataList = new ArrayList<>();
    /**
     * Becomes true once a load-more page shorter than 100 arrives; while it is false,
     * screenChangeUpdateData reinstalls the loading footer.
     */
    private boolean loadComplete=false;
    /**
     * Index of the highlighted playing row in the adapter data; -1 means none yet, and every
     * reader range-checks it before use.
     */
    private int currentPosition = -1;
    /**
     * Zero-based page index; load-more increments it before requesting, so the first scroll to the
     * end asks for page 1.
     */
    private int currentPage = 0;
    private int pageType;//歌单：1经典/2普通
    private int originType;//这里代表原始的进入界面  1歌单进入 5搜索进入 3榜单进入 11搜索二级页面频道单曲榜 12搜索二级页面歌手热歌榜
    private int search_pageType;//搜索二级页面类型
    private String subed;  //收藏 true收藏 false未收藏
    /**
     * Null for albums; requestCollect, updateCollect and the store callbacks read its id and subed
     * flag, which is why the collect icon is hidden for albums.
     */
    private SongListRecord songListRecord;

    /**
     * Play callbacks only refresh highlighting: change and start also scroll to the playing row,
     * while pause only redraws it.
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

    @Override
    public int bindView() {
        return R.layout.fragment_song_list_detail;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_home;
    }

    @Override
    public boolean enableToolBar() {
        return false;
    }

    @Override
    public void initView(View view) {

        mTvClosePage = view.findViewById(R.id.close_page);
        mTvClosePage.setOnClickListener(this);
        mErrorHintView = view.findViewById(R.id.song_list_detail_hint);
        mIvSongIcon = view.findViewById(R.id.iv_song_icon);
        mBtnAll = view.findViewById(R.id.btn_all);
        mPlayCount = view.findViewById(R.id.tv_tag);
        mRlCover = view.findViewById(R.id.rl_cover);
        mBtnAllFull = view.findViewById(R.id.btn_all_full);
        mBtnAll.setOnClickListener(this);
        mBtnAllFull.setOnClickListener(this);
        mRecyList = view.findViewById(R.id.recy_list);
        // Without an item animator, the frequent single-row notifyItemChanged calls redraw in
        // place without the default change fade.
        mRecyList.setItemAnimator(null);
        recycleViewUtils = new RecycleViewUtils(mActivity);
        mIvCollectFull = view.findViewById(R.id.iv_all_full_collect);
        mIvCollectFull.setOnClickListener(this);
        mHorizontalOffsetDecoration = new HorizontalOffsetDecoration30(mActivity);
        // Back is handled here while the callback is enabled: a known originType switches
        // fragments through mCallBack, then the callback is disabled so the next press falls
        // through to other handlers, and onHiddenChanged enables it again. Any other originType,
        // or a null mCallBack, consumes the press and does nothing.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mCallBack != null) {
                    if (originType == 3) {
                        mCallBack.chageFragment(4, 3, null);
                        onBackPressedCallback.setEnabled(false);
                    } else if (originType == 1) {
                        mCallBack.chageFragment(4, DiscoverMainFragment.DISCOVER_HOME, null);
                        onBackPressedCallback.setEnabled(false);
                    } else if (originType == 5) {
                        mCallBack.chageFragment(4, 5, null);
                        onBackPressedCallback.setEnabled(false);
                    } else if (originType == 11) {
                        mCallBack.chageFragment(4, 11, null);
                        onBackPressedCallback.setEnabled(false);
                    } else if (originType == 12) {
                        mCallBack.chageFragment(4, 12, null);
                        onBackPressedCallback.setEnabled(false);
                    }
                }
            }
        };
        // Registering with this fragment as lifecycle owner lets the dispatcher drop the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public SongListDetailPresenter initPresenter() {
        return new SongListDetailPresenter(mActivity);
    }

    public static final SongListDetailFragment newInstance() {
        return new SongListDetailFragment();
    }

    @Override
    public void initData() {
        // Emptied before the new load so a play never mixes tracks from the previously shown list.
        validPlayList.clear();
        // Read first, so the list setup sees this show's arguments (an album gets no load-more).
        arguments = getArguments();
        // Sets up the layout manager, decoration and footer for the current screen state before
        // the fetch starts.
        screenChangeUpdateData();
        if (arguments != null) {
             // getInt returns 0 when the key is absent, so only an explicit 15 takes the album
             // branch.
             if(arguments.getInt("search_sub_type")==15){    //搜索到专辑
                mIvCollectFull.setVisibility(View.GONE);//隐藏收藏按钮
                AlbumRecord albumRecord = (AlbumRecord) arguments.getSerializable("songs_list_data");//专辑类型
                originType = arguments.getInt("type");
                mTvClosePage.setText("专辑详情");
                if (albumRecord != null) {
                    Glide.with(mActivity).load(albumRecord.getCoverImgUrl()).
                            placeholder(R.drawable.item_default).error(R.drawable.item_default).into(mIvSongIcon);
                    mPlayCount.setVisibility(View.GONE);
                    songsListID = albumRecord.getId();
                    // Albums load in one request with no page index, and the result comes back
                    // through showAlbumList.
                    mPresenter.getMusicListByAlbumId(songsListID);
                }
            }else { //歌单
                songListRecord = (SongListRecord) arguments.getSerializable("songs_list_data");
                pageType = arguments.getInt("sub_type");//这里获取到的是歌单类型 1经典/2普通
                // Any sub_type other than 1, including a missing key read as 0, shows the collect
                // button.
                if (pageType == 1) {//如果是经典歌单
                    mIvCollectFull.setVisibility(View.GONE);//隐藏收藏按钮
                } else {
                    mIvCollectFull.setVisibility(View.VISIBLE);//显示收藏按钮
                }
                originType = arguments.getInt("type");
                // Only the chart entry (11) gets a different title; 12 and every other origin
                // share the song-list title.
                if (originType == 11) {
                    mTvClosePage.setText("排行榜详情");
                } else if (originType == 12) {
                    mTvClosePage.setText("歌单详情");
                } else {
                    mTvClosePage.setText("歌单详情");
                }
                if (songListRecord != null) {
                    Glide.with(mActivity).load(songListRecord.getCoverImgUrl()).
                            placeholder(R.drawable.item_default).error(R.drawable.item_default).into(mIvSongIcon);
                    // Classic lists and the chart entry hide the play count; all others show it
                    // formatted by NumberUtils.
                    if (pageType == 1||originType == 11) {
                        mPlayCount.setVisibility(View.GONE);
                    } else {
                        mPlayCount.setVisibility(View.VISIBLE);
                        mPlayCount.setText(NumberUtils.formatPlayCount(songListRecord.getPlayCount(), 2));
                    }
                    songsListID = songListRecord.getId();
                    // Sets the collect icon from the record's subed flag before any tracks arrive.
                    updateCollect();
                    currentPage = 0;
                    // Requests page 0 as a fresh load (isLoadMore false), so showMusicList
                    // replaces the rows rather than appending.
                    mPresenter.getMusicListBySongListId(songsListID, currentPage, false, pageType);
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {   //显示
            // Showing again restarts from page 0 and clears loadComplete so the loading footer
            // comes back.
            currentPage = 0;
            loadComplete=false;
            // Builds a fresh adapter and re-registers the play listener that the hidden branch
            // removed; it has to come before initData, because screenChangeUpdateData puts this
            // adapter on the RecyclerView.
            initListener();
            // Empties the new adapter's data so rows of the previously shown list are gone before
            // the reload.
            mSongListDetailAdapter.getAllData().clear();
            initData();
            //移除recycleView的Decoration
            if (mHorizontalOffsetDecoration != null) {
                mRecyList.removeItemDecoration(mHorizontalOffsetDecoration);
            }
            onBackPressedCallback.setEnabled(true);
        } else {//隐藏
            // Unregistering while hidden stops playback events from refreshing a list nobody sees;
            // the show branch registers it again.
            if (mAudioProvider != null) {
                mAudioProvider.removeAudioPlayListener(audioPlayCallbackListener);
            }
        }
    }

    @Override
    public void initListener() {
        mSongListDetailAdapter = new SongListDetailAdapter(mActivity, dataList, mAudioProvider, true);
        mSongListDetailAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isRetry) {
                // Increment first: with currentPage at 0, the first load-more requests page 1 with
                // isLoadMore true.
                currentPage++;
                mPresenter.getMusicListBySongListId(songsListID, currentPage, true, pageType);
            }
        });
        mSongListDetailAdapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<AudioBean>() {
            @Override
            public void onItemClick(ViewHolder holder, AudioBean item, int position, int viewType) {
                // Guards run in order: no network, an invisible track, then a VIP track for a
                // non-VIP user or any track whose play flag is off. Each shows a toast and stops.
                if (!NetUtil.checkNet()) {
                    ToastUtils.showToast(getString(R.string.net_work_error));
                    return;
                }
                if (!item.isVisible()) {
                    ToastUtils.showToast(getString(R.string.play_no_visible));
                    return;
                }
                if ((item.getVipFlag() && !ApiManager.getInstance().isVip()) || (!item.isPlayFlag())) {
                    ToastUtils.showToast("该歌曲为付费歌曲，请前往手机端购买后聆听");
                    return;
                }
                // Recorded before playing so that updatePlayStatus scrolls only when the queue
                // came from this list.
                AudioPlayManager.getInstance().lastSongsListId = songsListID;
                // Redraws the previously highlighted row before the index moves.
                mSongListDetailAdapter.notifyItemChanged(currentPosition);
                if (mAudioProvider != null) {
                    // Nothing happens while no playable tracks have been reported.
                    if (!validPlayList.isEmpty()) {
                        AudioResourceBean<AudioBean> audioResourceBean = mAudioProvider.getCurrentPlayResource();
                        if (ObjectUtil.isNotNull(audioResourceBean)) {
                            // Tapping the track that is already current skips setAudioData and
                            // playStart and only opens the detail screen, so playback isn't
                            // restarted.
                            if (!audioResourceBean.getResourceId().equals(item.getId())) {
                                mAudioProvider.setAudioData(validPlayList, item, false);
                                mAudioProvider.playStart();
                            }
                        } else {
                            mAudioProvider.setAudioData(validPlayList, item, false);
                            mAudioProvider.playStart();
                        }
                        mAudioProvider.toAudioDetail(getActivity());
                        // The new row is highlighted by index here; updatePlayStatus later
                        // confirms it by matching ids.
                        currentPosition = position;
                        mSongListDetailAdapter.notifyItemChanged(currentPosition);

                    }
                }
            }
        });
        // Registered on every call; the hidden branch and onDestroy remove it.
        mAudioProvider.addAudioPlayListener(audioPlayCallbackListener);
    }


    //播放状态更新
    private void updatePlayStatus(boolean isMove) {
        // Works by id, not by index. It first redraws the old row, then scans the adapter data for
        // the playing resource id and moves currentPosition to the first match; if nothing
        // matches, currentPosition keeps its old value. Example: with the index at 2 and the
        // playing id found at index 7, rows 2 and 7 are redrawn, and the list scrolls to 7 when
        // isMove is set and the queue belongs to this list.
        AudioResourceBean<AudioBean> currentPlayResource = mAudioProvider.getCurrentPlayResource();
        if (ObjectUtil.isNotNull(currentPlayResource)) {
            List<AudioBean> allData = mSongListDetailAdapter.getAllData();
            if (currentPosition >= 0 && currentPosition < allData.size()) {
                mSongListDetailAdapter.notifyItemChanged(currentPosition);
            }
            for (int i = 0; i < allData.size(); i++) {
                AudioBean audioBean = allData.get(i);
                String resourceId = currentPlayResource.getResourceId();
                if (audioBean.getId().equals(resourceId)) {
                    currentPosition = i;
                    break;
                }
            }
            if (currentPosition >= 0 && currentPosition < allData.size()) {
                mSongListDetailAdapter.notifyItemChanged(currentPosition);
                if(isMove&&AudioPlayManager.getInstance().lastSongsListId.equals(songsListID)){
                    //只有歌单id一致才进行当前位置移动回弹
                    recycleViewUtils.moveToPosition(mRecyList, currentPosition);
                }
            }
        }
    }

    @Override
    public void screenChangeUpdateData() {
        super.screenChangeUpdateData();
        // Collect visibility is derived again here: hidden for albums, for classic lists (pageType
        // 1) and when there are no arguments.
        if (arguments != null) {
            if(arguments.getInt("search_sub_type") ==15){
                mIvCollectFull.setVisibility(View.GONE);//隐藏收藏按钮
            }else{
                if(pageType==1){//如果是经典歌单
                    mIvCollectFull.setVisibility(View.GONE);//隐藏收藏按钮
                }else {
                    mIvCollectFull.setVisibility(View.VISIBLE);//显示收藏按钮
                }
            }
        }else{
             mIvCollectFull.setVisibility(View.GONE);//隐藏收藏按钮
        }
        // Full screen lays rows out horizontally with the offset decoration and hides the cover;
        // otherwise the list runs vertically with the cover shown.
        if (ScreenControl.getTileScreenState(mActivity) == ScreenControl.FULL_SCREEN_STATE) {//横屏
            mRecyList.setLayoutManager(new ScrollLinearLayoutManger(mActivity, LinearLayoutManager.HORIZONTAL, false));
            //水平渐变边缘
            mRecyList.setFadingEdgeLength(50);
            mRecyList.setHorizontalFadingEdgeEnabled(true);
            mSongListDetailAdapter.setLayoutViewType(ScreenControl.FULL_SCREEN_STATE);
            // Reinstalls the loading footer unless paging has already ended.
            if(!loadComplete){
                mSongListDetailAdapter.setLoadingView(R.layout.load_loading_layout);
            }
            // An album's footer is ended at once, since showAlbumList receives every track in one
            // request.
            if(arguments != null&&arguments.getInt("search_sub_type")==15){
                mSongListDetailAdapter.loadEnd();
            }
            mRecyList.setAdapter(mSongListDetailAdapter);
            //设置recycleView的Decoration
            mRecyList.removeItemDecoration(mHorizontalOffsetDecoration);
            mRecyList.addItemDecoration(mHorizontalOffsetDecoration);
            mRlCover.setVisibility(View.GONE);
            List<AudioBean> data = mSongListDetailAdapter.getAllData();
            // The full-screen play-all button shows only when rows exist.
            if (data == null || data.isEmpty()) {
                mBtnAllFull.setVisibility(View.GONE);
            } else {
                mBtnAllFull.setVisibility(View.VISIBLE);
            }
        } else {//竖屏
            mRecyList.setLayoutManager(new ScrollLinearLayoutManger(mActivity));
            mRecyList.setFadingEdgeLength(50);
            mRecyList.setVerticalFadingEdgeEnabled(true);
            mSongListDetailAdapter.setLayoutViewType(ScreenControl.SMALL_SCREEN_STATE);
            if(!loadComplete){
                mSongListDetailAdapter.setLoadingView(R.layout.load_loading_layout);
            }
            if(arguments != null&&arguments.getInt("search_sub_type") ==15){
                mSongListDetailAdapter.loadEnd();
            }
            mRecyList.setAdapter(mSongListDetailAdapter);
            mRecyList.removeItemDecoration(mHorizontalOffsetDecoration);
            mRlCover.setVisibility(View.VISIBLE);
            mBtnAllFull.setVisibility(View.GONE);
        }
        mSongListDetailAdapter.notifyDataSetChanged();
        List<AudioBean> allData = mSongListDetailAdapter.getAllData();
        // After the rebuild, scrolls back to the highlighted row, but only if that row still holds
        // the playing resource.
        if (currentPosition >= 0 && currentPosition < allData.size()) {
            AudioResourceBean<AudioBean> audioResourceBean = mAudioProvider.getCurrentPlayResource();
            if (ObjectUtil.isNotNull(audioResourceBean)) {
                if (allData.get(currentPosition).getId().equals(audioResourceBean.getResourceId())) {
                    recycleViewUtils.moveToPosition(mRecyList, currentPosition);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener.
        if (mAudioProvider != null) {
            mAudioProvider.removeAudioPlayListener(audioPlayCallbackListener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Mirrors the back handler's routing but leaves the back callback enabled; origin 12
        // passes a new empty Bundle where the others pass null.
        if (id == R.id.close_page) {
            if (mCallBack != null) {
                if (originType == 3) {
                    mCallBack.chageFragment(4, 3, null);
                } else if (originType == 1) {
                    mCallBack.chageFragment(4, DiscoverMainFragment.DISCOVER_HOME, null);
                } else if (originType == 5) {
                    mCallBack.chageFragment(4, 5, null);
                }else if(originType == 11){
                    mCallBack.chageFragment(4, 11, null);
                }else if(originType == 12){
                    bundle = new Bundle();
                    mCallBack.chageFragment(4, 12, bundle);
                }
            }
        } else if (id == R.id.btn_all || id == R.id.btn_all_full) {
            if (!NetUtil.checkNet()) {
                ToastUtils.showToast(getString(R.string.net_work_error));
                return;
            }
            // Play all replaces the provider queue with validPlayList, starts its first entry and
            // highlights row 0; notifyDataSetChanged redraws every row because any of them could
            // have held the highlight.
            if (!validPlayList.isEmpty()) {
                if (mAudioProvider != null) {
                    mAudioProvider.setAudioData(validPlayList, false);
                    mAudioProvider.playStart(validPlayList.get(0));
                    mAudioProvider.toAudioDetail(getActivity());
                    currentPosition = 0;
                    mSongListDetailAdapter.notifyDataSetChanged();
                    recycleViewUtils.moveToPosition(mRecyList, currentPosition); //移动
                    AudioPlayManager.getInstance().lastSongsListId = songsListID;

                }
            }
        } else if (id == R.id.iv_all_full_collect) {//收藏
            // Logged-out users get the login dialog from mainProvider instead of a request.
            if (LoginManager.getInstance().isLogin()) {
                requestCollect();
            } else {
                if (null != mainProvider) {
                    mainProvider.loginPopupDialog(mActivity);
                }
            }
        }
    }

    /**
     * 请求收藏
     **/
    private void requestCollect() {

        if (!NetUtil.checkNet()) {
            ToastUtils.showToast(getString(R.string.net_work_error));
            return;
        }
        // The record's subed flag picks the request: "true" cancels and anything else stores. The
        // answer arrives in showStoreSuccess or showCancelStoreSuccess.
        if (songListRecord.getId() != null) {
            if (songListRecord.getSubed().equals("true")) {
                //已收藏，取消收藏
                mPresenter.cancelStoreSongList(songListRecord.getId());
            } else {
                mPresenter.storeSongList(songListRecord.getId());
            }
        }
    }

    //歌单信息回调的
    @Override
    public void showMusicList(List<AudioBean> audioBeanList, boolean isLoadMore, int songListType) {
        mPresenter.musicListFilter(audioBeanList);
        if (ScreenControl.getTileScreenState(mActivity) == ScreenControl.FULL_SCREEN_STATE) {
            mBtnAllFull.setVisibility(View.VISIBLE);
        } else {
            mBtnAllFull.setVisibility(View.GONE);
        }
        // Collect visibility follows the list type passed with the result.
        if(1== songListType){//如果是经典歌单
            mIvCollectFull.setVisibility(View.GONE);//隐藏收藏按钮
        }else{
            mIvCollectFull.setVisibility(View.VISIBLE);//显示收藏按钮
        }
        // A fresh load resets validPlayList, replaces the rows, then finds the playing track again
        // and scrolls to it.
        if (!isLoadMore) {//下拉刷新
            validPlayList.clear();
            mSongListDetailAdapter.setNewData(audioBeanList);
            updatePlayStatus(true);
        } else {//上拉加载更多
            // Pages hold up to 100 items. A load-more batch that is null, empty or shorter ends
            // paging and sets loadComplete; for example, 100 items keep paging open, while 37 are
            // appended and paging stops.
            if (audioBeanList == null || audioBeanList.isEmpty() || audioBeanList.size() < 100) {
                mSongListDetailAdapter.setLoadMoreData(audioBeanList);
                loadComplete=true;
                mSongListDetailAdapter.loadEnd();
            } else {
                loadComplete=false;
                mSongListDetailAdapter.setLoadMoreData(audioBeanList);
            }
        }
    }



    @Override
    public void showAlbumList(List<AudioBean> audioBeanList, boolean isLoadMore) {
        mPresenter.musicListFilter(audioBeanList);
        if (ScreenControl.getTileScreenState(mActivity) == ScreenControl.FULL_SCREEN_STATE) {
            mBtnAllFull.setVisibility(View.VISIBLE);
        } else {
            mBtnAllFull.setVisibility(View.GONE);
        }
        // Albums never show the collect button.
        mIvCollectFull.setVisibility(View.GONE);
        if (!isLoadMore) {//下拉刷新
            validPlayList.clear();
            mSongListDetailAdapter.setNewData(audioBeanList);
            updatePlayStatus(true);
        } else {//上拉加载更多
            if (audioBeanList == null || audioBeanList.isEmpty() || audioBeanList.size() < 100) {
                mSongListDetailAdapter.setLoadMoreData(audioBeanList);
                loadComplete=true;
                mSongListDetailAdapter.loadEnd();
            } else {
                loadComplete=false;
                mSongListDetailAdapter.setLoadMoreData(audioBeanList);
            }
        }
    }

    @Override
    public void addPlayList(List<AudioBean> audioBeanList) {
        // Only appends; the fresh-load branches and initData are the places that clear it.
        validPlayList.addAll(audioBeanList);
    }

    @Override
    public void showMusicListError() {

        // Closes the loading footer and hides full-screen play-all after a failed list request.
        mSongListDetailAdapter.loadEnd();
        mBtnAllFull.setVisibility(View.GONE);
    }

    @Override
    public void showStoreSuccess() {
        if (songListRecord.getId() != null) {
            // Updating the local record turns the next tap into a cancel request and lets
            // updateCollect swap the icon.
            songListRecord.setSubed("true");
            updateCollect();
            ToastUtils.showToast("收藏成功");
        }
    }

    @Override
    public void showCancelStoreSuccess() {
        if (songListRecord.getId() != null) {
            songListRecord.setSubed("false");
            updateCollect();
            ToastUtils.showToast("已取消收藏");
        }
    }

    @Override
    public void showLoadFailurePage() {
        super.showLoadFailurePage();
        // Play-all is hidden on the failure, empty and network-error pages, since there may be
        // nothing to play.
        mBtnAllFull.setVisibility(View.GONE);
    }


    @Override
    public void showNoDataPage(String errorMsg, int drawableRes) {
        super.showNoDataPage(errorMsg, drawableRes);
        mBtnAllFull.setVisibility(View.GONE);

    }

    @Override
    public void showNetWorkErrorPage() {
        super.showNetWorkErrorPage();
        mBtnAllFull.setVisibility(View.GONE);
    }

    /**
     * Retries the album fetch for an album (search_sub_type 15), otherwise the song list from page 0.
     */
    @Override
    protected void re_Request() {
        currentPage = 0;
        if (arguments != null && arguments.getInt("search_sub_type") == 15) {
            mPresenter.getMusicListByAlbumId(songsListID);
        } else {
            mPresenter.getMusicListBySongListId(songsListID, currentPage, false, pageType);
        }
    }

    private void updateCollect() {
        // The icon is chosen by comparing subed with "true"; without an id, nothing changes.
        if (songListRecord.getId() != null) {
            if (songListRecord.getSubed().equals("true")) {
                mIvCollectFull.setImageResource(R.drawable.selector_song_sheet_collect);
            } else {
                mIvCollectFull.setImageResource(R.drawable.selector_song_sheet_no_collect);
            }
        }
    }


    /**
     * EventBus delivers this on the main thread, and the class is marked for EventBus binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent event) {
        if (null == event) {
            return;
        }
        // Codes 104 and 103 share one path: for origins 3 and 5 the page switches through
        // mCallBack with 0, other origins stay where they are, and all other codes are ignored.
        switch (event.getCode()) {
            case 104:
            case 103:// 登录状态变化
            {
                if (mCallBack != null) {
                    if (originType == 3) {
                        mCallBack.chageFragment(4, 0, null);
                    }else if (originType == 5) {//当前是搜索界面
                        mCallBack.chageFragment(4, 0, null);
                    }
                }
            }
            break;
            default:
                break;
        }
    }


}
