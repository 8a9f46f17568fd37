/*
 * Friend picker for forwarding: the shared forward screen under its own title and binding
 * variable, where a friend chosen through the view model's single-choice callback is confirmed
 * under alias-or-name and returned by uid.
 */
package com.lanbevan.message.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.message.BR;
import com.lanbevan.message.vm.ForwardFriendMessageViewModel;

@Route(path = "/v15/friend/forward/message")
public class ForwardFriendMessageActivity extends ForwardMessageActivity<ForwardFriendMessageViewModel> {

    public ForwardFriendMessageActivity() {
        super(BR.ForwardFriendMessageVM, ForwardFriendMessageViewModel.class, "选择好友");
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setOnFriendSingleChoiseCallable(friend -> forwardTo(friend.getUid(), friend.getShowAliasOrName()));
    }
}
