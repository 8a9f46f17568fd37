/*
 * Wraps one FriendExtra as a row in the blank-user list. Tapping the row opens that user's profile
 * through ARouter. A second button hands the row back to the parent BlankUserViewModel, which
 * removes it once the server call succeeds. Equality follows the wrapped FriendExtra, so the
 * parent can skip duplicates with contains.
 */
package com.lanbevan.user.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.model.ItemViewModel;

import java.util.Objects;

public class BlankUserItemViewModel extends ItemViewModel<BlankUserViewModel> {

    public ObservableField<FriendExtra> friendExtraObservableField = new ObservableField<>();


    public BlankUserItemViewModel(BlankUserViewModel vm, FriendExtra blankUser) {
        super(vm);
        friendExtraObservableField.set(blankUser);
    }


    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Assumes the field holds a non-null FriendExtra; its uid goes to the profile route as
            // the "uid" long extra.
            ARouter.getInstance().build("/v9/user/profile").withLong("uid", friendExtraObservableField.get().getUid()).navigation();
        }
    };

    public View.OnClickListener onFriendResumeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onFriendResume(BlankUserItemViewModel.this);
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BlankUserItemViewModel that = (BlankUserItemViewModel) o;
        FriendExtra blankUser1 = that.friendExtraObservableField.get();
        FriendExtra blankUser2 = friendExtraObservableField.get();
        // A row holding no FriendExtra equals only itself, because the identity check above is the
        // only path that returns true in that case.
        if (blankUser1 == null || blankUser2 == null) {
            return false;
        }
        return Objects.equals(blankUser2, blankUser1);
    }

    @Override
    public int hashCode() {
        FriendExtra blankUser = friendExtraObservableField.get();
        if (blankUser == null) {
            // With no FriendExtra, the hash comes from the ObservableField object rather than from
            // any user data.
            return Objects.hash(friendExtraObservableField);
        }
        return Objects.hash(blankUser);
    }
}
