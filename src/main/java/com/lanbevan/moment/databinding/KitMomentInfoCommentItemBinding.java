/*
 * Binds a moment comment row to a MomentInfoItemViewModel.
 */
package com.lanbevan.moment.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.api.response.MomentResponse;
import com.lanbevan.moment.vm.MomentInfoItemViewModel;
import com.wind.kit.binding.KitBinding;

/**
 * setVariable wires the click listeners and asks for a rebind; executeBindings then watches the
 * item's comment and writes the writer's name and shown text.
 */
public class KitMomentInfoCommentItemBinding extends KitBinding {
    private MomentInfoItemViewModel vm;

    public KitMomentInfoCommentItemBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other variable id returns false, so the caller knows this binding did not take it.
        if (variableId != BR.MomentInfoItemVM) {
            return false;
        }
        vm = (MomentInfoItemViewModel) value;
        // The listeners are wired each time a new item view model is set, which suits reused rows.
        getRoot().setOnClickListener(vm.onCommentItemClick);
        getRoot().setOnLongClickListener(vm.onCommentItemLongClick);
        onClick(R.id.moment_comment_name, vm.onCommentItemUserClick);
        // Schedules executeBindings, which reads the new item's values.
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Registering vm.comment in slot 0 reruns this method whenever that field changes.
        updateRegistration(0, vm.comment);
        // The comment must be set, since its getters are called without a null check.
        MomentResponse.MomentCommentsBean comment = vm.comment.get();
        text(R.id.moment_comment_name, comment.getName());
        text(R.id.moment_comment_content, comment.getShownText());
    }
}
