/*
 * Binds the new-password step. Both password fields write their text into vm.password1 and
 * vm.password2 after each change, executeBindings writes those values back, and the finish button
 * runs vm.onNextClick. Comparing the two entries is left to the view model; this class only moves
 * text and wires the click.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.ForgetPasswordSetNewPasswordViewModel;

public class WindActivityForgetPasswordNewBinding extends ViewDataBinding {
    private final EditText password1;
    private final EditText password2;
    private ForgetPasswordSetNewPasswordViewModel vm;

    public WindActivityForgetPasswordNewBinding(DataBindingComponent component, View root) {
        // Two observed fields, ids 0 and 1, one per password observable.
        super(component, root, 2);
        password1 = root.findViewById(R.id.et_forget_password1);
        password2 = root.findViewById(R.id.et_forget_password2);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.ForgetPasswordNewVM) {
            return false;
        }
        vm = (ForgetPasswordSetNewPasswordViewModel) value;
        TextViewBindingAdapter.setTextWatcher(password1, null, null, null, () -> vm.password1.set(password1.getText().toString()));
        TextViewBindingAdapter.setTextWatcher(password2, null, null, null, () -> vm.password2.set(password2.getText().toString()));
        // The finish button is looked up here on each call rather than held in a field.
        getRoot().findViewById(R.id.btn_forget_password_finish).setOnClickListener(vm.onNextClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.password1);
        TextViewBindingAdapter.setText(password1, vm.password1.get());
        updateRegistration(1, vm.password2);
        TextViewBindingAdapter.setText(password2, vm.password2.get());
    }
}
