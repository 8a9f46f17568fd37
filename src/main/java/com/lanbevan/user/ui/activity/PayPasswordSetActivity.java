/*
 * First step of setting the wallet payment password. When the input widget reports a complete
 * entry, onResult stores it and opens the confirm screen with it. If that screen returns OK with
 * the same code, the view model receives the code with the routed type and data. On success it
 * calls setPayPasswordSuccess, which closes this screen with RESULT_OK. A cancelled confirmation
 * clears the input so the user starts again.
 */
package com.lanbevan.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserPayActivitySetPasswordBinding;
import com.lanbevan.user.vm.PayPasswordSetViewModel;
import com.wind.kit.common.WindActivity;
import com.wind.kit.ui.widget.password.KitBasePasswordInputView;

@Route(path = "/user/wallet/password/set")
public class PayPasswordSetActivity extends WindActivity<UserPayActivitySetPasswordBinding, PayPasswordSetViewModel> implements KitBasePasswordInputView.OnInputNumberCodeCallback, PayPasswordSetViewModel.PayPasswordSetListener {

    /**
     * Routed extras, filled in by injection in onCreate and passed unchanged to setPasswordCode.
     */
    public int type;
    public String data;
    /**
     * The first entry; it is saved in onSaveInstanceState and restored in onCreate so the
     * comparison still works if the activity is recreated while the confirm screen is open.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so type and data hold the routed values before the base setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
        if (savedInstanceState != null) {
            code = savedInstanceState.getString("code");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("code", code);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.user_pay_activity_set_password;
    }

    @Override
    public int initVariableId() {
        return BR.PayPasswordSetVM;
    }

    @Override
    public PayPasswordSetViewModel initViewModel() {
        return ViewModelProviders.of(this).get(PayPasswordSetViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The input widget reports each completed entry to onResult.
        binding.kitUserPaySetPasswordInput.setNumberCodeCallback(this);
        viewModel.setListener(this);
    }

    @Override
    public void onResult(String code) {
        // The first entry is kept here, and in the saved state, to compare with the confirmed code on return.
        this.code = code;
        // 11123 is the request code that onActivityResult matches.
        ARouter.getInstance().build("/user/wallet/password/set/again")
                .withString("code", code)
                .navigation(this, 11123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11123) {
            if (resultCode == RESULT_OK) {
                // The confirm screen's code is compared again with the stored first entry, e.g.
                // "123456" against "123456" passes, before anything is sent.
                String again_code = data.getStringExtra("code");
                if (!code.equals(again_code)) {
                    showErrorToast("数据错误，请重试");
                    return;
                }
                // this.data is the routed field, not the result Intent parameter of the same name.
                viewModel.setPasswordCode(again_code, type, this.data);
            } else if (resultCode == RESULT_CANCELED) {
                // Leaving the confirm screen without confirming gives RESULT_CANCELED, and the
                // input is emptied for a new first entry.
                binding.kitUserPaySetPasswordInput.clearView();
            }
        }
    }

    @Override
    public void setPayPasswordSuccess() {
        showSuccessToast("设置成功");
        // RESULT_OK tells the screen that launched this one that the password was set.
        setResult(RESULT_OK);
        finish();
    }
}
