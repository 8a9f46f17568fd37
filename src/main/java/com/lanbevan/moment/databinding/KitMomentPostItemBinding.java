/*
 * Binds one cell of the post screen's file grid, where an empty path stands for the add cell. The
 * root click and the delete listener come from the view model, and executeBindings shows either
 * the add mark or the image with its delete button.
 */
package com.lanbevan.moment.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.vm.MomentPostItemViewModel;
import com.wind.kit.binding.KitBinding;

/**
 * A picked file, or, for an empty path, the cell that adds files.
 */
public class KitMomentPostItemBinding extends KitBinding {
    private MomentPostItemViewModel vm;

    public KitMomentPostItemBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MomentPostItemVM) {
            return false;
        }
        vm = (MomentPostItemViewModel) value;
        // Both kinds of cell send the root click to the same listener;
        // MomentPostActivity.onImageClick tells them apart by the same empty-path test.
        getRoot().setOnClickListener(vm.onImageClick);
        onClick(R.id.moment_post_delete, vm.onDeleteClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.imageObservableField);
        String path = vm.imageObservableField.get().getPath();
        // For any path, exactly one of the add mark and the delete button is shown.
        shown(R.id.moment_post_add, path.isEmpty());
        shown(R.id.moment_post_delete, !path.isEmpty());
        image(R.id.moment_post_image, path.isEmpty() ? null : path);
    }
}
