/*
 * Wraps one FriendExtra as a row in a friend group's member list, and tapping it opens that user's
 * profile through ARouter. Equality and hash both come from the wrapped FriendExtra, so rows for
 * equal users compare equal.
 */
package com.lanbevan.user.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.model.ItemViewModel;

import java.util.Objects;

public class FriendGroupFriendsItemViewModel extends ItemViewModel<FriendGroupFriendsViewModel> {

    public ObservableField<FriendExtra> extraObservableField = new ObservableField<>();


    public FriendGroupFriendsItemViewModel(FriendGroupFriendsViewModel vm, FriendExtra friendExtra) {
        super(vm);
        extraObservableField.set(friendExtra);
    }

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requires a non-null FriendExtra; its uid travels as the "uid" long extra.
            ARouter.getInstance().build("/v9/user/profile")
                    .withLong("uid", extraObservableField.get().getUid())
                    .navigation();
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FriendGroupFriendsItemViewModel that = (FriendGroupFriendsItemViewModel) o;
        // Objects.equals treats two rows with no FriendExtra as equal, and hashCode agrees because
        // both hash the same null.
        return Objects.equals(extraObservableField.get(), that.extraObservableField.get());
    }

    @Override
    public int hashCode() {
        return Objects.hash(extraObservableField.get());
    }
}
