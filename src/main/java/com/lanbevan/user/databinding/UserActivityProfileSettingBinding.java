/*
 * Binds a contact's settings screen. setVariable wires five row clicks and the three switches'
 * check listeners to the view model. executeBindings shows the contact's display name and sets the
 * switches from the single registered user field.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.UserProfileSettingViewModel;
import com.wind.imlib.db.inner.FriendExtra;

public class UserActivityProfileSettingBinding extends UserBinding {
    private UserProfileSettingViewModel vm;

    public UserActivityProfileSettingBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.UserProfileSettingVM) {
            return false;
        }
        vm = (UserProfileSettingViewModel) value;
        onClick(R.id.setting_profile, vm.userProfileClick);
        onClick(R.id.setting_alias, vm.changeAliasAndGroupClick);
        onClick(R.id.setting_clear, vm.clearMessageHistoryClick);
        onClick(R.id.setting_withdraw, vm.clearEachotherMessageClick);
        onClick(R.id.setting_delete, vm.deleteClick);
        // The last argument is the inverse-binding listener. Passing null means only the model's
        // own check listener reacts to the switch.
        CompoundButtonBindingAdapter.setListeners(view(R.id.setting_top), vm.onTopClick, null);
        CompoundButtonBindingAdapter.setListeners(view(R.id.setting_mute), vm.onMuteClick, null);
        CompoundButtonBindingAdapter.setListeners(view(R.id.setting_blank), vm.onBlankUserClick, null);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.user);
        FriendExtra user = vm.user.get();
        // Until the user is loaded, the name and the switches keep their layout defaults.
        if (user == null) {
            return;
        }
        text(R.id.setting_profile, user.getShowAliasOrName());
        // setChecked only touches a switch whose state differs. A rebind with unchanged values
        // therefore does not fire the listeners set above.
        CompoundButtonBindingAdapter.setChecked(view(R.id.setting_top), user.isTop());
        CompoundButtonBindingAdapter.setChecked(view(R.id.setting_mute), user.isMute());
        // The blank switch is on exactly when the relation equals 3.
        CompoundButtonBindingAdapter.setChecked(view(R.id.setting_blank), user.getRelation() == 3);
    }
}
