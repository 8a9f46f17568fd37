package com.lanbevan.common.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.databinding.CommonActivityShareBinding;
import com.lanbevan.common.vm.ShareViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

/**
 * Sharing the app: the user's invite code, handed to the system's share sheet.
 */
@Route(path = "/common/shared")
public class ShareActivity extends FriendBaseActivity<CommonActivityShareBinding, ShareViewModel> {

    public ShareActivity() {
        super(R.layout.common_activity_share, BR.ShareVM, ShareViewModel.class);
    }
}
