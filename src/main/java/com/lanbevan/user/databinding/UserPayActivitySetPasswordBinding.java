/*
 * Exposes the toolbar and the password input view. It accepts either pay password variable but
 * binds none of its fields, so the activity drives the views directly.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.wind.kit.ui.widget.password.KitBasePasswordInputView;

/**
 * A pay password entry; it binds no field of its view model.
 */
public class UserPayActivitySetPasswordBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final KitBasePasswordInputView kitUserPaySetPasswordInput;

    public UserPayActivitySetPasswordBinding(DataBindingComponent component, View root) {
        // Zero slots, because nothing is observed.
        super(component, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        kitUserPaySetPasswordInput = root.findViewById(R.id.kit_user_pay_set_password_input);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Both ids report success, so either screen's variable can be set, but the value is
        // discarded.
        return variableId == BR.PayPasswordSetVM || variableId == BR.PayPasswordSetAgainVM;
    }

    @Override
    protected void executeBindings() {
    }
}
