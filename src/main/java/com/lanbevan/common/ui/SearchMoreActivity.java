/*
 * Full list of one search kind, opened from a search row, reusing the search layout with
 * SearchMoreViewModel.
 */
package com.lanbevan.common.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.databinding.CommonActivitySearchBinding;
import com.lanbevan.common.vm.SearchItemViewModel;
import com.lanbevan.common.vm.SearchMoreViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

@Route(path = "/common/search/more")
public class SearchMoreActivity extends FriendBaseActivity<CommonActivitySearchBinding, SearchMoreViewModel> {

    public SearchMoreActivity() {
        super(R.layout.common_activity_search, BR.SearchMoreVM, SearchMoreViewModel.class);
    }

    /**
     * Extras type (the kind to show all of) and keyword.
     */
    @Override
    public void initData() {
        super.initData();
        // A missing type extra casts to null, which SearchMoreViewModel.init treats like any kind
        // other than friends or groups, so chat records are listed.
        viewModel.init((SearchItemViewModel.SearchItemType) getIntent().getSerializableExtra("type"), getIntent().getStringExtra("keyword"));
    }
}
