/*
 * Fills the two router provider fields of an AudioBottomFragment by looking each one up by its
 * route path through ARouter. It also fetches a SerializationService first, but nothing here uses
 * it.
 */
package com.zalvodex.module_audio.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;

public class AudioBottomFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The provider fields are package-private, so this class in the same package can assign them
    // directly.
    AudioBottomFragment substitute = (AudioBottomFragment)target;
    substitute.mainProvider = (IMainProvider) ARouter.getInstance().build("/main/provider").navigation();
    substitute.audioProvider = (IAudioProvider) ARouter.getInstance().build("/audio/provider").navigation();
  }
}
