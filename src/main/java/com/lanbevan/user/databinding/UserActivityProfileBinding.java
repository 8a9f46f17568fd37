/*
 * Binds a contact's profile screen to its view model. setVariable stores the model, wires the
 * click and long-click handlers and asks for a rebind. executeBindings then fills the online line,
 * the avatar, the name, the alias, the account and the action button from the model's observable
 * fields. It re-runs when any of the three registered fields changes.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserProfileViewModel;
import com.wind.imlib.db.inner.FriendExtra;

public class UserActivityProfileBinding extends UserBinding {
    private UserProfileViewModel vm;

    public UserActivityProfileBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserProfileVM) {
            return false;
        }
        // The handlers are read from the model once, when it is set. Handler fields replaced on
        // the model later are not picked up.
        vm = (UserProfileViewModel) value;
        onClick(R.id.profile_avatar, vm.onAvatarClick);
        onClick(R.id.profile_enter, vm.onEnterClick);
        onClick(R.id.profile_alias_group, vm.changeAliasAndGroupClick);
        view(R.id.profile_name).setOnLongClickListener(vm.onNameLongClick);
        view(R.id.profile_account).setOnLongClickListener(vm.onAccountLongClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // All three fields are registered before the user null check. A user that arrives later
        // still triggers a rebind.
        updateRegistration(0, vm.online);
        updateRegistration(1, vm.lastOnlineTime);
        // Online gives "在线". Otherwise a null time clears the text, and a time such as "10:05"
        // gives "最近在线：10:05".
        text(R.id.profile_online, vm.online.get() ? "在线" : vm.lastOnlineTime.get() == null ? null : "最近在线：" + vm.lastOnlineTime.get());
        updateRegistration(2, vm.userEntityObservableField);
        FriendExtra user = vm.userEntityObservableField.get();
        if (user == null) {
            // The online line is already set at this point. The user views keep whatever they
            // showed before.
            return;
        }
        image(R.id.profile_avatar, user.getAvatar());
        text(R.id.profile_name, user.getName());
        // An empty alias clears the label instead of showing the prefix with nothing after it.
        text(R.id.profile_alias, user.getAlias().isEmpty() ? null : "备注：" + user.getAlias());
        text(R.id.profile_account, user.isShowAccount() ? "账号：" + user.getAccount() : null);
        int relation = user.getRelation();
        // The alias and group row is shown only for relation 2.
        view(R.id.profile_alias_group).setVisibility(relation == 2 ? View.VISIBLE : View.GONE);
        // Relation 1 shows the button only when adding friends is allowed. Relations 2 and 100
        // always have a label, and any other value gives null.
        String enter = relation == 1 && user.isShowAddingFriends() ? "添加到通讯录" : relation == 2 ? "发消息" : relation == 100 ? "通过验证" : null;
        text(R.id.profile_enter, enter);
        // A null label hides the button entirely, so no empty button is left on screen.
        view(R.id.profile_enter).setVisibility(enter == null ? View.GONE : View.VISIBLE);
    }
}
