/*
 * Binds the invite-code registration step. Edits go to vm.mInviteCode and vm.inviteCodeWatcher,
 * and the next and ignore views get the view model's click listeners. Three observables, ids 0 to
 * 2, drive the code text, the next button's enabled state and the ignore view's visibility.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.RegisterInviteViewModel;

public class WindActivityRegisterInviteBinding extends ViewDataBinding {
    private final EditText inviteCode;
    private final Button next;
    private final View ignore;
    private RegisterInviteViewModel vm;

    public WindActivityRegisterInviteBinding(DataBindingComponent component, View root) {
        // Three observed fields, ids 0 to 2.
        super(component, root, 3);
        inviteCode = root.findViewById(R.id.et_register_invite);
        next = root.findViewById(R.id.btn_register_invite_next);
        ignore = root.findViewById(R.id.tv_register_invite_ignore);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.RegisterInviteVM) {
            return false;
        }
        vm = (RegisterInviteViewModel) value;
        TextViewBindingAdapter.setTextWatcher(inviteCode, null, null, null, () -> vm.mInviteCode.set(inviteCode.getText().toString()));
        // Added after the binding's watcher, so it runs after that watcher in each phase of an
        // edit.
        inviteCode.addTextChangedListener(vm.inviteCodeWatcher);
        next.setOnClickListener(vm.nextClick);
        ignore.setOnClickListener(vm.ignoreClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.mInviteCode);
        TextViewBindingAdapter.setText(inviteCode, vm.mInviteCode.get());
        updateRegistration(1, vm.nextEnable);
        next.setEnabled(vm.nextEnable.get());
        updateRegistration(2, vm.ignore);
        // vm.ignore yields the int passed straight to setVisibility, so it must be one of
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        ignore.setVisibility(vm.ignore.get());
    }
}
