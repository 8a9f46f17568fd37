/*
 * Sets a security question, or replaces one. It hands "response" and "oldAnswer" from the intent
 * to the view model, which does the rest.
 */
package com.lanbevan.user.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivitySafetyQuestionBinding;
import com.lanbevan.user.vm.UserSafetyQuestionViewModel;
import com.wind.kit.common.WindActivity;

/**
 * Sets the security question, or replaces the one in "response" after its answer ("oldAnswer").
 */
@Route(path = "/user/safety/question/")
public class UserSafetyQuestionActivity extends WindActivity<UserActivitySafetyQuestionBinding, UserSafetyQuestionViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.user_activity_safety_question;
    }

    @Override
    public int initVariableId() {
        return BR.UserSafetyQuestionVM;
    }

    @Override
    public UserSafetyQuestionViewModel initViewModel() {
        return ViewModelProviders.of(this).get(UserSafetyQuestionViewModel.class);
    }

    @Override
    public void initData() {
        // UserSafetyActivity puts only "response" in the intent, so "oldAnswer" is null when this
        // screen is opened from there.
        viewModel.initData(getIntent().getParcelableExtra("response"), getIntent().getStringExtra("oldAnswer"));
    }
}
