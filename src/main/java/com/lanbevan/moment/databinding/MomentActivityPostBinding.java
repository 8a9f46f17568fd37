/*
 * Binds the post screen: the commit button, the text box tied to vm.content, and the grid of
 * picked files, whose item bindings come ready-made from the view model.
 */
package com.lanbevan.moment.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.vm.MomentPostViewModel;
import com.wind.kit.binding.KitBinding;

public class MomentActivityPostBinding extends KitBinding {
    private MomentPostViewModel vm;

    public MomentActivityPostBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MomentPostVM) {
            return false;
        }
        vm = (MomentPostViewModel) value;
        onClick(R.id.moment_post_commit, vm.onCommitClick);
        input(R.id.moment_post_content, vm.content);
        list(R.id.moment_post_images, vm.itemBindings, vm.itemViewModels);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only the text box is written here; the grid is bound once in setVariable.
        text(0, R.id.moment_post_content, vm.content);
    }
}
