/*
 * Binds the user's own profile screen to a MineProfileViewModel straight on ViewDataBinding. The
 * constructor looks up the avatar, name, age, sex buttons and signature once. setVariable gives
 * each of them a click handler from the view model, and executeBindings fills them from the
 * UserEntity held in vm.mine.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.MineProfileViewModel;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.binding.KitBindingAdapters;

public class ActivityMineProfileBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    private final ImageView avatar;
    private final TextView name;
    private final TextView age;
    private final CompoundButton man;
    private final CompoundButton woman;
    private final TextView sign;
    private MineProfileViewModel vm;

    public ActivityMineProfileBinding(DataBindingComponent component, View root) {
        // The third argument is the number of observable slots; it is 1 because only vm.mine is
        // registered, at slot 0.
        super(component, root, 1);
        toolbar = root.findViewById(R.id.toolbar);
        avatar = root.findViewById(R.id.mine_profile_avatar);
        name = root.findViewById(R.id.mine_profile_name);
        age = root.findViewById(R.id.mine_profile_age);
        man = root.findViewById(R.id.mine_profile_man);
        woman = root.findViewById(R.id.mine_profile_woman);
        sign = root.findViewById(R.id.mine_profile_sign);
        // Tags the root with this binding, as ViewDataBinding requires, so the binding can be
        // found again from the view.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.mineVM) {
            return false;
        }
        vm = (MineProfileViewModel) value;
        avatar.setOnClickListener(vm.changeMineAvatarClick);
        name.setOnClickListener(vm.changeUserNameClick);
        age.setOnClickListener(vm.onAgeClick);
        man.setOnClickListener(vm.changeSexManClick);
        woman.setOnClickListener(vm.changeSexWomanClick);
        sign.setOnClickListener(vm.onPersonalSignClick);
        // The QR code view is looked up on each call rather than kept in a field.
        getRoot().findViewById(R.id.mine_profile_qr_code).setOnClickListener(vm.onUserQRCodeClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.mine);
        UserEntity mine = vm.mine.get();
        // Until the user entity arrives, the views keep whatever they showed before. vm.mine is
        // already registered at this point, so a later set on it brings the rebind that fills
        // them.
        if (mine == null) {
            return;
        }
        KitBindingAdapters.setImageUrl(avatar, mine.getAvatar());
        TextViewBindingAdapter.setText(name, "昵称：" + mine.getName());
        TextViewBindingAdapter.setText(age, "年龄：" + mine.getAge());
        // Sex 1 checks the man button and 2 checks the woman button; any other value, such as 0,
        // leaves both unchecked.
        CompoundButtonBindingAdapter.setChecked(man, mine.getSex() == 1);
        CompoundButtonBindingAdapter.setChecked(woman, mine.getSex() == 2);
        // A null signature shows as the bare label, not as the text null.
        TextViewBindingAdapter.setText(sign, "个性签名：" + (mine.getSignature() == null ? "" : mine.getSignature()));
    }
}
