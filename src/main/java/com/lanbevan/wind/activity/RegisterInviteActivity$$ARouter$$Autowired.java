/*
 * Fills the invite-code screen's fields from the intent when ARouter injects it: the request
 * builder, a phone flag and an ignore count.
 */
package com.lanbevan.wind.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterInviteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterInviteActivity substitute = (RegisterInviteActivity)target;
    // Null when no "builder" extra was passed.
    substitute.builder = substitute.getIntent().getParcelableExtra("builder");
    // Both primitives keep their current values, false and 0 on a fresh activity, when their
    // extras are missing.
    substitute.phone = substitute.getIntent().getBooleanExtra("phone", substitute.phone);
    substitute.ignore = substitute.getIntent().getIntExtra("ignore", substitute.ignore);
  }
}
