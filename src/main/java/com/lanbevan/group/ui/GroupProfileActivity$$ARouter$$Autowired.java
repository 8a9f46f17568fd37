/*
 * Copies the long "gid" extra from the launching intent into GroupProfileActivity.gid when ARouter
 * injects that activity.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupProfileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupProfileActivity substitute = (GroupProfileActivity)target;
    // The field's current value is the fallback, so a missing extra leaves gid unchanged, which is
    // 0 on a fresh activity.
    substitute.gid = substitute.getIntent().getLongExtra("gid", substitute.gid);
  }
}
