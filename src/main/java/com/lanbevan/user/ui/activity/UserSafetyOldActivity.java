/*
 * Asks for the answer to the current security question before it may be replaced.
 * UserSafetyActivity opens this screen only when the fetched question is set, and passes that
 * question as "response".
 */
package com.lanbevan.user.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivitySafetyOldBinding;
import com.lanbevan.user.vm.UserSafetyOldViewModel;
import com.wind.kit.common.WindActivity;

/**
 * Asks the answer to the user's security question ("response") before it may be replaced.
 */
@Route(path = "/user/safety/old/")
public class UserSafetyOldActivity extends WindActivity<UserActivitySafetyOldBinding, UserSafetyOldViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.user_activity_safety_old;
    }

    @Override
    public int initVariableId() {
        return BR.UserSafetyOldVM;
    }

    @Override
    public UserSafetyOldViewModel initViewModel() {
        return ViewModelProviders.of(this).get(UserSafetyOldViewModel.class);
    }

    @Override
    public void initData() {
        // The view model takes the question as UserSafetyActivity passed it.
        viewModel.initData(getIntent().getParcelableExtra("response"));
    }
}
