/*
 * Fills a MyFavoriteFragment's mAudioProvider with the service ARouter resolves at path
 * "/audio/provider". The fragment registers playback listeners on it without a null check, so
 * inject has to run first.
 */
package com.zalvodex.module_discover.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IAudioProvider;

@SuppressWarnings("ALL")
public class MyFavoriteFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFavoriteFragment substitute = (MyFavoriteFragment)target;
    // The target must be a MyFavoriteFragment, or the cast throws ClassCastException.
    substitute.mAudioProvider = (IAudioProvider)ARouter.getInstance().build("/audio/provider").navigation();
  }
}
