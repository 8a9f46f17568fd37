/*
 * Shows one user's profile. Intent flags set the verify state and hide or show the account and the
 * add-friend parts. Tapping the avatar opens it full-screen.
 */
package com.lanbevan.user.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityProfileBinding;
import com.lanbevan.user.vm.UserProfileViewModel;
import com.wind.kit.ui.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Collections;

@Route(path = "/v9/user/profile")
public class UserProfileActivity extends FriendBaseActivity<UserActivityProfileBinding, UserProfileViewModel> implements UserProfileViewModel.OnUserProfileListener {

    public UserProfileActivity() {
        super(R.layout.user_activity_profile, BR.UserProfileVM, UserProfileViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setOnUserProfileListener(this);
        // The defaults, when a flag is missing, are: not verifying, account shown, add-friend
        // shown.
        viewModel.onCreate(uid(), getIntent().getBooleanExtra("isVerify", false), getIntent().getBooleanExtra("showAccount", true),
                getIntent().getBooleanExtra("showAddingFriends", true));
    }

    @Override
    public void onAvatarOpen(String avatar) {
        // The image pager takes an ArrayList, so the single avatar is wrapped in a one-item list.
        startActivity(new Intent(this, ImagePagerActivity.class).putExtra("imageList", new ArrayList<>(Collections.singletonList(avatar))));
    }
}
