/*
 * One friend-request row: it holds the requesting user, the request record and whether the request
 * was already passed. NewFriendViewModel sets all three after construction, and the accept click
 * opens that user's profile in verify mode.
 */
package com.lanbevan.user.vm;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.db.entity.FriendRequestEntity;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.base.model.ItemViewModel;

public class NewFriendItemViewModel extends ItemViewModel<NewFriendViewModel> {

    public ObservableField<UserEntity> userEntityObservableField = new ObservableField<>();
    public ObservableField<FriendRequestEntity> friendRequestEntityObservableField = new ObservableField<>();
    public ObservableBoolean isPass = new ObservableBoolean(false);

    public NewFriendItemViewModel(NewFriendViewModel viewModel) {
        super(viewModel);
    }

    public View.OnClickListener onItemAccept = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // userEntityObservableField must be set before this click, because its uid is read
            // directly.
            ARouter.getInstance().build("/v9/user/profile")
                    .withBoolean("isVerify",true)
                    .withLong("uid", userEntityObservableField.get().getUid())
                    .navigation();
        }
    };
}
