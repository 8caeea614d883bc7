/*
 * Settings page with two taps. Back asks the host to switch from page 1 to the me page. The
 * sound-quality entry builds a new PopupMusicLevelDialog on every tap. It loads no data, and this
 * class never calls its presenter.
 */
package com.zalvodex.module_me.view;

import android.view.View;

import com.zalvodex.common_lib.base.BaseMvpFragment;
import com.zalvodex.module_me.R;
import com.zalvodex.module_me.contract.MeSettingContract;
import com.zalvodex.module_me.presenter.MeSettingPresenter;
import com.zalvodex.module_me.widget.PopupMusicLevelDialog;

/**
 * 设置: opens the sound-quality dialog; back returns to the me page.
 */
public class MeSettingFragment extends BaseMvpFragment<MeSettingContract.View, MeSettingPresenter> implements MeSettingContract.View {

    /**
     * Page id 1; MeTransformFragment builds this page the first time id 1 is requested.
     */
    public static final int MESETTING = 0x01;

    public static final MeSettingFragment newInstance() {
        return new MeSettingFragment();
    }

    @Override
    public boolean enableToolBar() {
        return false;
    }

    @Override
    public MeSettingPresenter initPresenter() {
        return new MeSettingPresenter(mActivity);
    }

    @Override
    public void initView(View view) {
        // The host hides this page and shows the me page, which was hidden and not removed, so it
        // keeps its state.
        view.findViewById(R.id.tvbt_back).setOnClickListener(v -> mCallBack.chageFragment(MESETTING, MeMainFragment.MEMAIN, null));
        view.findViewById(R.id.tvbt_music_level).setOnClickListener(v -> new PopupMusicLevelDialog(mActivity).show());
    }

    @Override
    public int bindView() {
        return R.layout.fragment_me_setting;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getToolbarTitle() {
        return R.string.title_me;
    }
}
