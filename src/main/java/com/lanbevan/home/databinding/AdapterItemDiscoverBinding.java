/*
 * Binds one discover site row. The root view is itself the TextView that shows the site's name,
 * and clicking it runs the item's onItemClick. setVariable stores the item and asks for a rebind.
 * executeBindings then watches the item's response field in slot 0, so a new value redraws the
 * name.
 */
package com.lanbevan.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.home.BR;
import com.lanbevan.home.vm.DiscoverItemViewModel;
import com.wind.imlib.api.response.ApiDiscoverWebResponse;

public class AdapterItemDiscoverBinding extends ViewDataBinding {
    private DiscoverItemViewModel vm;

    public AdapterItemDiscoverBinding(DataBindingComponent component, View root) {
        // One observed field, matching the single registration slot used in executeBindings.
        super(component, root, 1);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.DiscoverItemVM) {
            return false;
        }
        vm = (DiscoverItemViewModel) value;
        getRoot().setOnClickListener(vm.onItemClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.webResponseObservableField);
        ApiDiscoverWebResponse web = vm.webResponseObservableField.get();
        // A null response clears the text.
        TextViewBindingAdapter.setText((TextView) getRoot(), web == null ? null : web.getName());
    }
}
