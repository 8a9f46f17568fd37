package com.lanbevan.message.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.databinding.MessageActivityGroupRedPackBinding;
import com.lanbevan.message.vm.GroupRedPackFixedViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

/**
 * A group red pack (redPackId), opened: the user's share, if any is left, and who took how much.
 */
@Route(path = "/message/group/red/pack/detail")
public class GroupRedPackDetailActivity extends FriendBaseActivity<MessageActivityGroupRedPackBinding, GroupRedPackFixedViewModel> {

    public GroupRedPackDetailActivity() {
        super(R.layout.message_activity_group_red_pack, BR.GroupRedPackFixedVM, GroupRedPackFixedViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(getIntent().getLongExtra("redPackId", 0));
    }
}
