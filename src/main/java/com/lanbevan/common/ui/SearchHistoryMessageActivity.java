/*
 * Message-history search within one chat, sharing the general search layout but bound to
 * SearchHistoryMessageViewModel under its own variable id.
 */
package com.lanbevan.common.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.databinding.CommonActivitySearchBinding;
import com.lanbevan.common.vm.SearchHistoryMessageViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

@Route(path = "/common/search/message/history")
public class SearchHistoryMessageActivity extends FriendBaseActivity<CommonActivitySearchBinding, SearchHistoryMessageViewModel> {

    public SearchHistoryMessageActivity() {
        super(R.layout.common_activity_search, BR.SearchHistoryMessageVM, SearchHistoryMessageViewModel.class);
    }

    /**
     * Extras roomId and isGroup (the chat) and keyword, which the input starts with.
     */
    @Override
    public void initData() {
        super.initData();
        // Missing extras become roomId 0, isGroup false and a null keyword; init runs after
        // super.initData, so the base setup comes first.
        viewModel.init(getIntent().getLongExtra("roomId", 0), getIntent().getBooleanExtra("isGroup", false), getIntent().getStringExtra("keyword"));
    }
}
