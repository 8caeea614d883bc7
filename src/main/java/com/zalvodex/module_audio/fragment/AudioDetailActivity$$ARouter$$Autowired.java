/*
 * Fills an AudioDetailActivity's provider fields through ARouter. It first fetches a
 * SerializationService, then casts the target to AudioDetailActivity. It assigns mainProvider from
 * the "/main/provider" path and mAudioProvider from "/audio/provider". Any other target type makes
 * the cast throw ClassCastException.
 */
package com.zalvodex.module_audio.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;

public class AudioDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioDetailActivity substitute = (AudioDetailActivity)target;
    substitute.mainProvider = (IMainProvider) ARouter.getInstance().build("/main/provider").navigation();
    substitute.mAudioProvider = (IAudioProvider) ARouter.getInstance().build("/audio/provider").navigation();
  }
}
