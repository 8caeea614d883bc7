/*
 * Router contract through which other modules obtain the discover module's home and song-list
 * detail fragments.
 */
package com.zalvodex.common_lib.router;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalvodex.common_lib.base.BaseFragment;

public interface IDiscoverProvider extends IProvider {

    Fragment getMainHomeFragment();

    BaseFragment getSongListDetailFragment();
}
