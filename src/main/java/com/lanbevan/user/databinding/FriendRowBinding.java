package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

import com.lanbevan.user.R;
import com.wind.imlib.db.inner.FriendExtra;

/**
 * A layout showing a user's avatar and name; a friend row shows the friend of its view model and opens it on a tap.
 */
public abstract class FriendRowBinding extends UserBinding {
    private ObservableField<FriendExtra> friend;

    FriendRowBinding(View root) {
        super(root);
    }

    void showUser(String avatar, String name) {
        image(R.id.user_row_avatar, avatar);
        text(R.id.user_row_name, name);
    }

    boolean bindFriend(ObservableField<FriendExtra> friend, View.OnClickListener onClick) {
        this.friend = friend;
        getRoot().setOnClickListener(onClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, friend);
        FriendExtra extra = friend.get();
        showUser(extra == null ? null : extra.getAvatar(), extra == null ? null : extra.getShowAliasOrName());
    }
}
