/*
 * Container for the me tab. initView puts a new me page in R.id.container. The host registers
 * itself as the change callback on each child, so a page asks to move by passing its own id and
 * the target id. chageFragment hides the page being left, then shows the target if it is already
 * added or adds it otherwise. Pages keep their views and state between switches. Settings and
 * about are built on first request and reused after that.
 */
package com.zalvodex.module_me.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.module_me.R;

/**
 * 我的 tab: holds the me page (0), settings (1) and about (2) in R.id.container and switches them
 * through chageFragment.
 */
public class MeTransformFragment extends BaseFragment implements BaseFragment.FragmentChangeCallBack {

    private MeMainFragment mMeMainFragment;
    private MeSettingFragment mMeSettingFragment;
    private MeAboutFragment mMeAboutFragment;

    public static final MeTransformFragment newInstance() {
        return new MeTransformFragment();
    }

    @Override
    public int bindView() {
        return R.layout.fragment_me_transform;
    }

    @Override
    public void initView(View view) {
        mMeMainFragment = MeMainFragment.newInstance();
        mMeMainFragment.setChageFragmentCallBack(this);
        // replace empties the container first. commitAllowingStateLoss lets the commit go through
        // even after state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.container, mMeMainFragment, "meMainFragment").commitAllowingStateLoss();
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_me;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Maps a page id to its fragment, creating settings and about lazily; unknown ids give null.
     */
    private BaseFragment getPage(int page) {
        switch (page) {
            case MeMainFragment.MEMAIN:
                return mMeMainFragment;
            case MeSettingFragment.MESETTING:
                if (mMeSettingFragment == null) {
                    mMeSettingFragment = MeSettingFragment.newInstance();
                    mMeSettingFragment.setChageFragmentCallBack(this);
                }
                return mMeSettingFragment;
            case MeAboutFragment.MEABOUT:
                if (mMeAboutFragment == null) {
                    mMeAboutFragment = MeAboutFragment.newInstance();
                    mMeAboutFragment.setChageFragmentCallBack(this);
                }
                return mMeAboutFragment;
            default:
                return null;
        }
    }

    @Override
    public void chageFragment(int lastFragment, int thisFragment, Bundle mbundle) {
        BaseFragment last = getPage(lastFragment);
        BaseFragment next = getPage(thisFragment);
        // An unknown id on either side turns the switch into a no-op.
        if (last == null || next == null) {
            return;
        }
        // The first move from the me page to settings hides the me page and adds settings. Going
        // back hides settings and shows the me page, which is already added.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().hide(last);
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.container, next);
        }
        transaction.commitAllowingStateLoss();
    }
}
