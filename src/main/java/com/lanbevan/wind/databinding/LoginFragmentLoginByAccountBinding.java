/*
 * Binds the account-and-password login form to its view model in both directions. setVariable
 * stores the view model, routes each edit and checkbox change into its observables, hands each
 * button its click listener, then schedules a rebind. executeBindings registers nine observables
 * under ids 0 to 8 and copies their values into the views, so a later change to any of them
 * rebinds the form. setVariable must run before the first rebind, since executeBindings reads vm
 * without a null check.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.LoginByAccountViewModel;
import com.wind.kit.binding.KitBindingAdapters;

public class LoginFragmentLoginByAccountBinding extends ViewDataBinding {
    /**
     * Public so the host can reach the two inputs directly; the other views stay private.
     */
    public final EditText etLoginAccount;
    public final EditText etLoginPassword;
    private final ImageView passwordSwitch;
    private final CheckBox agree;
    private final Button login;
    private final TextView qq;
    private final TextView weChat;
    private final TextView version;
    private LoginByAccountViewModel vm;

    public LoginFragmentLoginByAccountBinding(DataBindingComponent component, View root) {
        // Nine matches the observable ids 0 to 8 used in executeBindings; a new observed field
        // needs a higher count.
        super(component, root, 9);
        etLoginAccount = root.findViewById(R.id.et_login_account);
        etLoginPassword = root.findViewById(R.id.et_login_password);
        passwordSwitch = root.findViewById(R.id.iv_login_password_switch);
        agree = root.findViewById(R.id.cb_login_agree);
        login = root.findViewById(R.id.btn_login);
        qq = root.findViewById(R.id.tv_login_qq);
        weChat = root.findViewById(R.id.tv_login_wechat);
        version = root.findViewById(R.id.tv_login_version);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.LoginByAccountVM) {
            return false;
        }
        vm = (LoginByAccountViewModel) value;
        // Text flows back into the view model after each change, and executeBindings sends it
        // forward again. TextViewBindingAdapter.setText skips text equal to what the view already
        // shows, so the two directions do not loop.
        TextViewBindingAdapter.setTextWatcher(etLoginAccount, null, null, null, () -> vm.mAccount.set(etLoginAccount.getText().toString()));
        TextViewBindingAdapter.setTextWatcher(etLoginPassword, null, null, null, () -> vm.mPassword.set(etLoginPassword.getText().toString()));
        // Added after the binding's own watcher, so it is called after that watcher in every phase
        // of a change. addTextChangedListener stacks a new copy on each setVariable call, unlike
        // setTextWatcher, which replaces its earlier one.
        etLoginAccount.addTextChangedListener(vm.loginWatcher);
        etLoginPassword.addTextChangedListener(vm.loginWatcher);
        CompoundButtonBindingAdapter.setListeners(agree, null, () -> vm.agreeProtocol.set(agree.isChecked()));
        passwordSwitch.setOnClickListener(vm.passwordInputSwitchClick);
        login.setOnClickListener(vm.loginClick);
        // These three views are looked up on every setVariable call instead of being held in
        // fields.
        getRoot().findViewById(R.id.tv_login_waiver).setOnClickListener(vm.onClickWaiver);
        getRoot().findViewById(R.id.tv_login_register).setOnClickListener(vm.registerClick);
        getRoot().findViewById(R.id.tv_login_forget_password).setOnClickListener(vm.forgetPasswordClick);
        qq.setOnClickListener(vm.onTencentClick);
        weChat.setOnClickListener(vm.onWeChatClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.mAccount);
        TextViewBindingAdapter.setText(etLoginAccount, vm.mAccount.get());
        updateRegistration(1, vm.mPassword);
        TextViewBindingAdapter.setText(etLoginPassword, vm.mPassword.get());
        updateRegistration(2, vm.showPassword);
        KitBindingAdapters.setShowPassword(etLoginPassword, vm.showPassword.get());
        updateRegistration(3, vm.passwordInputTypeIcon);
        passwordSwitch.setImageResource(vm.passwordInputTypeIcon.get());
        updateRegistration(4, vm.agreeProtocol);
        CompoundButtonBindingAdapter.setChecked(agree, vm.agreeProtocol.get());
        updateRegistration(5, vm.loginEnable);
        login.setEnabled(vm.loginEnable.get());
        updateRegistration(6, vm.hasQQ);
        // hasQQ and hasWeChat switch their entries between VISIBLE and GONE, so a hidden entry
        // takes no space.
        qq.setVisibility(vm.hasQQ.get() ? View.VISIBLE : View.GONE);
        updateRegistration(7, vm.hasWeChat);
        weChat.setVisibility(vm.hasWeChat.get() ? View.VISIBLE : View.GONE);
        updateRegistration(8, vm.version);
        TextViewBindingAdapter.setText(version, vm.version.get());
    }
}
