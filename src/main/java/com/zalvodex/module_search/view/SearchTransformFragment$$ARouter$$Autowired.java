/*
 * Injects the SearchTransformFragment's dependencies through ARouter. inject sets the fragment's
 * public mDiscoverProvider by navigating to the "/discover/provider" route.
 */
package com.zalvodex.module_search.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IDiscoverProvider;

public class SearchTransformFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SearchTransformFragment, or this cast throws ClassCastException.
    SearchTransformFragment substitute = (SearchTransformFragment)target;
    substitute.mDiscoverProvider = (com.zalvodex.common_lib.router.IDiscoverProvider) ARouter.getInstance().build("/discover/provider").navigation();
  }
}
