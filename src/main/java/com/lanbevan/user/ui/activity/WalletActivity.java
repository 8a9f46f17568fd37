package com.lanbevan.user.ui.activity;

import android.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserBinding;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.ui.widget.password.KitBasePasswordInputView;

import java.util.Locale;

/**
 * A payment screen: once the server has the payment, its pay password is asked in a dialog; where none is set, the
 * safety screen that sets one is offered.
 */
abstract class WalletActivity<V extends UserBinding, VM extends BaseViewModel> extends FriendBaseActivity<V, VM> {

    WalletActivity(int layoutId, int variableId, Class<VM> viewModelType) {
        super(layoutId, variableId, viewModelType);
    }

    /**
     * Pays the transaction with the pay password.
     */
    abstract void pay(String transactionId, String password);

    public void showPayPasswordInputDialog(long money, long balance, String transactionId) {
        KitBasePasswordInputView password = new KitBasePasswordInputView(this, null);
        password.setId(R.id.kit_user_pay_set_password_input);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请输入支付密码")
                .setMessage(String.format(Locale.ROOT, "¥%.2f（零钱 ¥%.2f）", money / 100.0, balance / 100.0)).setView(password).show();
        password.setNumberCodeCallback(code -> {
            dialog.dismiss();
            pay(transactionId, code);
        });
    }

    public void onPayPasswordWithoutExits() {
        confirm("", "还没有设置支付密码", "去设置", () -> ARouter.getInstance().build("/user/safety/pay/password").navigation());
    }
}
