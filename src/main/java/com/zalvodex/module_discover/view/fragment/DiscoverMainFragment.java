/*
 * Hosts the discover pages as child fragments in one container and swaps them on request. Children
 * get this fragment as their change callback and call chageFragment with the state code of the
 * page they leave and of the page to show: 1 home, 2 favourites, 3 my songs, 4 song list detail, 5
 * recommended songs, 11 charts. switchFragment drops the leaving page's reference, creates the
 * target if needed, hands it the bundle and replaces the container content. A page left this way
 * is therefore built again from scratch the next time it is shown.
 */
package com.zalvodex.module_discover.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.common_lib.router.IMeProvider;
import com.zalvodex.common_lib.router.ISearchProvider;
import com.zalvodex.module_discover.R;

/**
 * <pre>
 *     desc   : 发现页主Fragment，负责子页面切换
 * </pre>
 */
public class DiscoverMainFragment extends BaseFragment implements BaseFragment.FragmentChangeCallBack {

    public final static int DISCOVER_HOME = 1;
    public final static int MY_FAVORITE = 2;

    private ChartsFragment chartsFragment;
    private DiscoverHomeFragment discoverHomeFragment;
    private MyFavoriteFragment myFavoriteFragment;
    private RecommendSongsFragment recommendSongsFragment;
    private SongListDetailFragment songListDetailFragment;
    private BaseFragment mySongsFragment;

    public IMeProvider mMeProvider;

    public ISearchProvider mSearchProvider;

    public DiscoverMainFragment() {
    }

    public static final DiscoverMainFragment newInstance() {
        return new DiscoverMainFragment();
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean enableToolBar() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        discoverHomeFragment = DiscoverHomeFragment.newInstance();
        // The home page gets this fragment as its callback, so its navigation requests come back
        // to switchFragment.
        discoverHomeFragment.setChageFragmentCallBack(this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, discoverHomeFragment, "discoverHomeFragment")
                .commit();
        // The reference is dropped right after the commit, so the first switch to DISCOVER_HOME
        // builds a new home page instance.
        discoverHomeFragment = null;
    }

    @Override
    public int bindView() {
        return R.layout.fragment_discover_main;
    }

    @Override
    public void initData() {
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_home;
    }

    private void switchFragment(int oldFragmentState, int nextFragmentState, Bundle bundle) {
        BaseFragment targetFragment = null;
        String targetTag = "";

        // Drops the field for the page being left, so returning to it later creates a new
        // instance; if the old and next states are the same, that page is rebuilt.
        switch (oldFragmentState){
            case DISCOVER_HOME:
                discoverHomeFragment = null;
                break;
            case MY_FAVORITE:
                myFavoriteFragment = null;
                break;
            case 3:
                mySongsFragment = null;
                break;
            case 4:
                songListDetailFragment = null;
                break;
            case 5:
                recommendSongsFragment = null;
                break;
            case 11:
                chartsFragment = null;
                break;
                default:
        }

        // Creates the target on demand and sets this fragment as its callback; each tag matches
        // the field the fragment came from.
        switch (nextFragmentState) {
            case DISCOVER_HOME:
                if (discoverHomeFragment == null) {
                    discoverHomeFragment = DiscoverHomeFragment.newInstance();
                    discoverHomeFragment.setChageFragmentCallBack(this);
                }
                targetFragment = discoverHomeFragment;
                targetTag = "discoverHomeFragment";
                break;
            case MY_FAVORITE:
                if (myFavoriteFragment == null) {
                    myFavoriteFragment = MyFavoriteFragment.newInstance();
                    myFavoriteFragment.setChageFragmentCallBack(this);
                }
                targetFragment = myFavoriteFragment;
                targetTag = "myFavoriteFragment";
                break;
            case 3:
                if (mySongsFragment == null) {
                    mySongsFragment = MySongsFragment.newInstance();
                    mySongsFragment.setChageFragmentCallBack(this);
                }
                targetFragment = mySongsFragment;
                targetTag = "mySongsFragment";
                break;
            case 4:
                if (songListDetailFragment == null) {
                    songListDetailFragment = SongListDetailFragment.newInstance();
                    songListDetailFragment.setChageFragmentCallBack(this);
                }
                targetFragment = songListDetailFragment;
                targetTag = "songListDetailFragment";
                break;
            case 5:
                if (recommendSongsFragment == null) {
                    recommendSongsFragment = RecommendSongsFragment.newInstance();
                    recommendSongsFragment.setChageFragmentCallBack(this);
                }
                targetFragment = recommendSongsFragment;
                targetTag = "recommendSongsFragment";
                break;
            case 11:
                if (chartsFragment == null) {
                    chartsFragment = ChartsFragment.newInstance();
                    chartsFragment.setChageFragmentCallBack(this);
                }
                targetFragment = chartsFragment;
                targetTag = "chartsFragment";
                break;
            default:
        }

        // An unknown next state ends here with no transaction, though the old page's field has
        // already been dropped.
        if (targetFragment == null) {
            return;
        }

        // 发现首页不接收参数
        if (bundle != null && nextFragmentState != DISCOVER_HOME) targetFragment.setArguments(bundle);

        // Replace removes the current child from the container and adds the target under its tag.
        // A null bundle leaves the target's earlier arguments unchanged.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, targetFragment, targetTag)
                .commit();
    }

    @Override
    public void chageFragment(int oldFragmentState, int nextFragmentState, Bundle bundle) {
        // The entry point children reach through mCallBack; it only forwards to switchFragment.
        switchFragment(oldFragmentState, nextFragmentState, bundle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When this page is shown again, the change is forwarded to the my songs page if it is
        // visible, because children are not notified when only their parent's hidden state
        // changes.
        if (!hidden){   // 不隐藏
            if (mySongsFragment != null && mySongsFragment.isVisible()) {
                mySongsFragment.onHiddenChanged(hidden);
            }
        }
    }
}
