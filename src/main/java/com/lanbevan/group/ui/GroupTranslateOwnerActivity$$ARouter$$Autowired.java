/*
 * Copies the "roomId" long extra from the launching Intent into the target activity's roomId field
 * when ARouter injects it. If the extra is absent, the field's current value is kept as the
 * default.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupTranslateOwnerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a GroupTranslateOwnerActivity.
    GroupTranslateOwnerActivity substitute = (GroupTranslateOwnerActivity)target;
    substitute.roomId = substitute.getIntent().getLongExtra("roomId", substitute.roomId);
  }
}
