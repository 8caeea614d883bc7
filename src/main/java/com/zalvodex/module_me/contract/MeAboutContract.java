/*
 * Groups the about screen's MVP roles; none adds members of its own.
 */
package com.zalvodex.module_me.contract;

import com.zalvodex.common_lib.base.IBaseView;

/**
 * 关于我们
 */
public interface MeAboutContract {

    interface View extends IBaseView {}
    interface Model {}
    interface Presenter {}
}
