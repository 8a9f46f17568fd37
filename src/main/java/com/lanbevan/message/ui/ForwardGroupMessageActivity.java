/*
 * Group picker for forwarding: the shared forward screen under its own title, where a group chosen
 * through the view model's callback is confirmed by its name and returned by its gid.
 */
package com.lanbevan.message.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.message.BR;
import com.lanbevan.message.vm.ForwardGroupMessageViewModel;

@Route(path = "/v16/group/forward/message")
public class ForwardGroupMessageActivity extends ForwardMessageActivity<ForwardGroupMessageViewModel> {

    public ForwardGroupMessageActivity() {
        super(BR.ForwardGroupMessageVM, ForwardGroupMessageViewModel.class, "选择群聊");
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setOnForwardGroupMessageCallable(group -> forwardTo(group.getGid(), group.getName()));
    }
}
