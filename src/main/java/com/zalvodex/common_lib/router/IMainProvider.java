/*
 * Router contract that lets other modules open the main module's login dialog.
 */
package com.zalvodex.common_lib.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMainProvider extends IProvider {

    void loginPopupDialog(Activity activity);
}
