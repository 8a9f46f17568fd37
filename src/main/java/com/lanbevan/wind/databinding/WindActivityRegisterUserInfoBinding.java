/*
 * Binds the profile step of registration to a RegisterUserInfoViewModel. setVariable routes clicks
 * on the avatar, nickname, sex and finish views to the model's listeners and asks for a rebind.
 * executeBindings shows mAvatarUrl, mNickName and mSex, registering each one so that a change to
 * any of them runs the bindings again.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.RegisterUserInfoViewModel;
import com.wind.kit.binding.KitBindingAdapters;

public class WindActivityRegisterUserInfoBinding extends ViewDataBinding {
    private final ImageView avatar;
    private final TextView nickName;
    private final TextView sex;
    private RegisterUserInfoViewModel vm;

    public WindActivityRegisterUserInfoBinding(DataBindingComponent component, View root) {
        // Three slots, one per observable registered in executeBindings: 0 for the avatar URL, 1
        // for the nickname, 2 for sex.
        super(component, root, 3);
        avatar = root.findViewById(R.id.iv_register_avatar);
        nickName = root.findViewById(R.id.tv_register_nickname);
        sex = root.findViewById(R.id.tv_register_sex);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.RegisterUserInfoVM) {
            return false;
        }
        vm = (RegisterUserInfoViewModel) value;
        avatar.setOnClickListener(vm.avatarClick);
        nickName.setOnClickListener(vm.nickNameClick);
        sex.setOnClickListener(vm.sexClick);
        // The finish button is not kept as a field, so it is looked up from the root here.
        getRoot().findViewById(R.id.btn_register_finish).setOnClickListener(vm.nextClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Each registration comes before its read, so a later change to that field schedules
        // another rebind. The slot numbers must stay below the 3 passed to super.
        updateRegistration(0, vm.mAvatarUrl);
        KitBindingAdapters.setImageUrl(avatar, vm.mAvatarUrl.get());
        updateRegistration(1, vm.mNickName);
        TextViewBindingAdapter.setText(nickName, vm.mNickName.get());
        updateRegistration(2, vm.mSex);
        TextViewBindingAdapter.setText(sex, vm.mSex.get());
    }
}
