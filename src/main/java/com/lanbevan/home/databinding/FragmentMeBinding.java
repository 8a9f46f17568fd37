/*
 * Binds the Me tab. setVariable takes a MeViewModel, wires ten click targets to its listeners and
 * asks for a rebind. executeBindings watches two observables, user in slot 0 and version in slot
 * 1, and copies the user's name, account line, avatar and the version text into the views. A
 * change to either observable runs executeBindings again, so the views follow the model.
 */
package com.lanbevan.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.vm.MeViewModel;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.binding.KitBindingAdapters;

public class FragmentMeBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    private final ImageView avatar;
    private final TextView name;
    private final TextView account;
    private final TextView version;
    private MeViewModel vm;

    public FragmentMeBinding(DataBindingComponent component, View root) {
        // Two observed fields, one for each registration slot in executeBindings.
        super(component, root, 2);
        toolbar = root.findViewById(R.id.toolbar);
        avatar = root.findViewById(R.id.me_avatar);
        name = root.findViewById(R.id.me_name);
        account = root.findViewById(R.id.me_account);
        version = root.findViewById(R.id.me_version);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MeVM) {
            return false;
        }
        vm = (MeViewModel) value;
        View root = getRoot();
        // These rows are looked up on each setVariable call rather than kept in fields. Each must
        // exist in the layout, or findViewById returns null here.
        root.findViewById(R.id.me_profile).setOnClickListener(vm.mineProfileSettingClick);
        avatar.setOnClickListener(vm.onAvatarClick);
        root.findViewById(R.id.me_wallet).setOnClickListener(vm.walletClick);
        root.findViewById(R.id.me_moment).setOnClickListener(vm.friendCircleClick);
        root.findViewById(R.id.me_mass_send).setOnClickListener(vm.massSendRobot);
        root.findViewById(R.id.me_sign_in).setOnClickListener(vm.signInClick);
        root.findViewById(R.id.me_share).setOnClickListener(vm.shareClick);
        root.findViewById(R.id.me_safety).setOnClickListener(vm.userSafetyClick);
        root.findViewById(R.id.me_comm_setting).setOnClickListener(vm.commSetClick);
        root.findViewById(R.id.me_report).setOnClickListener(vm.reportClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Registering before reading means a later set on user triggers another bind.
        updateRegistration(0, vm.user);
        UserEntity user = vm.user.get();
        TextViewBindingAdapter.setText(name, user == null ? null : user.getName());
        // With no user every field is cleared. Otherwise the account line is a fixed prefix
        // followed by the account.
        TextViewBindingAdapter.setText(account, user == null ? null : "账号：" + user.getAccount());
        KitBindingAdapters.setImageUrl(avatar, user == null ? null : user.getAvatar());
        updateRegistration(1, vm.version);
        TextViewBindingAdapter.setText(version, vm.version.get());
    }
}
