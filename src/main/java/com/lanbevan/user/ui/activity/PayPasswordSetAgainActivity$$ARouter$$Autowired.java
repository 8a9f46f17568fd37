/*
 * Fills PayPasswordSetAgainActivity.code from the string extra "code" of the launching intent; the
 * field keeps its current value when there are no extras or the key is missing.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayPasswordSetAgainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayPasswordSetAgainActivity substitute = (PayPasswordSetAgainActivity)target;
    substitute.code = substitute.getIntent().getExtras() == null ? substitute.code : substitute.getIntent().getExtras().getString("code", substitute.code);
  }
}
