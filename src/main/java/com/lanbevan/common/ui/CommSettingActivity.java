/*
 * Screen at route /comm/setting whose layout binds CommSettingViewModel under BR.CommSettingVM;
 * the base activity does the wiring, and the logout button's behaviour lives in that view model.
 */
package com.lanbevan.common.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.databinding.CommonActivityCommSettingBinding;
import com.lanbevan.common.vm.CommSettingViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

/**
 * General settings: leaving the account.
 */
@Route(path = "/comm/setting")
public class CommSettingActivity extends FriendBaseActivity<CommonActivityCommSettingBinding, CommSettingViewModel> {

    public CommSettingActivity() {
        super(R.layout.common_activity_comm_setting, BR.CommSettingVM, CommSettingViewModel.class);
    }
}
