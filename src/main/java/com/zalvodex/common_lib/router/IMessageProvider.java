/*
 * Router contract that supplies the message module's main fragment to other modules.
 */
package com.zalvodex.common_lib.router;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMessageProvider extends IProvider {

    Fragment getMainMessageFragment();
}
