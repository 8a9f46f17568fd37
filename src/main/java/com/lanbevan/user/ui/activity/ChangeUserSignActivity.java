/*
 * Shows the signature editing screen. It supplies the layout, the binding variable and an
 * activity-scoped view model to the shared activity base.
 */
package com.lanbevan.user.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityChangeSignBinding;
import com.lanbevan.user.vm.ChangeUserSignViewModel;
import com.wind.kit.common.WindActivity;

/**
 * Edits the user's own signature.
 */
@Route(path = "/v31/mine/change/sign")
public class ChangeUserSignActivity extends WindActivity<UserActivityChangeSignBinding, ChangeUserSignViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.user_activity_change_sign;
    }

    @Override
    public int initVariableId() {
        return BR.ChangeUserSignVM;
    }

    @Override
    public ChangeUserSignViewModel initViewModel() {
        // The view model is scoped to this activity. The same instance is returned for as long as
        // the activity's scope lives, including across configuration changes.
        return ViewModelProviders.of(this).get(ChangeUserSignViewModel.class);
    }
}
