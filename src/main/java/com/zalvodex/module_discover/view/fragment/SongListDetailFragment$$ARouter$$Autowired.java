/*
 * Fills SongListDetailFragment's two provider fields by building the ARouter paths
 * "/audio/provider" and "/main/provider" and casting what navigation returns. The fragment calls
 * through these fields, so inject has to run before its listeners are set up. It also fetches a
 * SerializationService.
 */
package com.zalvodex.module_discover.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;

public class SongListDetailFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SongListDetailFragment substitute = (SongListDetailFragment)target;
    substitute.mAudioProvider = (IAudioProvider) ARouter.getInstance().build("/audio/provider").navigation();
    substitute.mainProvider = (IMainProvider) ARouter.getInstance().build("/main/provider").navigation();
  }
}
