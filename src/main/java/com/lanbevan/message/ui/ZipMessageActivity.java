/*
 * Shows the messages bundled in one chat record by handing their ids from the intent to the view
 * model.
 */
package com.lanbevan.message.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.databinding.MessageActivityZipBinding;
import com.lanbevan.message.vm.ZipMessageViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

/**
 * A chat record: the messages it bundles (messageIds).
 */
@Route(path = "/message/zip/detail")
public class ZipMessageActivity extends FriendBaseActivity<MessageActivityZipBinding, ZipMessageViewModel> {

    public ZipMessageActivity() {
        super(R.layout.message_activity_zip, BR.ZipMessageVM, ZipMessageViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a messageIds extra the view model gets null rather than an empty list.
        viewModel.initData(getIntent().getStringArrayListExtra("messageIds"));
    }
}
