/*
 * Binds the account step of password recovery. The account field writes each edit into vm.account,
 * executeBindings writes vm.account back, and the next button gets vm.onNextClick.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.ForgetPasswordViewModel;

public class WindActivityForgetPasswordBinding extends ViewDataBinding {
    private final EditText account;
    private ForgetPasswordViewModel vm;

    public WindActivityForgetPasswordBinding(DataBindingComponent component, View root) {
        // One observed field, id 0: vm.account.
        super(component, root, 1);
        account = root.findViewById(R.id.et_forget_account);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.ForgetPasswordVM) {
            return false;
        }
        vm = (ForgetPasswordViewModel) value;
        // Runs after every change, so vm.account matches the field's whole text after each edit.
        TextViewBindingAdapter.setTextWatcher(account, null, null, null, () -> vm.account.set(account.getText().toString()));
        getRoot().findViewById(R.id.btn_forget_account_next).setOnClickListener(vm.onNextClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.account);
        // Equal text is skipped, so this does not retrigger the watcher above.
        TextViewBindingAdapter.setText(account, vm.account.get());
    }
}
