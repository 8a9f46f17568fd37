/*
 * Asks the server for the invite code once, when the view model is built, and stores the answer in
 * an observable field; tapping share reads that field into the share text and opens the system
 * chooser.
 */
package com.lanbevan.common.vm;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;

import com.lanbevan.common.R;
import com.lanbevan.group.vm.GroupCall;
import com.wind.imlib.api.KitApiClient;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * The user's invite code, which registration asks for, and a line with it for the share sheet.
 */
public class ShareViewModel extends BaseViewModel {
    /**
     * Starts as an empty string, so a share tapped before the server answers carries an empty
     * code.
     */
    public ObservableField<String> inviteCode = new ObservableField<>("");

    public View.OnClickListener shareClick = v -> {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                String.format("我在用%s，注册时填我的邀请码：%s", v.getContext().getString(R.string.app_name), inviteCode.get()));
        v.getContext().startActivity(Intent.createChooser(send, "分享"));
    };

    public ShareViewModel(Application application) {
        super(application);
        // On failure, GroupCall shows the error message and the code stays as it was.
        KitApiClient.getInviteCode(new GroupCall<>(this, inviteCode::set));
    }
}
