/*
 * Runs the search screen: typing asks the presenter for keyword tips, and a search (from the
 * keyboard action or a tip click) sends three requests for songs, song lists and albums, whose
 * replies fill validPlayList, mSongListRecords and mAlbumRecords. A single RecyclerView shows one
 * of those lists, and the SearchTypeBar index stored in currentSearchType picks which adapter is
 * attached. When the box is empty, the hot word shown in the rotating banner is searched instead.
 * A playback listener, registered in initData and removed when the fragment is hidden or
 * destroyed, keeps currentPosition on the row whose id matches the playing resource. initData
 * relies on the views found in initView and on mAudioProvider already being injected.
 */
package com.zalvodex.module_search.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.textbanner.TextBanner;
import com.example.textbanner.adapter.SimpleTextBannerAdapter;
import com.zalvodex.api_lib.manager.ApiManager;
import com.zalvodex.api_lib.moudel.audio.AlbumRecord;
import com.zalvodex.api_lib.moudel.audio.AudioBean;
import com.zalvodex.api_lib.moudel.audio.HotWords;
import com.zalvodex.api_lib.moudel.audio.SongListRecord;
import com.zalvodex.api_lib.moudel.search.request.SearchTip;
import com.zalvodex.api_lib.utils.toast.ToastUtils;
import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.utils.NetUtil;
import com.zalvodex.common_lib.utils.StringUtils;
import com.zalvodex.common_lib.widget.ClearEditText;
import com.zalvodex.common_lib.widget.HorizontalOffsetDecoration30;
import com.zalvodex.common_lib.widget.ScrollLinearLayoutManger;
import com.zalvodex.haman_lib.utils.ScreenControl;
import com.zalvodex.module_search.R;
import com.zalvodex.module_search.adapter.SearchAlbumListAdapter;
import com.zalvodex.module_search.adapter.SearchMusicListAdapter;
import com.zalvodex.module_search.adapter.SearchSongListAdapter;
import com.zalvodex.module_search.adapter.SearchTipsListAdapter;
import com.zalvodex.module_search.contract.SearchMainContract;
import com.zalvodex.module_search.presenter.SearchMainPresenter;
import com.zalvodex.common_lib.utils.RecycleViewUtils;
import com.zalvodex.module_search.widget.SearchTypeBar;

import java.util.ArrayList;
import java.util.List;

import selteza.AudioPlayManager;
import selteza.AudioResourceBean;
import selteza.ObjectUtil;
import selteza.callback.AudioPlayCallbackListener;
import selteza.callback.AudioPlayCallbackListenerAdapter;

/**
 * 搜索主界面
 */
public class SearchMainFragment extends BaseMvpFragment<SearchMainContract.View, SearchMainPresenter>
        implements SearchMainContract.View {

    private RecyclerView recy_tips_list;  //输入联想提示列表
    private SearchTipsListAdapter mSearchTipsListAdapter;
    private ClearEditText ce_search;  //搜索框
    private TextBanner textBanner;
    /**
     * Shows hotWordsList in the banner; its item at the banner's current position is the fallback
     * query when the box is empty.
     */
    private SimpleTextBannerAdapter simpleAdapter;

    /**
     * Only attached in the full-screen horizontal layout; screenChangeUpdateData removes it before
     * adding it, so it is never attached twice.
     */
    private HorizontalOffsetDecoration30 mHorizontalOffsetDecoration;
    /**
     * Copied into AudioPlayManager.lastSongsListId by addPlayList.
     */
    private String songsListID = "";
    private SearchTypeBar se_type_bar;  //搜索结果切换Bar
    /**
     * 0 is songs, 1 is song lists, 2 is albums, matching the tab index in onTopSelect and the
     * adapter on recy_result_list.
     */
    private int currentSearchType = 0;
    private RecyclerView recy_result_list; //搜索结果列表
    private SearchMusicListAdapter mSearchMusicListAdapter;
    private SearchSongListAdapter mSearchSongListAdapter;
    private SearchAlbumListAdapter mSearchAlbumListAdapter;
    /**
     * Index of the playing row in the music list, -1 before any is known; set by row clicks,
     * addPlayList and updatePlayStatus.
     */
    private int currentPosition = -1;

    private List<String> hotWordsList = new ArrayList<>();//解析热门搜索词集合
    /**
     * getSearchResultSuccess replaces this field with the list the presenter passed, while
     * addPlayList empties and refills whatever list it points at.
     */
    private List<AudioBean> validPlayList = new ArrayList<>();//解析处理完可用的播放数据集合
    /**
     * The result callbacks replace this reference, so the tab switch and the callbacks refresh the
     * adapter with the current list.
     */
    private List<SongListRecord> mSongListRecords = new ArrayList<>();//歌单搜索结果集合
    private List<AlbumRecord> mAlbumRecords = new ArrayList<>();//专辑搜索结果集合

    /**
     * Set by a tip click while the watcher is detached, so it stays true until the next text
     * change; that change then skips clearing results and requesting tips, and resets it.
     */
    private boolean isChangeChar;
    private SearchTransformFragment mSearchTransformFragment = SearchTransformFragment.newInstance();
    /**
     * The banner's hot word taken at a keyboard search, or null when there are no hot words.
     */
    private String itemWords;


    /**
     * initData and updatePlayStatus call this without a null check, so injection has to happen
     * before initData.
     */
    @Autowired(name = "/audio/provider")
    public IAudioProvider<AudioBean> mAudioProvider;

    @Autowired(name = "/main/provider")
    IMainProvider mainProvider;

    public static final SearchMainFragment newInstance() {
        return new SearchMainFragment();
    }

    @Override
    public SearchMainPresenter initPresenter() {
        return new SearchMainPresenter(mActivity);
    }

    @Override
    public boolean enableToolBar() {
        return false;
    }

    @Override
    public void initView(View view) {
        ce_search = view.findViewById(R.id.ce_search);
        se_type_bar = view.findViewById(R.id.se_type_bar);
        // Each branch returns early when that tab is already current, so the adapter is not set
        // again. The song list and album branches skip refresh on a null or empty list, while the
        // music branch always refreshes.
        se_type_bar.setOnSearchTypeSelectedListener(new SearchTypeBar.OnSearchTypeSelectedListener() {
            @Override
            public void onTopSelect(View view, int index) {
                switch (index) {
                    case 0:
                        if (currentSearchType == 0) {
                            return;
                        }
                        currentSearchType = 0;
                        recy_result_list.setAdapter(mSearchMusicListAdapter);
                        mSearchMusicListAdapter.refresh(validPlayList);
                        break;
                    case 1:
                        if (currentSearchType == 1) {
                            return;
                        }
                        currentSearchType = 1;

                        recy_result_list.setAdapter(mSearchSongListAdapter);

                        if (mSongListRecords != null && mSongListRecords.size() != 0) {
                            mSearchSongListAdapter.refresh(mSongListRecords);
                        }

                        break;
                    case 2:
                        if (currentSearchType == 2) {
                            return;
                        }
                        currentSearchType = 2;

                        recy_result_list.setAdapter(mSearchAlbumListAdapter);

                        if (mAlbumRecords != null && mAlbumRecords.size() != 0) {
                            mSearchAlbumListAdapter.refresh(mAlbumRecords);
                        }

                        break;
                }
            }
        });

        mErrorHintView = view.findViewById(R.id.search_hint);
        ce_search.addTextChangedListener(searchTextWatcher);
        recy_tips_list = view.findViewById(R.id.recy_tips_list);
        recy_tips_list.setLayoutManager(new LinearLayoutManager(mActivity));

        recy_result_list = view.findViewById(R.id.recy_result_list);
        recy_result_list.setLayoutManager(new LinearLayoutManager(mActivity));
        // Created once here; screenChangeUpdateData decides whether it is attached.
        mHorizontalOffsetDecoration = new HorizontalOffsetDecoration30(mActivity);
        // currentSearchType is set before selecting tab 0, so a listener call for index 0 returns at
        // the guard.
        currentSearchType = 0;
        se_type_bar.setSelectedItem(0);

        textBanner = view.findViewById(R.id.textBanner);

        // Handles only the search action, and only when the box has text or hot words exist; it
        // then returns true to consume the action. Any other case returns false and leaves the
        // event to default handling.
        ce_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {

                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isEmpty(ce_search.getText().toString()) ||
                            (hotWordsList != null && hotWordsList.size() > 0)) {
                        recy_tips_list.setVisibility(View.GONE);
                        recy_result_list.setVisibility(View.VISIBLE);
                        textBanner.stopAutoPlay();
                        currentSearchType = 0;

                        String content = ce_search.getText().toString();

                        // Takes the word the banner is showing now. For example, with five hot
                        // words and the banner at position 2, itemWords is the third word.
                        if (hotWordsList != null && hotWordsList.size() > 0) {
                            itemWords = simpleAdapter.getItem(textBanner.getPosition());
                        } else {
                            itemWords = null;
                        }

                        recy_result_list.setAdapter(mSearchMusicListAdapter);

                        // Typed text wins; an empty box is filled with the hot word while the
                        // watcher is detached, so the fill does not clear results or fetch tips.
                        // If the box is empty and getItem returns null, nothing is requested but
                        // the action is still consumed.
                        if (StringUtils.isEmpty(content) && itemWords != null) {
                            se_type_bar.setVisibility(View.VISIBLE);
                            se_type_bar.setSelectedItem(0);
                            ce_search.removeTextChangedListener(searchTextWatcher);
                            textBanner.setVisibility(View.GONE);
                            ce_search.setText(itemWords);
                            Selection.setSelection(ce_search.getText(), itemWords.length()); //将光标移至文字末尾
                            ce_search.addTextChangedListener(searchTextWatcher);
                            // Same three requests, with the same arguments, as the tip click and
                            // re_Request paths.
                            mPresenter.getSearchResult(itemWords, "100", "0", "");
                            mPresenter.getSongListByKey(itemWords, 100, 0);
                            mPresenter.getAlbumListByKey(itemWords, 100, 0);
                        } else if (!StringUtils.isEmpty(content)) {
                            se_type_bar.setVisibility(View.VISIBLE);
                            se_type_bar.setSelectedItem(0);
                            mPresenter.getSearchResult(content, "100", "0", "");
                            mPresenter.getSongListByKey(content, 100, 0);
                            mPresenter.getAlbumListByKey(content, 100, 0);
                        }

                        return true;

                    }
                }

                return false;
            }
        });

        // Stops the banner rotating while the user edits, and resumes it when focus leaves the
        // box.
        ce_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                if (focus) {

                    textBanner.stopAutoPlay();
                } else {

                    textBanner.startAutoPlay();
                }
            }
        });
    }

    /**
     * Empties the box, which fires the watcher so the banner shows and both lists hide, then
     * reruns initData to rebuild the adapters and fetch hot words again.
     */
    public void onSwitchListener() {
        if (ce_search != null) {
            ce_search.setText("");
        }

        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden while the detail page covers this page; shown again, the listener comes back and
        // the rows are redrawn for what played meanwhile.
        if (mAudioProvider != null) {
            if (hidden) {
                mAudioProvider.removeAudioPlayListener(audioPlayCallbackListener);
            } else {
                mAudioProvider.addAudioPlayListener(audioPlayCallbackListener);
                updatePlayStatus(false);
            }
        }
    }

    @Override
    public void initData() {

        // Asks for 5 hot words; the reply arrives in getSearchHotWords.
        mPresenter.getSearchHotWords(5);

        // The banner adapter gets hotWordsList itself; getSearchHotWords refills that same list
        // before calling setData.
        simpleAdapter = new SimpleTextBannerAdapter(mActivity, R.layout.item_text_banner_simple, hotWordsList);
        textBanner.setAdapter(simpleAdapter);

        mSearchTipsListAdapter = new SearchTipsListAdapter(mActivity);
        recy_tips_list.setAdapter(mSearchTipsListAdapter);
        // The music adapter gets the provider, so injection must precede this call.
        mSearchMusicListAdapter = new SearchMusicListAdapter(mActivity, mAudioProvider);
        mSearchSongListAdapter = new SearchSongListAdapter(mActivity, mSongListRecords);
        mSearchAlbumListAdapter = new SearchAlbumListAdapter(mActivity, mAlbumRecords);

        // Starts on the music adapter, matching currentSearchType 0.
        recy_result_list.setAdapter(mSearchMusicListAdapter);


        //联想列表点击监听
        mSearchTipsListAdapter.setItemClickListener(new SearchTipsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // The watcher is detached around setText, so this flag outlives the fill; see the
                // field note.
                isChangeChar = true;
                String content = mSearchTipsListAdapter.getDataList().get(position).getKeyword();
                ce_search.removeTextChangedListener(searchTextWatcher);
                ce_search.setText(content);
                ce_search.addTextChangedListener(searchTextWatcher);
                ce_search.setSelection(content.length());
                recy_tips_list.setVisibility(View.GONE);
                se_type_bar.setVisibility(View.VISIBLE);
                recy_result_list.setVisibility(View.VISIBLE);
                recy_result_list.setAdapter(mSearchMusicListAdapter);
                SearchTip searchTip = mSearchTipsListAdapter.getDataList().get(position);
                mPresenter.getSearchResult(searchTip.getKeyword(), "100", "0", "");
                mPresenter.getSongListByKey(searchTip.getKeyword(), 100, 0);
                mPresenter.getAlbumListByKey(searchTip.getKeyword(), 100, 0);
            }
        });

        // Called only after all three result adapters exist, because it sets a layout type on each
        // of them.
        screenChangeUpdateData();

        //搜索音乐列表点击
        mSearchMusicListAdapter.setItemClickListener(new SearchMusicListAdapter.OnItemClickListener<AudioBean>() {
            @Override
            public void onItemClick(AudioBean audioBean, int position) {

                // Checks run in order: network, visibility, the paid flag against the account's
                // VIP state, then the play flag. Each failure shows a toast and returns without
                // touching playback, and both paid checks show the same message.
                if (!NetUtil.checkNet()) {
                    ToastUtils.showToast(getString(R.string.net_work_error));
                    return;
                }

                //音乐不可见
                if (!audioBean.isVisible()) {
                    ToastUtils.showToast(getString(R.string.play_no_visible));
                    return;
                }
                //音乐付费未开通
                if (audioBean.getVipFlag() && !ApiManager.getInstance().isVip()) {
                    ToastUtils.showToast("该歌曲为付费歌曲，请前往手机端购买后聆听");
                    return;
                }
                if (!audioBean.isPlayFlag()) {
                    ToastUtils.showToast("该歌曲为付费歌曲，请前往手机端购买后聆听");
                    return;
                }
                // Redraws the previously playing row before currentPosition moves, then redraws
                // the new row after it changes.
                mSearchMusicListAdapter.notifyItemChanged(currentPosition);
                if (mAudioProvider != null) {
                    // In FM mode the tapped song replaces the data and starts. Otherwise it is
                    // queued next and played, unless its id equals the current resource's id; in
                    // that case playback is left alone, but the detail page still opens.
                    if (mAudioProvider.isFm()) {
                        mAudioProvider.setAudioData(audioBean, false);
                        mAudioProvider.playStart();
                    } else {
                        AudioResourceBean<AudioBean> audioResourceBean = mAudioProvider.getCurrentPlayResource();
                        if (ObjectUtil.isNotNull(audioResourceBean)) {
                            if (!audioResourceBean.getResourceId().equals(audioBean.getId())) {
                                mAudioProvider.addSourceToNext(audioBean);
                                mAudioProvider.playStart(audioBean);
                            }
                        } else {
                            mAudioProvider.addSourceToNext(audioBean);
                            mAudioProvider.playStart(audioBean);
                        }
                    }
                    mAudioProvider.toAudioDetail(getActivity());
                    currentPosition = position;
                    mSearchMusicListAdapter.notifyItemChanged(currentPosition);
                }
            }
        });

        // Paired with the removals in onHiddenChanged and onDestroy.
        mAudioProvider.addAudioPlayListener(audioPlayCallbackListener);

        //歌单列表点击
        mSearchSongListAdapter.setItemClickListener(new SearchSongListAdapter.OnItemClickListener<SongListRecord>() {

            @Override
            public void onItemClick(SongListRecord songListRecord, int position) {

                // Passes the record to the host through mCallBack; nothing happens if no callback
                // is set. The album bundle differs only by the extra search_sub_type 15.
                if (mCallBack != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("songs_list_data", songListRecord);
                    bundle.putInt("type", 12);

                    mCallBack.chageFragment(12, 4, bundle);
                }

            }
        });


        //专辑列表点击
        mSearchAlbumListAdapter.setItemClickListener(new SearchAlbumListAdapter.OnItemClickListener<AlbumRecord>() {

            @Override
            public void onItemClick(AlbumRecord albumRecord, int position) {

                if (mCallBack != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("songs_list_data", albumRecord);
                    bundle.putInt("type", 12);
                    bundle.putInt("search_sub_type", 15);
                    mCallBack.chageFragment(12, 4, bundle);
                }

            }
        });


    }

    @Override
    public int bindView() {
        return R.layout.fragment_search_main;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_Search;
    }

    // 文本变化监听器
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            hideNoData();
            String content = ce_search.getText().toString();
            currentSearchType = 0;
            se_type_bar.setSelectedItem(0);
            se_type_bar.setVisibility(View.GONE);
            if (StringUtils.isEmpty(content)) {
                textBanner.setVisibility(View.VISIBLE);
                recy_tips_list.setVisibility(View.GONE);
                recy_result_list.setVisibility(View.GONE);
            } else {
                textBanner.setVisibility(View.GONE);
                if (!isChangeChar) {
                    mSearchMusicListAdapter.clear();
                    mSearchSongListAdapter.clear();
                    mSearchAlbumListAdapter.clear();
                    mPresenter.getSearchTips(content);
                    mSearchTipsListAdapter.refleshKeyWord(content);
                }
            }
            // Cleared after each change, so the skip applies to one change only.
            isChangeChar = false;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * After the base retry, repeats the three result requests with the trimmed box text, or
     * reloads the hot words when the box is empty.
     */
    @Override
    protected void re_Request() {
        super.re_Request();
        if (ce_search != null) {
            // Trimmed, so a box holding only spaces counts as empty here, unlike the untrimmed
            // check in the keyboard action.
            String searchContent = ce_search.getText().toString().trim();
            if (!StringUtils.isEmpty(searchContent)) {
                se_type_bar.setVisibility(View.VISIBLE);
                mPresenter.getSearchResult(ce_search.getText().toString().trim(), "100", "0", "");
                mPresenter.getSongListByKey(ce_search.getText().toString().trim(), 100, 0);
                mPresenter.getAlbumListByKey(ce_search.getText().toString().trim(), 100, 0);
            } else {
                se_type_bar.setVisibility(View.GONE);
                hideNoData();
                mPresenter.getSearchHotWords(5);
            }
        }
    }

    @Override
    public void getSearchTipsSuccess(List<SearchTip> list) {
        // A reply that arrives after the box was emptied is dropped, so late tips do not cover the
        // banner.
        String content = ce_search.getText().toString();
        if (!StringUtils.isEmpty(content)) {
            recy_tips_list.setVisibility(View.VISIBLE);
            recy_result_list.setVisibility(View.GONE);
            mSearchTipsListAdapter.refresh(list);
        }
    }

    @Override
    public void getSearchHotWords(List<HotWords> list) {
        // Replaces the contents of the same list object the banner adapter was built with.
        hotWordsList.clear();
        for (HotWords hotWords : list) {
            hotWordsList.add(hotWords.getKeyword());
        }
        simpleAdapter.setData(hotWordsList);
    }

    @Override
    public void getSearchResultSuccess(List<AudioBean> list) {
        String content = ce_search.getText().toString();
        // Accepted when the box has text or the banner has a word at its position. clear empties
        // the previous list object, then the field points at the reply list itself, and the view
        // scrolls back to row 0.
        if (!StringUtils.isEmpty(content) || simpleAdapter.getItem(textBanner.getPosition()) != null) {
            recy_tips_list.setVisibility(View.GONE);
            recy_result_list.setVisibility(View.VISIBLE);
            validPlayList.clear();
            this.validPlayList = list;
            mSearchMusicListAdapter.refresh(validPlayList);
            RecycleViewUtils.moveToPosition(recy_result_list, 0);
        }
    }

    @Override
    public void getSearchSongListByKeyWords(int size, List<SongListRecord> data) {
        String content = ce_search.getText().toString();
        // Same acceptance rule as song results; the old list is emptied before the field takes the
        // new reference.
        if (!StringUtils.isEmpty(content) || simpleAdapter.getItem(textBanner.getPosition()) != null) {
            recy_tips_list.setVisibility(View.GONE);
            recy_result_list.setVisibility(View.VISIBLE);
            if (mSongListRecords != null) {
                mSongListRecords.clear();
            }
            this.mSongListRecords = data;
            mSearchSongListAdapter.refresh(mSongListRecords);
            RecycleViewUtils.moveToPosition(recy_result_list, 0);
        }
    }

    @Override
    public void getSearchAlbumByKeyWord(int size, List<AlbumRecord> data) {
        String content = ce_search.getText().toString();
        // Mirrors the song list handler for albums.
        if (!StringUtils.isEmpty(content) || simpleAdapter.getItem(textBanner.getPosition()) != null) {
            recy_tips_list.setVisibility(View.GONE);
            recy_result_list.setVisibility(View.VISIBLE);
            if (mAlbumRecords != null) {
                mAlbumRecords.clear();
            }
            this.mAlbumRecords = data;
            mSearchAlbumListAdapter.refresh(mAlbumRecords);
            RecycleViewUtils.moveToPosition(recy_result_list, 0);
        }
    }

    @Override
    public void screenChangeUpdateData() {
        super.screenChangeUpdateData();
        // Full screen scrolls horizontally with the offset decoration; otherwise the list scrolls
        // vertically without it. Either way, all three adapters get the matching layout type and
        // are redrawn.
        if (ScreenControl.getTileScreenState(mActivity) == ScreenControl.FULL_SCREEN_STATE) {
            recy_result_list.setLayoutManager(new ScrollLinearLayoutManger(mActivity, LinearLayoutManager.HORIZONTAL, false));
            recy_result_list.setFadingEdgeLength(50);
            recy_result_list.setHorizontalFadingEdgeEnabled(true);
            mSearchMusicListAdapter.setLayoutViewType(ScreenControl.FULL_SCREEN_STATE);
            mSearchSongListAdapter.setLayoutViewType(ScreenControl.FULL_SCREEN_STATE);
            mSearchAlbumListAdapter.setLayoutViewType(ScreenControl.FULL_SCREEN_STATE);
            recy_result_list.removeItemDecoration(mHorizontalOffsetDecoration);
            recy_result_list.addItemDecoration(mHorizontalOffsetDecoration);
        } else {
            recy_result_list.setLayoutManager(new ScrollLinearLayoutManger(mActivity));
            recy_result_list.setFadingEdgeLength(50);
            recy_result_list.setVerticalFadingEdgeEnabled(true);
            recy_result_list.removeItemDecoration(mHorizontalOffsetDecoration);
            mSearchMusicListAdapter.setLayoutViewType(ScreenControl.SMALL_SCREEN_STATE);
            mSearchSongListAdapter.setLayoutViewType(ScreenControl.SMALL_SCREEN_STATE);
            mSearchAlbumListAdapter.setLayoutViewType(ScreenControl.SMALL_SCREEN_STATE);
        }

        mSearchMusicListAdapter.notifyDataSetChanged();
        mSearchSongListAdapter.notifyDataSetChanged();
        mSearchAlbumListAdapter.notifyDataSetChanged();
        mSearchMusicListAdapter.getDataList();

        // Only when no row, or the first row, is known as playing (-1 or 0) does it search for the
        // playing row and scroll to it.
        if (currentPosition <= 0) {
            updatePlayStatus(true);
        }
    }

    @Override
    public void showMusicList(List<AudioBean> audioBeans, boolean isAdd) {
        // Both list callbacks hand the songs to the presenter's filter instead of showing them
        // directly.
        mPresenter.musicListFilter(audioBeans);
    }

    @Override
    public void showAlbumList(List<AudioBean> audioBeans, boolean isAdd) {
        mPresenter.musicListFilter(audioBeans);
    }

    @Override
    public void addPlayList(List<AudioBean> audioBeans) {
        // validPlayList is replaced before the network check, so its contents change even when
        // offline and nothing plays.
        validPlayList.clear();
        validPlayList.addAll(audioBeans);
        if (!NetUtil.checkNet()) {
            ToastUtils.showToast(getString(R.string.net_work_error));
            return;
        }
        // Plays the whole list from its first item, opens the detail page and marks row 0 as
        // playing.
        if (!validPlayList.isEmpty() && mAudioProvider != null) {
            mAudioProvider.setAudioData(validPlayList, false);
            mAudioProvider.playStart(validPlayList.get(0));
            mAudioProvider.toAudioDetail(getActivity());
            currentPosition = 0;
            AudioPlayManager.getInstance().lastSongsListId = songsListID;
        }

    }

    @Override
    public void showVoiceError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    /**
     * Does nothing when no resource is playing. Otherwise it redraws all music rows and stops at
     * the first row whose id equals the playing id. For example, a match in the third row sets
     * currentPosition to 2 and, with isScroll, scrolls there. With no match, currentPosition keeps
     * its old value.
     */
    private void updatePlayStatus(boolean isScroll) {
        AudioResourceBean<AudioBean> audioResourceBean = mAudioProvider.getCurrentPlayResource();
        if (ObjectUtil.isNotNull(audioResourceBean)) {
            List<AudioBean> data = mSearchMusicListAdapter.getDataList();
            mSearchMusicListAdapter.notifyDataSetChanged();
            for (int i = 0; i < data.size(); i++) {
                AudioBean bean = data.get(i);
                String resourceId = audioResourceBean.getResourceId();
                if (bean.getId().equals(resourceId)) {
                    currentPosition = i;
                    break;
                }
            }
            //恢复当前播放位置
            if (isScroll) {
                RecycleViewUtils.moveToPosition(recy_result_list, currentPosition);
            }
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here too, since a fragment destroyed while shown never gets onHiddenChanged.
        if (mAudioProvider != null) {
            mAudioProvider.removeAudioPlayListener(audioPlayCallbackListener);
        }
    }

    /**
     * A playback change or start scrolls to the playing row; a pause only redraws the rows.
     */
    private AudioPlayCallbackListener audioPlayCallbackListener = new AudioPlayCallbackListenerAdapter() {

        @Override
        public void callbackAudioPlayChange() {
            super.callbackAudioPlayChange(); // 当播放变化的时候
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

}
