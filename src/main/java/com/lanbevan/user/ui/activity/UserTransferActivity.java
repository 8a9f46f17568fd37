/*
 * Sends a transfer to one friend, given by uid(). The view model builds the transfer, and the pay
 * password is paid through it.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityTransferBinding;
import com.lanbevan.user.vm.UserTransferViewModel;

/**
 * A transfer to a friend (uid).
 */
@Route(path = "/user/transfer")
public class UserTransferActivity extends WalletActivity<UserActivityTransferBinding, UserTransferViewModel> implements UserTransferViewModel.UserTransferListener {

    public UserTransferActivity() {
        super(R.layout.user_activity_transfer, BR.UserTransferVM, UserTransferViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setTransferListener(this);
        viewModel.initData(uid());
    }

    @Override
    void pay(String transactionId, String password) {
        // The password from the base class's dialog pays the transaction.
        viewModel.payTransaction(transactionId, password);
    }
}
