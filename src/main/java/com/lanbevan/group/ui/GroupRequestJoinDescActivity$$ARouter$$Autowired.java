/*
 * Copies the long "groupId" extra from the launching intent into
 * GroupRequestJoinDescActivity.groupId when ARouter injects that activity.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupRequestJoinDescActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupRequestJoinDescActivity substitute = (GroupRequestJoinDescActivity)target;
    // The field's current value is the fallback, so a missing extra leaves groupId unchanged,
    // which is 0 on a fresh activity.
    substitute.groupId = substitute.getIntent().getLongExtra("groupId", substitute.groupId);
  }
}
