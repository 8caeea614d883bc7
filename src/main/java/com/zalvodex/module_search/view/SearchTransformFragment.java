/*
 * Container fragment that shows one child at a time in R.id.container and switches between
 * children with hide and show transactions. Children get this fragment as their change callback
 * and call chageFragment with integer codes: 12 selects the search main page, 4 the song-list
 * detail page. The detail page comes from mDiscoverProvider, which ARouter injection must set
 * first. showFragment records the visible child, so onHiddenChanged can refresh search main after
 * a hide longer than 30 seconds.
 */
package com.zalvodex.module_search.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.common_lib.router.IDiscoverProvider;
import com.zalvodex.module_search.R;

public class SearchTransformFragment extends BaseFragment implements BaseFragment.FragmentChangeCallBack {

    public SearchTransformFragment() {
    }

    /**
     * 搜索主页Fragment
     */
    private SearchMainFragment mSearchMainFragment;
    /**
     * 歌单详情Fragment
     */
    private BaseFragment mSongDetailFragment;

    private SearchMainFragment searchMainFragment;

    /**
     * The child last made visible, compared by reference with mSearchMainFragment in
     * onHiddenChanged.
     */
    private Fragment showFragment;

    /**
     * Set by the Autowired injector. While it is null and no detail fragment exists yet, a switch
     * to code 4 does nothing.
     */
    @Autowired
    public IDiscoverProvider mDiscoverProvider;

    public static final SearchTransformFragment newInstance() {
        return new SearchTransformFragment();
    }

    @Override
    public int bindView() {
        return R.layout.fragment_search_transform;
    }

    @Override
    public void initView(View view) {
        mSearchMainFragment = SearchMainFragment.newInstance();
        mSearchMainFragment.setChageFragmentCallBack(this);

        if (mSearchMainFragment != null) {
            showFragment = mSearchMainFragment;
            // replace makes search main the only child, under the tag searchMainFragment.
            // commitAllowingStateLoss does not throw if the host's state is already saved.
            getChildFragmentManager().beginTransaction().replace(R.id.container, mSearchMainFragment, "searchMainFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * 切换fragment
     *
     * @param lastFragment 原fragment类型
     * @param thisFragment 现fragment类型
     * @param bundle       传入fragment的数据
     */
    private void switchFragment(int lastFragment, int thisFragment, Bundle bundle) {
        BaseFragment baseFragment = null;
        String fragmentTag = "";
        BaseFragment lastBaseFragment = null;
        // The outgoing page is looked up by its code, and any code other than 4 or 12 leaves it
        // null.
        switch (lastFragment) {
            case 4:
                lastBaseFragment = mSongDetailFragment;
                break;
            case 12:
                lastBaseFragment = mSearchMainFragment;
                break;
            default:
                break;
        }

        // Each target is created once and then reused, so later switches show the existing
        // instance instead of building a new one.
        switch (thisFragment) {
            case 4:
                if (mSongDetailFragment == null && mDiscoverProvider != null) {
                    mSongDetailFragment = mDiscoverProvider.getSongListDetailFragment();
                    mSongDetailFragment.setChageFragmentCallBack(this);
                }
                baseFragment = mSongDetailFragment;
                if (bundle != null && baseFragment != null) {
                    baseFragment.setArguments(bundle);
                }
                fragmentTag = "songsDetailFragment";
                break;
            case 12:
                if (mSearchMainFragment == null) {
                    mSearchMainFragment = SearchMainFragment.newInstance();
                    mSearchMainFragment.setChageFragmentCallBack(this);
                }
                baseFragment = mSearchMainFragment;
                if (bundle != null) {
                    baseFragment.setArguments(bundle);
                }
                fragmentTag = "searchMainFragment";
                break;
            default:
                break;
        }
        // An unknown target code, or code 4 with no provider, ends here without starting a
        // transaction.
        if (baseFragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        showFragment = baseFragment;
        // 未添加则添加，已添加则显示
        if (!baseFragment.isAdded()) {
            transaction.hide(lastBaseFragment).add(R.id.container, baseFragment, fragmentTag);
        } else {
            transaction.hide(lastBaseFragment).show(baseFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void chageFragment(int lastFragment, int thisFragment, Bundle bundle) {
        switchFragment(lastFragment, thisFragment, bundle);
    }

    /**
     * Time in milliseconds when this fragment was last hidden, reset to 0 once it is shown again.
     */
    private long recordTime;

    /**
     * onResume后不是每次都执行这个 比如fragment的pause
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            recordTime = System.currentTimeMillis();
        } else {
            // Both times are cut to whole seconds before comparing. Hidden at 100500 ms and shown
            // at 131000 ms gives 131 - 100 = 31, which passes. When recordTime is 0, the
            // difference is the whole epoch time, so the check passes.
            long currentTime = System.currentTimeMillis() / 1000l;
            if (currentTime - (recordTime / 1000l) > 30l) {
                //不可见超过30秒，默认发送一次切换
                if (showFragment == mSearchMainFragment) {
                    //搜索中心Fragment
                    mSearchMainFragment.onSwitchListener();
                }
            }
            recordTime = 0l;
        }
    }
}
