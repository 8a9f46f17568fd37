/*
 * Binds the login screen's title to the view model's title observable and exposes the toolbar and
 * tab group to the host; setVariable attaches no listeners to them.
 */
package com.lanbevan.wind.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.vm.LoginViewModel;

public class WindActivityLoginBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RadioGroup tabs;
    private final TextView title;
    private LoginViewModel vm;

    public WindActivityLoginBinding(DataBindingComponent component, View root) {
        // One observed field, id 0: the title.
        super(component, root, 1);
        toolbar = root.findViewById(R.id.toolbar);
        tabs = root.findViewById(R.id.wind_login_tabs);
        title = root.findViewById(R.id.wind_login_title);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.LoginVM) {
            return false;
        }
        vm = (LoginViewModel) value;
        // Only schedules the rebind; the title is the sole value this binding writes.
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.title);
        // Each change to vm.title rebinds through the registration above.
        TextViewBindingAdapter.setText(title, vm.title.get());
    }
}
