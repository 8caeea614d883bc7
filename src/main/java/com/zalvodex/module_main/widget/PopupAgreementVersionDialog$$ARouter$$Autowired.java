/*
 * Fills PopupAgreementVersionDialog's @Autowired meProvider with the IMeProvider registered at
 * "/me/provider" in ARouter. The dialog's constructor calls ARouter's inject, which runs inject
 * here with the dialog as its target.
 */
package com.zalvodex.module_main.widget;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalvodex.common_lib.router.IMeProvider;

public class PopupAgreementVersionDialog$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PopupAgreementVersionDialog substitute = (PopupAgreementVersionDialog)target;
        substitute.meProvider = (IMeProvider) ARouter.getInstance().build("/me/provider").navigation();
    }
}
