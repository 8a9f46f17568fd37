/*
 * Copies the launching intent's serializable extra named "data" into the target activity's data
 * field as an integer list, so inject must run before that field is read, as the activity's
 * onCreate does first.
 */
package com.lanbevan.message.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class KitMassSendMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KitMassSendMessageActivity substitute = (KitMassSendMessageActivity)target;
    substitute.data = (ArrayList<Integer>)substitute.getIntent().getSerializableExtra("data");
  }
}
