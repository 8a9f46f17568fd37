/*
 * Copies the long extra "uid" from the launching intent into FriendVerifyActivity.uid when ARouter
 * injection runs; if the extra is absent, the field keeps its current value.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FriendVerifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FriendVerifyActivity substitute = (FriendVerifyActivity)target;
    substitute.uid = substitute.getIntent().getLongExtra("uid", substitute.uid);
  }
}
