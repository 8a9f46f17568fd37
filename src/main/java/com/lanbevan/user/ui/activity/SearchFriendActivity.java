/*
 * Searches among friends: each change of the search key reruns the search in the view model.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivitySearchFriendBinding;
import com.lanbevan.user.vm.SearchFriendViewModel;

@Route(path = "/user/search/friend")
public class SearchFriendActivity extends FriendBaseActivity<UserActivitySearchFriendBinding, SearchFriendViewModel> {

    public SearchFriendActivity() {
        super(R.layout.user_activity_search_friend, BR.SearchFriendVM, SearchFriendViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Every edit to the key triggers searchFriend with the new text.
        onChange(viewModel.mSearchKey, viewModel::searchFriend);
    }
}
