/*
 * Holds the logout click, which shows a confirm dialog and, only on confirmation, ends the
 * session, opens the /wind/login route and finishes the other open activities.
 */
package com.lanbevan.common.vm;

import android.app.Application;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.WindClient;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.common.CommDialog;
import com.wind.kit.common.KitActivityManage;

/**
 * Logging out, once confirmed: the session ends, and the login screen replaces every open one.
 */
public class CommSettingViewModel extends BaseViewModel {

    public View.OnClickListener logoutClick = v -> showCommDialog("", "确定退出登录吗？", "退出", true, new CommDialog.CommCallable() {
        @Override
        public void onResult() {
            WindClient.getInstance().logout();
            ARouter.getInstance().build("/wind/login").navigation();
            // Runs after the login route is opened, and names LoginActivity as the one to spare.
            KitActivityManage.getInstance().finishAnotherAllActivity("LoginActivity");
        }

        // Cancelling leaves the session and the open screens unchanged.
        @Override
        public void onCancel() {
        }
    });

    public CommSettingViewModel(Application application) {
        super(application);
    }
}
