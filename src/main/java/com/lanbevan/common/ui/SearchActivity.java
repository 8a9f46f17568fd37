/*
 * Screen at route /common/search that binds SearchViewModel under BR.SearchVM; it reads no extras,
 * so the list stays empty until the view model's search runs.
 */
package com.lanbevan.common.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.databinding.CommonActivitySearchBinding;
import com.lanbevan.common.vm.SearchViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

@Route(path = "/common/search")
public class SearchActivity extends FriendBaseActivity<CommonActivitySearchBinding, SearchViewModel> {

    public SearchActivity() {
        super(R.layout.common_activity_search, BR.SearchVM, SearchViewModel.class);
    }
}
