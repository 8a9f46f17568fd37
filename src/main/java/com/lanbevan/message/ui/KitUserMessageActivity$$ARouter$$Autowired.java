/*
 * Generated injector that copies this activity's Intent extras into its fields;
 * KitUserMessageActivity calls it through ARouter before its own creation runs.
 */
package com.lanbevan.message.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KitUserMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KitUserMessageActivity substitute = (KitUserMessageActivity)target;
    // Each extra falls back to the field's current value, so a missing roomId or messageDbId
    // leaves the field unchanged.
    substitute.roomId = substitute.getIntent().getLongExtra("roomId", substitute.roomId);
    substitute.messageDbId = substitute.getIntent().getIntExtra("messageDbId", substitute.messageDbId);
  }
}
