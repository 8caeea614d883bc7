/*
 * ARouter injection calls inject with a DiscoverHomeFragment and fills its two provider fields.
 * Each provider is looked up by route path and cast to the field's interface. Both fields are
 * assigned directly from this class, so they cannot be private.
 */
package com.zalvodex.module_discover.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;

/**
 * 主要用来做自动注入
 */
public class DiscoverHomeFragment$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched on every inject call; inject itself goes on to use only the two route lookups below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a DiscoverHomeFragment, or this cast throws ClassCastException.
    DiscoverHomeFragment substitute = (DiscoverHomeFragment)target;
    // navigation() resolves the provider registered at "/audio/provider". The field is left null
    // if nothing resolves there, and the fragment null-checks mAudioProvider before each use.
    substitute.mAudioProvider = (IAudioProvider) ARouter.getInstance().build("/audio/provider").navigation();
    substitute.mainProvider = (IMainProvider) ARouter.getInstance().build("/main/provider").navigation();
  }
}
