/*
 * Groups the settings screen's MVP roles; none adds members of its own.
 */
package com.zalvodex.module_me.contract;

import com.zalvodex.common_lib.base.IBaseView;

/**
 * 设置
 */
public interface MeSettingContract {

    interface View extends IBaseView {}
    interface Model {}
    interface Presenter {}
}
