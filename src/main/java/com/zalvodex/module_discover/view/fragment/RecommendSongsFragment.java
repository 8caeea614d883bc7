/*
 * Shows a song-list page whose top bar switches among six tabs, each hosted in the container as a
 * CommonRecommendSongsFragment built from one of the presenter's lists. initData asks the
 * presenter for songs, and showSongList, the contract callback, rebuilds the tab recorded in
 * currentPageType with the fresh list. Tab selection creates a tab's fragment on demand, swaps it
 * in with switchFragment and records its page type. The six tab fields, mCurrentFragment and
 * currentPageType are the state these paths share, and a LoginEvent with code 103 or 106
 * refetches, removes the shown tab and clears all six.
 */
package com.zalvodex.module_discover.view.fragment;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.common_lib.eventbus.BindEventBus;
import com.zalvodex.common_lib.eventbus.event.LoginEvent;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.contract.RecommendSongsContract;
import com.zalvodex.module_discover.presenter.RecommendSongsPresenter;
import com.zalvodex.module_discover.widget.RecoTopNaviBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @详述: 歌单列表
 */
@BindEventBus
public class RecommendSongsFragment extends BaseMvpFragment<RecommendSongsContract.View, RecommendSongsPresenter> implements RecommendSongsContract.View {
    private RecoTopNaviBar mRecoTopNaviBar;
    /**
     * One cached child per tab; a field is null until its tab is chosen or shown, and is nulled
     * again when switchFragment moves away from it or a matching LoginEvent arrives.
     */
    private CommonRecommendSongsFragment mRecoSongsFragment;
    private CommonRecommendSongsFragment mElectRecoSongsFragment;
    private CommonRecommendSongsFragment mChinaRecoSongsFragment;
    private CommonRecommendSongsFragment mPopRecoSongsFragment;
    private CommonRecommendSongsFragment mRockRecoSongsFragment;
    private CommonRecommendSongsFragment mBalladRecoSongsFragment;
    /**
     * Child currently in the container, compared by identity to skip reselecting the tab already
     * shown.
     */
    private Fragment mCurrentFragment;
    /**
     * Page type of the selected tab: positions 0 to 5 map to 5 to 10, and showSongList switches on
     * it. Starting at 5 makes the first result build the tab for position 0.
     */
    private int currentPageType = 5;

    public static RecommendSongsFragment newInstance() {
        return new RecommendSongsFragment();
    }


    @Override
    public void initView(View view) {
        //标题栏
        mRecoTopNaviBar = view.findViewById(R.id.top_navi);
        // Leaves this page through the host callback; the click does nothing while mCallBack is
        // null.
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.chageFragment(5, DiscoverMainFragment.DISCOVER_HOME, null);
                }
            }
        });

        mRecoTopNaviBar.setOnSelectedListener(new RecoTopNaviBar.OnSelectedListener() {
            @Override
            public void onTopSelected(View view, int pos) {
                // Each case follows one pattern: build the tab's fragment if its field is null,
                // and only when it is not already shown set the page type, hand it mCallBack and
                // swap it in. Example: picking position 2 while position 0 is shown sets
                // currentPageType to 7, replaces the container and nulls mRecoSongsFragment.
                switch (pos) {
                    case 0:
                        Log.i("switchFragment", "========0==========>domain" + String.valueOf(mRecoSongsFragment));
                        if (mRecoSongsFragment == null) {
                            // Lazy creation reads the presenter's list at the moment of selection,
                            // so a tab opened before data arrives gets whatever list the presenter
                            // holds then.
                            mRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordAllList());
                        }
                        // Identity check makes reselecting the shown tab a no-op: no transaction
                        // and no page type change.
                        if (mCurrentFragment != mRecoSongsFragment) {
                            currentPageType = 5;
                            mRecoSongsFragment.mCallBack = mCallBack;
                            // While mCurrentFragment is still null, switchFragment skips the
                            // transaction, so the fragment is only recorded here and is first
                            // added by showSongList.
                            switchFragment(mCurrentFragment, mRecoSongsFragment);
                            mCurrentFragment = mRecoSongsFragment;
                        }
                        break;
                    case 1:
                        Log.i("switchFragment", "========1==========>domain" + String.valueOf(mElectRecoSongsFragment));
                        if (mElectRecoSongsFragment == null) {
                            mElectRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordElectList());
                        }
                        if (mCurrentFragment != mElectRecoSongsFragment) {
                            currentPageType = 6;
                            mElectRecoSongsFragment.mCallBack = mCallBack;
                            switchFragment(mCurrentFragment, mElectRecoSongsFragment);
                            mCurrentFragment = mElectRecoSongsFragment;
                        }
                        break;
                    case 2:
                        Log.i("switchFragment", "========2==========>domain" + String.valueOf(mChinaRecoSongsFragment));
                        if (mChinaRecoSongsFragment == null) {
                            mChinaRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordChinaList());
                        }
                        if (mCurrentFragment != mChinaRecoSongsFragment) {
                            currentPageType = 7;
                            mChinaRecoSongsFragment.mCallBack = mCallBack;
                            switchFragment(mCurrentFragment, mChinaRecoSongsFragment);
                            mCurrentFragment = mChinaRecoSongsFragment;
                        }
                        break;
                    case 3:
                        if (mPopRecoSongsFragment == null) {
                            mPopRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordPopList());
                        }
                        if (mCurrentFragment != mPopRecoSongsFragment) {
                            currentPageType = 8;
                            mPopRecoSongsFragment.mCallBack = mCallBack;
                            switchFragment(mCurrentFragment, mPopRecoSongsFragment);
                            mCurrentFragment = mPopRecoSongsFragment;
                        }
                        break;
                    case 4:
                        if (mRockRecoSongsFragment == null) {
                            mRockRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordRockList());
                        }
                        if (mCurrentFragment != mRockRecoSongsFragment) {
                            currentPageType = 9;
                            mRockRecoSongsFragment.mCallBack = mCallBack;
                            switchFragment(mCurrentFragment, mRockRecoSongsFragment);
                            mCurrentFragment = mRockRecoSongsFragment;
                        }
                        break;
                    case 5:
                        if (mBalladRecoSongsFragment == null) {
                            mBalladRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordBalladList());
                        }
                        if (mCurrentFragment != mBalladRecoSongsFragment) {
                            currentPageType = 10;
                            mBalladRecoSongsFragment.mCallBack = mCallBack;
                            switchFragment(mCurrentFragment, mBalladRecoSongsFragment);
                            mCurrentFragment = mBalladRecoSongsFragment;
                        }
                        break;
                }
            }
        });
        // Selects position 0 after the listener is attached, so any callback the bar raises for it
        // reaches the switch above.
        mRecoTopNaviBar.setSelectedItem(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int bindView() {
        return R.layout.fragment_recommend_songs;
    }

    @Override
    public void initData() {
        // The result arrives through showSongList, which builds the visible tab; re_Request and
        // the login handler issue the same call.
        mPresenter.getSongList(100, 0);
    }

    // Replaces the shown fragment and drops the reference to the old one so it is rebuilt next time
    private void switchFragment(Fragment from, Fragment to) {
        // Nothing happens when either side is null, including the first selection when no child is
        // shown yet.
        if (from != null && to != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.container, to).commit();
            // The chain compares by identity; a from that matches none of the fields leaves all of
            // them set.
            if (from == mRecoSongsFragment) {
                mRecoSongsFragment = null;
            } else if (from == mElectRecoSongsFragment) {
                mElectRecoSongsFragment = null;
            } else if (from == mChinaRecoSongsFragment) {
                mChinaRecoSongsFragment = null;
            } else if (from == mPopRecoSongsFragment) {
                mPopRecoSongsFragment = null;
            } else if (from == mRockRecoSongsFragment) {
                mRockRecoSongsFragment = null;
            } else if (from == mBalladRecoSongsFragment) {
                mBalladRecoSongsFragment = null;
            }
        }
    }

    @Override
    public RecommendSongsPresenter initPresenter() {
        return new RecommendSongsPresenter(mActivity);
    }

    @Override
    public void showSongList() {
        // Unlike tab selection, this always makes a new fragment for the current page type,
        // replacing any cached one, so the tab shows the list as the presenter now holds it.
        String tag = null;
        switch (currentPageType) {
            case 5:
                tag = "mRecoSongsFragment";
                mRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordAllList());
                mCurrentFragment = mRecoSongsFragment;
                mRecoSongsFragment.mCallBack = mCallBack;
                break;
            case 6:
                tag = "mElectRecoSongsFragment";
                mElectRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordElectList());
                mCurrentFragment = mElectRecoSongsFragment;
                mElectRecoSongsFragment.mCallBack = mCallBack;
                break;
            case 7:
                tag = "mChinaRecoSongsFragment";
                mChinaRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordChinaList());
                mCurrentFragment = mChinaRecoSongsFragment;
                mChinaRecoSongsFragment.mCallBack = mCallBack;
                break;
            case 8:
                tag = "mPopRecoSongsFragment";
                mPopRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordPopList());
                mCurrentFragment = mPopRecoSongsFragment;
                mPopRecoSongsFragment.mCallBack = mCallBack;
                break;
            case 9:
                tag = "mRockRecoSongsFragment";
                mRockRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordRockList());
                mCurrentFragment = mRockRecoSongsFragment;
                mRockRecoSongsFragment.mCallBack = mCallBack;
                break;
            case 10:
                tag = "mBalladRecoSongsFragment";
                mBalladRecoSongsFragment = CommonRecommendSongsFragment.newInstance(mPresenter.getSongListRecordBalladList());
                mCurrentFragment = mBalladRecoSongsFragment;
                mBalladRecoSongsFragment.mCallBack = mCallBack;
                break;
            default:
                break;
        }
        // The tag names the field the child came from; the replace runs even when the same tab is
        // already in the container, swapping in the new instance.
        getChildFragmentManager().beginTransaction().replace(R.id.container, mCurrentFragment, tag).commit();
    }

    @Override
    protected void re_Request() {
        // Repeats the initData request with the same arguments, so its result again goes through
        // showSongList.
        mPresenter.getSongList(100, 0);
    }

    /**
     * Delivery on the main thread lets the handler run fragment transactions directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(LoginEvent loginEvent) {
        if (loginEvent == null) return;
        // Only codes 103 and 106 are handled; other codes and a null event are ignored.
        if (loginEvent.getCode() == 103 ||
                loginEvent.getCode() == 106) {
            if (mPresenter != null) {
                // currentPageType is kept, so the refetched list is shown in the tab that was
                // selected before.
                mPresenter.getSongList(100, 0);
                if (mCurrentFragment != null)
                    getChildFragmentManager().beginTransaction().remove(mCurrentFragment).commit();

                // Clearing every field forces each tab to be rebuilt from the presenter's lists
                // the next time it is selected.
                mRecoSongsFragment = null;
                mElectRecoSongsFragment = null;
                mChinaRecoSongsFragment = null;
                mPopRecoSongsFragment = null;
                mRockRecoSongsFragment = null;
                mBalladRecoSongsFragment = null;
            }
        }
    }

    @Override
    public int getToolbarTitle() {
        // Returns 0 rather than a resource id for the toolbar title.
        return 0;
    }
}
