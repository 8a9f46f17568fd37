/*
 * Confirms the payment password. The first entry arrives as the routed extra "code", and each
 * completed entry in the input is compared with it. A match returns the code to the caller with
 * RESULT_OK and closes the screen. A mismatch shows an error toast and clears the input, and the
 * screen stays open for another try.
 */
package com.lanbevan.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserPayActivitySetPasswordAgainBinding;
import com.lanbevan.user.vm.PayPasswordSetAgainViewModel;
import com.wind.kit.common.WindActivity;
import com.wind.kit.ui.widget.password.KitBasePasswordInputView;

@Route(path = "/user/wallet/password/set/again")
public class PayPasswordSetAgainActivity extends WindActivity<UserPayActivitySetPasswordAgainBinding, PayPasswordSetAgainViewModel> implements KitBasePasswordInputView.OnInputNumberCodeCallback {

    public String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so code holds the first entry before the base
        // setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.user_pay_activity_set_password_again;
    }

    @Override
    public int initVariableId() {
        return BR.PayPasswordSetAgainVM;
    }

    @Override
    public void initData() {
        super.initData();
        binding.kitUserPaySetPasswordInput.setNumberCodeCallback(this);
    }

    @Override
    public PayPasswordSetAgainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(PayPasswordSetAgainViewModel.class);
    }

    @Override
    public void onResult(String code) {
        // The entered code is the receiver of equals, so a null injected code fails the match
        // instead of throwing; entering "123456" on both screens matches.
        if (code.equals(this.code)) {
            Intent intent = new Intent();
            // The caller reads the confirmed code back from the "code" extra.
            intent.putExtra("code", code);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showErrorToast("请确认两次输入的支付密码是否一致");
            binding.kitUserPaySetPasswordInput.clearView();
        }
    }


}
