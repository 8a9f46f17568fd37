/*
 * Binds the account registration form in both directions. setVariable routes the two text fields
 * and the agree box into the view model's observables, adds vm.registerWatcher to both fields and
 * hands out the click listeners. executeBindings watches six observables, ids 0 to 5, and writes
 * them to the views. The next button's enabled state follows vm.nextEnable alone.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.RegisterAccountViewModel;
import com.wind.kit.binding.KitBindingAdapters;

public class WindActivityRegisterAccountBinding extends ViewDataBinding {
    private final EditText account;
    private final EditText password;
    private final ImageView passwordSwitch;
    private final CheckBox agree;
    private final Button next;
    private RegisterAccountViewModel vm;

    public WindActivityRegisterAccountBinding(DataBindingComponent component, View root) {
        // Six matches ids 0 to 5 in executeBindings.
        super(component, root, 6);
        account = root.findViewById(R.id.et_register_account);
        password = root.findViewById(R.id.et_register_password);
        passwordSwitch = root.findViewById(R.id.iv_register_password_switch);
        agree = root.findViewById(R.id.cb_register_agree);
        next = root.findViewById(R.id.btn_register_next);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.RegisterAccountVM) {
            return false;
        }
        vm = (RegisterAccountViewModel) value;
        TextViewBindingAdapter.setTextWatcher(account, null, null, null, () -> vm.mAccount.set(account.getText().toString()));
        TextViewBindingAdapter.setTextWatcher(password, null, null, null, () -> vm.mPassword.set(password.getText().toString()));
        // One shared watcher on both fields. It is added after the binding's watchers, so after
        // each edit the observable is updated before this watcher's after-change call runs.
        account.addTextChangedListener(vm.registerWatcher);
        password.addTextChangedListener(vm.registerWatcher);
        CompoundButtonBindingAdapter.setListeners(agree, null, () -> vm.agreeProtocol.set(agree.isChecked()));
        passwordSwitch.setOnClickListener(vm.passwordInputSwitchClick);
        next.setOnClickListener(vm.nextClick);
        getRoot().findViewById(R.id.tv_register_waiver).setOnClickListener(vm.onClickWaiver);
        // The login link and the waiver view are looked up on each setVariable call.
        getRoot().findViewById(R.id.tv_register_login).setOnClickListener(vm.loginClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.mAccount);
        TextViewBindingAdapter.setText(account, vm.mAccount.get());
        updateRegistration(1, vm.mPassword);
        TextViewBindingAdapter.setText(password, vm.mPassword.get());
        updateRegistration(2, vm.showPassword);
        // Passes the flag to the kit adapter for the password field; the switch icon is set
        // separately from its own observable.
        KitBindingAdapters.setShowPassword(password, vm.showPassword.get());
        updateRegistration(3, vm.passwordInputTypeIcon);
        // The observable holds a drawable resource id that is passed straight to setImageResource.
        passwordSwitch.setImageResource(vm.passwordInputTypeIcon.get());
        updateRegistration(4, vm.agreeProtocol);
        CompoundButtonBindingAdapter.setChecked(agree, vm.agreeProtocol.get());
        updateRegistration(5, vm.nextEnable);
        next.setEnabled(vm.nextEnable.get());
    }
}
