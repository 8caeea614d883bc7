/*
 * Implements the discover module's router service so other modules can get its fragments without
 * depending on its classes. The @Route path registers it with ARouter, and each getter builds a
 * new fragment through that fragment's newInstance factory.
 */
package com.zalvodex.module_discover.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.common_lib.router.IDiscoverProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.module_discover.view.fragment.DiscoverMainFragment;
import com.zalvodex.module_discover.view.fragment.SongListDetailFragment;

/**
 * <pre>
 *     desc   : 发现页面service接口实现
 * </pre>
 */
@Route(path = RouterPath.Discover_PROVIDER_PATH)
public class DiscoverProvider implements IDiscoverProvider {
    public DiscoverProvider() {
    }

    /**
     * Returns a new DiscoverMainFragment on every call, so each caller attaches and owns its own
     * instance.
     */
    @Override
    public Fragment getMainHomeFragment() {
        return DiscoverMainFragment.newInstance();
    }

    @Override
    public BaseFragment getSongListDetailFragment() {
        return SongListDetailFragment.newInstance();
    }

    @Override
    public void init(Context context) {

    }
}
