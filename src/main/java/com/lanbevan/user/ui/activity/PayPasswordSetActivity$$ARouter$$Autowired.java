/*
 * Fills PayPasswordSetActivity's type from the int extra "type" and its data from the string extra
 * "data". Each keeps its current value when the extra is missing, and for data also when the
 * intent has no extras bundle.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayPasswordSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayPasswordSetActivity substitute = (PayPasswordSetActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.data = substitute.getIntent().getExtras() == null ? substitute.data : substitute.getIntent().getExtras().getString("data", substitute.data);
  }
}
