/*
 * Binds the phone registration step. Phone edits go to vm.mPhone and then vm.phoneWatcher, and the
 * next button runs vm.getCodeClick. Three observables, ids 0 to 2, drive the phone text, the error
 * label and the next button's enabled state.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.RegisterPhoneViewModel;

public class WindActivityRegisterPhoneBinding extends ViewDataBinding {
    /**
     * Public, so the host can reach the error label directly, while its text still comes from
     * vm.mInputErrorText.
     */
    public final TextView inputError;
    private final EditText phone;
    private final Button next;
    private RegisterPhoneViewModel vm;

    public WindActivityRegisterPhoneBinding(DataBindingComponent component, View root) {
        super(component, root, 3);
        inputError = root.findViewById(R.id.tv_register_phone_error);
        phone = root.findViewById(R.id.et_register_phone);
        next = root.findViewById(R.id.btn_register_phone_next);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.RegisterPhoneVM) {
            return false;
        }
        vm = (RegisterPhoneViewModel) value;
        TextViewBindingAdapter.setTextWatcher(phone, null, null, null, () -> vm.mPhone.set(phone.getText().toString()));
        phone.addTextChangedListener(vm.phoneWatcher);
        // The next button is wired to getCodeClick, not to a separate next listener.
        next.setOnClickListener(vm.getCodeClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.mPhone);
        TextViewBindingAdapter.setText(phone, vm.mPhone.get());
        updateRegistration(1, vm.mInputErrorText);
        // Each change to vm.mInputErrorText rewrites the label.
        TextViewBindingAdapter.setText(inputError, vm.mInputErrorText.get());
        updateRegistration(2, vm.nextEnable);
        next.setEnabled(vm.nextEnable.get());
    }
}
