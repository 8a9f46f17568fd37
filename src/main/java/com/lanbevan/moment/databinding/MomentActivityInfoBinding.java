/*
 * Binds the moment detail screen, whose only bound view is the list of item view models.
 * setVariable wires that list once, and executeBindings has nothing to do.
 */
package com.lanbevan.moment.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.vm.MomentInfoViewModel;
import com.wind.kit.binding.KitBinding;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MomentActivityInfoBinding extends KitBinding {

    public MomentActivityInfoBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MomentInfoVM) {
            return false;
        }
        MomentInfoViewModel vm = (MomentInfoViewModel) value;
        // ItemBinding.of wraps the view model's onItemBind, which picks each row's layout; the
        // list is not rebound later.
        list(R.id.moment_info_list, ItemBinding.of(vm.onItemBind), vm.itemViewModels);
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
