/*
 * Copies the route's extras into the answer screen's public fields when ARouter injects it. The
 * response is read as a Parcelable, and account is read as a string.
 */
package com.lanbevan.wind.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForgetPasswordInputAnswerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForgetPasswordInputAnswerActivity substitute = (ForgetPasswordInputAnswerActivity)target;
    // Comes out null when the extra is missing.
    substitute.response = substitute.getIntent().getParcelableExtra("response");
    // With no extras bundle or no "account" key, the field keeps the value it already had.
    substitute.account = substitute.getIntent().getExtras() == null ? substitute.account : substitute.getIntent().getExtras().getString("account", substitute.account);
  }
}
