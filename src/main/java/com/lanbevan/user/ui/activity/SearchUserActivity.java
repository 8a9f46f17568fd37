/*
 * Search for users: the view model owns the search, and this activity only gives the base class
 * its layout, binding variable and view model type.
 */
package com.lanbevan.user.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivitySearchUserBinding;
import com.lanbevan.user.vm.SearchUserViewModel;

@Route(path = "/user/search/user")
public class SearchUserActivity extends FriendBaseActivity<UserActivitySearchUserBinding, SearchUserViewModel> {

    public SearchUserActivity() {
        super(R.layout.user_activity_search_user, BR.SearchUserVM, SearchUserViewModel.class);
    }
}
