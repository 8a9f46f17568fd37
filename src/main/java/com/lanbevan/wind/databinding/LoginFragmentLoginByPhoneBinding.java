/*
 * Binds the phone-and-code login form to its view model. setVariable routes edits in both fields
 * and the agree box into observables and hands out the click listeners. executeBindings watches
 * five observables, ids 0 to 4, and writes them back to the views. Only the phone field also feeds
 * vm.phoneWatcher; the code field has just the binding's own watcher.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.LoginByPhoneViewModel;

public class LoginFragmentLoginByPhoneBinding extends ViewDataBinding {
    private final EditText phone;
    private final EditText phoneCode;
    private final Button getCode;
    private final CheckBox agree;
    private final Button login;
    private LoginByPhoneViewModel vm;

    public LoginFragmentLoginByPhoneBinding(DataBindingComponent component, View root) {
        // Five observed fields, matching ids 0 to 4 in executeBindings.
        super(component, root, 5);
        phone = root.findViewById(R.id.et_login_phone);
        phoneCode = root.findViewById(R.id.et_login_phone_code);
        getCode = root.findViewById(R.id.btn_login_phone_code);
        agree = root.findViewById(R.id.cb_login_phone_agree);
        login = root.findViewById(R.id.btn_login_phone);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.LoginByPhoneVM) {
            return false;
        }
        vm = (LoginByPhoneViewModel) value;
        TextViewBindingAdapter.setTextWatcher(phone, null, null, null, () -> vm.phone.set(phone.getText().toString()));
        // Registered after the binding's watcher, so it is called after that watcher in each phase
        // of a phone edit.
        phone.addTextChangedListener(vm.phoneWatcher);
        TextViewBindingAdapter.setTextWatcher(phoneCode, null, null, null, () -> vm.phoneCode.set(phoneCode.getText().toString()));
        CompoundButtonBindingAdapter.setListeners(agree, null, () -> vm.agreeProtocol.set(agree.isChecked()));
        getCode.setOnClickListener(vm.onGetPhoneCodeClick);
        getRoot().findViewById(R.id.tv_login_phone_waiver).setOnClickListener(vm.onClickWaiver);
        login.setOnClickListener(vm.loginClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.phone);
        TextViewBindingAdapter.setText(phone, vm.phone.get());
        updateRegistration(1, vm.phoneCode);
        TextViewBindingAdapter.setText(phoneCode, vm.phoneCode.get());
        updateRegistration(2, vm.getPhoneCodeBtnText);
        // The get-code button's label comes from the view model rather than the layout, and it
        // updates whenever that observable changes.
        TextViewBindingAdapter.setText(getCode, vm.getPhoneCodeBtnText.get());
        updateRegistration(3, vm.agreeProtocol);
        // setChecked skips the call when the box already has the value, so this write does not
        // bounce back through the agree listener.
        CompoundButtonBindingAdapter.setChecked(agree, vm.agreeProtocol.get());
        updateRegistration(4, vm.loginEnable);
        login.setEnabled(vm.loginEnable.get());
    }
}
