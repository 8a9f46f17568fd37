/*
 * Binds the sign-in screen through KitBinding's helpers. The commit button runs signInClick, and
 * the state and days texts follow the view model's observables in slots 0 and 1.
 */
package com.lanbevan.home.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.vm.SignInViewModel;
import com.wind.kit.binding.KitBinding;

public class HomeActivitySignInBinding extends KitBinding {
    private SignInViewModel vm;

    public HomeActivitySignInBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.SignInVM) {
            return false;
        }
        vm = (SignInViewModel) value;
        // The listener is attached once per setVariable, not on every rebind.
        onClick(R.id.sign_in_commit, vm.signInClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.sign_in_state, vm.state);
        text(1, R.id.sign_in_days, vm.days);
    }
}
