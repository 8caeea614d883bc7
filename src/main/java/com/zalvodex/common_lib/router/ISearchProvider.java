/*
 * Router contract for the search module, which supplies its main search, transform and vehicle
 * fragments.
 */
package com.zalvodex.common_lib.router;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalvodex.common_lib.base.BaseFragment;

public interface ISearchProvider extends IProvider {

    BaseFragment getMainSearchFragment();

    Fragment getSearchTransformFragment();

    Fragment getMainVehicleFragment();
}
