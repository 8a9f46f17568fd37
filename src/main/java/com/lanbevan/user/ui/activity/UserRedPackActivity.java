/*
 * Sends a red pack to one friend, given by uid(). The view model prepares it, and the pay password
 * is paid through it.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityRedPackBinding;
import com.lanbevan.user.vm.UserRedPackViewModel;

/**
 * A red pack to a friend (uid).
 */
@Route(path = "/user/red/pack")
public class UserRedPackActivity extends WalletActivity<UserActivityRedPackBinding, UserRedPackViewModel> implements UserRedPackViewModel.UserRedPackListener {

    public UserRedPackActivity() {
        super(R.layout.user_activity_red_pack, BR.UserRedPackVM, UserRedPackViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setUserRedPackListener(this);
        viewModel.initData(uid());
    }

    @Override
    void pay(String transactionId, String password) {
        // Only one kind of red pack exists here, so every payment goes to this view model.
        viewModel.payTransaction(transactionId, password);
    }
}
