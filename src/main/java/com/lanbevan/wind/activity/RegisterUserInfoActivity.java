/*
 * Registration step for the user's profile, including the avatar. The request builder comes in
 * through ARouter and goes to the view model, and the activity registers as the view model's
 * callback. When the view model asks for an image, the activity opens the avatar screen for a
 * result. The returned address is then written into the view model's avatar field.
 */
package com.lanbevan.wind.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.databinding.WindActivityRegisterUserInfoBinding;
import com.lanbevan.wind.vm.RegisterUserInfoViewModel;
import com.wind.imlib.api.request.ApiRegisterAccountRequest;
import com.wind.kit.common.WindActivity;

@Route(path = "/wind/kit/register/user/info")
public class RegisterUserInfoActivity extends WindActivity<WindActivityRegisterUserInfoBinding, RegisterUserInfoViewModel> implements RegisterUserInfoViewModel.RegisterCallback {
    /**
     * Request code for the avatar screen; it differs from that screen's own gallery code, 1202, so
     * the two results are never confused.
     */
    private static final int SELECT_AVATAR = 1201;

    @Autowired(name = "builder")
    public ApiRegisterAccountRequest.ApiRegisterAccountRequestBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields must be injected before super.onCreate, so builder is set before the base class
        // goes on to its setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.wind_activity_register_user_info;
    }

    @Override
    public int initVariableId() {
        return BR.RegisterUserInfoVM;
    }

    @Override
    public RegisterUserInfoViewModel initViewModel() {
        return ViewModelProviders.of(this).get(RegisterUserInfoViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(builder);
        viewModel.setCallback(this);
    }

    @Override
    public void onImageSelect(String destUrl) {
        // The current address goes along as "url". Starting the screen with a request code makes
        // its result come back to onActivityResult here.
        ARouter.getInstance().build("/wind/kit/register/avatar").withString("url", destUrl).navigation(this, SELECT_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled avatar screen fails the RESULT_OK check and leaves the current avatar as it
        // is.
        if (requestCode == SELECT_AVATAR && resultCode == RESULT_OK) {
            // Reads the "url" extra that the avatar screen puts into its result before it
            // finishes.
            viewModel.mAvatarUrl.set(data.getStringExtra("url"));
        }
    }
}
