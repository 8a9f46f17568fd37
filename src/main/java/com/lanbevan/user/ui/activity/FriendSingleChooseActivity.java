/*
 * Shows a searchable friend list and returns the uid of the tapped friend under "result" with
 * RESULT_OK. The search key in the view model drives the list.
 */
package com.lanbevan.user.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityFriendChooseBinding;
import com.lanbevan.user.vm.FriendSingleChooseViewModel;
import com.wind.imlib.db.inner.FriendExtra;

@Route(path = "/user/friend/choose")
public class FriendSingleChooseActivity extends FriendBaseActivity<UserActivityFriendChooseBinding, FriendSingleChooseViewModel> implements FriendSingleChooseViewModel.OnFriendSingleChooseCallable {

    public FriendSingleChooseActivity() {
        super(R.layout.user_activity_friend_choose, BR.FriendSingleChooseVM, FriendSingleChooseViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setOnFriendSingleChooseCallable(this);
        // Every change of the search key runs a new search with it.
        onChange(viewModel.mSearchKey, viewModel::searchFriend);
    }

    /**
     * Answers the chosen friend's uid in "result".
     */
    @Override
    public void onItemClick(FriendExtra friend) {
        setResult(RESULT_OK, new Intent().putExtra("result", friend.getUid()));
        finish();
    }
}
