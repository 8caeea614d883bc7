/*
 * Defines the MVP roles for the main me screen. Only View declares callbacks, which a presenter
 * calls after loading the user or logging out.
 */
package com.zalvodex.module_me.contract;

import com.zalvodex.api_lib.db.entity.User;
import com.zalvodex.common_lib.base.IBaseView;

public interface MeMainContract {

    interface View extends IBaseView {
        //获取用户信息成功
        void getUserInfoSuccess(User user);
        //获取用户信息失败
        void getUserInfoError();
        //退出登录成功
        void logOutSuccess();
    }
    interface Model {}
    interface Presenter {}
}
