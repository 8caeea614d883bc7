/*
 * Fills the two routed provider fields of SearchMainFragment when ARouter autowiring runs on it.
 * inject casts the target, looks up the serialization service, then builds each route path
 * ("/audio/provider", "/main/provider") and stores the object that navigation returns, so both
 * fields are set before the fragment uses them.
 */
package com.zalvodex.module_search.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IMainProvider;

public class SearchMainFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchMainFragment substitute = (SearchMainFragment)target;
    substitute.mAudioProvider = (IAudioProvider<com.zalvodex.api_lib.moudel.audio.AudioBean>) ARouter.getInstance().build("/audio/provider").navigation();
    substitute.mainProvider = (IMainProvider) ARouter.getInstance().build("/main/provider").navigation();
  }
}
