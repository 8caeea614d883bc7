/*
 * Router-registered provider through which other modules obtain the search module's fragments.
 * Each getter calls a newInstance factory, and init does nothing.
 */
package com.zalvodex.module_search.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvodex.common_lib.base.BaseFragment;
import com.zalvodex.common_lib.router.ISearchProvider;
import com.zalvodex.common_lib.router.RouterPath;
import com.zalvodex.module_search.view.SearchMainFragment;
import com.zalvodex.module_search.view.SearchTransformFragment;

@Route(path = RouterPath.SEARCH_PROVIDER_PATH)
public class  SearchProvider implements ISearchProvider {
    @Override
    public void init(Context context) {

    }

    /**
     * The main-vehicle getter and the main-search getter both produce a SearchMainFragment. The
     * first is typed as Fragment, the second as BaseFragment.
     */
    @Override
    public Fragment getMainVehicleFragment() {
        return SearchMainFragment.newInstance();
    }


    @Override
    public BaseFragment getMainSearchFragment() {
        return SearchMainFragment.newInstance();
    }

    @Override
    public Fragment getSearchTransformFragment() {
        return SearchTransformFragment.newInstance();
    }
}
