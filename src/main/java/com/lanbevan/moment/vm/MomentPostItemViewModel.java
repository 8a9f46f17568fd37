/*
 * Holds one picked file for the post screen's image grid and sends taps on the image, or on its
 * delete control, back to the owning MomentPostViewModel. Equality and the hash code use only the
 * file's path, so two items for the same path count as the same item in list lookups.
 */
package com.lanbevan.moment.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.kit.base.model.ItemViewModel;

import java.io.File;
import java.util.Objects;

public class MomentPostItemViewModel extends ItemViewModel<MomentPostViewModel> {

    public ObservableField<File> imageObservableField = new ObservableField<>();
    public View.OnClickListener onImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onImageClick(imageObservableField.get());
        }
    };
    public View.OnClickListener onDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.deleteItemImage(MomentPostItemViewModel.this);
        }
    };

    public MomentPostItemViewModel(MomentPostViewModel viewModel, File file) {
        super(viewModel);

        imageObservableField.set(file);
    }

    /**
     * deleteItemImage relies on this path comparison when it checks whether the list already
     * contains an empty-path item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MomentPostItemViewModel itemViewModel = (MomentPostItemViewModel) o;
        return Objects.equals(imageObservableField.get().getPath(), itemViewModel.imageObservableField.get().getPath());
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageObservableField.get().getPath());
    }
}
