/*
 * Binds the waiver screen. Its only bound view is the text view showing the view model's html
 * field, which is watched in slot 0 so that a later value redraws it.
 */
package com.lanbevan.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.vm.KitWaiverViewModel;

public class HomeActivityWaiverBinding extends ViewDataBinding {
    private final TextView html;
    private KitWaiverViewModel vm;

    public HomeActivityWaiverBinding(DataBindingComponent component, View root) {
        // One observed field, the html text.
        super(component, root, 1);
        html = root.findViewById(R.id.tv_waiver_html);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.WaiverVM) {
            return false;
        }
        vm = (KitWaiverViewModel) value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.html);
        // The text is set as given; no HTML parsing happens in this binding.
        TextViewBindingAdapter.setText(html, vm.html.get());
    }
}
