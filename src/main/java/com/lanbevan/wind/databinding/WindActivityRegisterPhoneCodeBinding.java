/*
 * Binds the phone-code registration screen to a RegisterPhoneCodeViewModel. setVariable takes the
 * model, wires the code input's change listener and the next button's click to it, then asks for a
 * rebind. executeBindings fills the phone line from the model's builder and enables the next
 * button from nextEnable. It watches nextEnable, so a change there runs the bindings again.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.RegisterPhoneCodeViewModel;
import com.wind.kit.ui.widget.WindCodeInputView;

public class WindActivityRegisterPhoneCodeBinding extends ViewDataBinding {
    private final TextView phone;
    private final WindCodeInputView codeInput;
    private final Button next;
    private RegisterPhoneCodeViewModel vm;

    public WindActivityRegisterPhoneCodeBinding(DataBindingComponent component, View root) {
        // The 1 is the number of observables this binding watches, matching the single slot 0 that
        // executeBindings registers for nextEnable.
        super(component, root, 1);
        phone = root.findViewById(R.id.tv_register_code_phone);
        codeInput = root.findViewById(R.id.register_code_input);
        next = root.findViewById(R.id.btn_register_code_next);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.RegisterPhoneCodeVM) {
            return false;
        }
        // Any other variable id is refused with false. executeBindings reads vm without a check,
        // so it relies on the model having been set here first.
        vm = (RegisterPhoneCodeViewModel) value;
        codeInput.setContentChangeListener(vm.changeListener);
        next.setOnClickListener(vm.nextClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // With no builder the text is cleared. Otherwise a fixed prefix is followed by the phone,
        // taken from an object built again on every rebind.
        TextViewBindingAdapter.setText(phone, vm.builder == null ? null : "验证码已发送至 " + vm.builder.build().getPhone());
        updateRegistration(0, vm.nextEnable);
        next.setEnabled(vm.nextEnable.get());
    }
}
