/*
 * Shows one transfer's details: initData passes the receiver id, the time and the message content
 * from the launching intent to the view model, which fills the screen.
 */
package com.lanbevan.message.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.databinding.MessageActivityTransferInfoBinding;
import com.lanbevan.message.vm.TransferInfoViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

/**
 * A paid transfer: its money and comment (the message's content, data), its receiver (userId) and its time.
 */
@Route(path = "/message/user/transfer/info")
public class TransferInfoActivity extends FriendBaseActivity<MessageActivityTransferInfoBinding, TransferInfoViewModel> {

    public TransferInfoActivity() {
        super(R.layout.message_activity_transfer_info, BR.TransferInfoVM, TransferInfoViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing userId or time extra arrives as 0, and a missing data extra as null.
        viewModel.initData(getIntent().getLongExtra("userId", 0), getIntent().getLongExtra("time", 0), getIntent().getStringExtra("data"));
    }
}
