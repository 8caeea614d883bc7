/*
 * Hosts two CommonSongsFragment children in R.id.container, created with type 1 and type 2 and
 * switched by a top navigation bar. Switching hides the current child and adds or shows the other,
 * so each child keeps its state, and each child receives this fragment's mCallBack when it is
 * shown. currentPageType tracks the selection, so onHiddenChanged can pass a "shown" call down to
 * that child.
 */
package com.zalvodex.module_discover.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.module_discover.R;
import com.zalvodex.module_discover.widget.TopNaviBar;

public class MySongsFragment extends BaseFragment {
    private TopNaviBar mTopNaviBar;
    private CommonSongsFragment mCollectSongFragment;
    private CommonSongsFragment mCreateSongFragment;
    private Fragment mCurrentFragment;
    /**
     * Argument key holding the child's type, 1 or 2.
     */
    public static final String TYPE_KEY = "type";

    public static MySongsFragment newInstance() {
        return new MySongsFragment();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // Only becoming visible is forwarded; hiding is not, and a child that was never made
            // is skipped.
            if(currentPageType == 1) {
                if(mCreateSongFragment != null) {
                    mCreateSongFragment.onHiddenChanged(hidden);
                }
            }else if(currentPageType == 2) {
                if(mCollectSongFragment != null) {
                    mCollectSongFragment.onHiddenChanged(hidden);
                }
            }
        }
    }

    @Override
    public void initView(View mRootView) {
            mTopNaviBar = mRootView.findViewById(R.id.top_navi);
            mRootView.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mCallBack != null) {
                        // Back asks mCallBack to switch from page 3 to the discover home; nothing
                        // happens without a callback.
                        mCallBack.chageFragment(3, DiscoverMainFragment.DISCOVER_HOME, null);
                    }
                }
            });
            Bundle bundle = new Bundle();
            mTopNaviBar.setOnSelectedListener(new TopNaviBar.OnSelectedListener() {
                @Override
                public void onTopSelected(View v, int position) {
                    // Tab 0 picks the type-1 child and tab 1 the type-2 child. Tapping the tab
                    // already shown returns early, so no transaction is made.
                    switch (position) {
                        case 0:
                            if(mCurrentFragment == mCreateSongFragment) {
                                return;
                            }
                            currentPageType = 1;
                            bundle.putInt(TYPE_KEY,1);
                            mCreateSongFragment.setArguments(bundle);
                            mCreateSongFragment.mCallBack = mCallBack;
                            switchFragment(mCurrentFragment,mCreateSongFragment,"create_songs_fragment");
                            mCurrentFragment = mCreateSongFragment;
                            break;
                        case 1:
                            if(mCurrentFragment == mCollectSongFragment) {
                                return;
                            }
                            currentPageType = 2;
                            bundle.putInt(TYPE_KEY,2);
                            mCollectSongFragment.setArguments(bundle);
                            mCollectSongFragment.mCallBack = mCallBack;
                            switchFragment(mCurrentFragment,mCollectSongFragment,"collect_songs_fragment");
                            mCurrentFragment = mCollectSongFragment;
                            break;
                    }
                }
            });
            // Children are made only when missing, so a second initView reuses them.
            if(mCreateSongFragment == null) {
                mCreateSongFragment = CommonSongsFragment.newInstance();
            }
            if(mCollectSongFragment == null) {
                mCollectSongFragment = CommonSongsFragment.newInstance();
            }
            // mCurrentFragment is set before setSelectedItem(0). If that call fires the listener,
            // case 0 finds the type-1 child already current and returns.
            mCurrentFragment = mCreateSongFragment;
            if(mCreateSongFragment != null) {
                bundle.putInt(TYPE_KEY,1);
                mCreateSongFragment.setArguments(bundle);
                // replace clears any earlier fragment in the container and starts with the type-1
                // child; later switches only hide and show.
                getChildFragmentManager().beginTransaction().replace(R.id.container,mCreateSongFragment,"create_songs_fragment").commit();
                mCreateSongFragment.mCallBack = mCallBack;
            }
            mTopNaviBar.setSelectedItem(0);
    }

    @Override
    public int bindView() {
        return R.layout.fragment_my_songs;
    }

    /**
     * On the first tap of tab 1, from is the type-1 child and to the type-2 child, so the type-2
     * child is added under its tag. On later taps it is already added and just shown. A null on
     * either side makes this a no-op.
     */
    private void switchFragment(Fragment from, Fragment to, String tag) {
        if (from == null || to == null) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.container, to, tag).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getToolbarTitle() {
        return 0;
    }


    /**
     * Starts at 1 to match the type-1 child shown first.
     */
    private int currentPageType = 1;
}
