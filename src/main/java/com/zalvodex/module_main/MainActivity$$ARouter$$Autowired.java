/*
 * Fills the five router-provided interface fields of a MainActivity: inject looks each one up
 * through ARouter by its path, casts the result to that field's interface and writes it straight
 * into the activity's package-visible field, so those fields stay null until inject has run on the
 * activity.
 */
package com.zalvodex.module_main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IAudioProvider;
import com.zalvodex.common_lib.router.IDiscoverProvider;
import com.zalvodex.common_lib.router.IMainProvider;
import com.zalvodex.common_lib.router.IMeProvider;
import com.zalvodex.common_lib.router.ISearchProvider;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException when target is not a MainActivity, and each navigation
    // result is cast the same way, so a path that resolves to an object of another type fails
    // inside inject.
    MainActivity substitute = (MainActivity)target;
    substitute.mDiscoverProvider = (IDiscoverProvider) ARouter.getInstance().build("/discover/provider").navigation();
    substitute.mSearchProvider = (ISearchProvider) ARouter.getInstance().build("/search/provider").navigation();
    substitute.mMeProvider = (IMeProvider) ARouter.getInstance().build("/me/provider").navigation();
    substitute.mainProvider = (IMainProvider) ARouter.getInstance().build("/main/provider").navigation();
    substitute.mAudioProvider = (IAudioProvider) ARouter.getInstance().build("/audio/provider").navigation();
  }
}
