/*
 * Fills the new-password screen's account, questionId and answer from the intent's extras when
 * ARouter injects it. Any value that is absent leaves its field as it was.
 */
package com.lanbevan.wind.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForgetPasswordSetNewPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForgetPasswordSetNewPasswordActivity substitute = (ForgetPasswordSetNewPasswordActivity)target;
    substitute.account = substitute.getIntent().getExtras() == null ? substitute.account : substitute.getIntent().getExtras().getString("account", substitute.account);
    // With no "questionId" extra the field keeps its current value, which is 0 on a fresh
    // activity, so a missing id can't be told apart from a real id of 0.
    substitute.questionId = substitute.getIntent().getIntExtra("questionId", substitute.questionId);
    substitute.answer = substitute.getIntent().getExtras() == null ? substitute.answer : substitute.getIntent().getExtras().getString("answer", substitute.answer);
  }
}
