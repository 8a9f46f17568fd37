/*
 * Fills the user-info screen's request builder from the "builder" Parcelable extra; it stays null
 * when the extra is missing.
 */
package com.lanbevan.wind.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterUserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterUserInfoActivity substitute = (RegisterUserInfoActivity)target;
    substitute.builder = substitute.getIntent().getParcelableExtra("builder");
  }
}
