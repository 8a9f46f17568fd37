/*
 * Row view model for one discover website. Its click hands the stored website to the parent
 * DiscoverViewModel's onWebOpen.
 */
package com.lanbevan.home.vm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.wind.imlib.api.response.ApiDiscoverWebResponse;
import com.wind.kit.base.model.ItemViewModel;

/**
 * 条目viewModel
 */
public class DiscoverItemViewModel extends ItemViewModel<DiscoverViewModel> {

    public ObservableField<ApiDiscoverWebResponse> webResponseObservableField = new ObservableField<>();

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the field at click time, so a later set changes which site opens.
            viewModel.onWebOpen(webResponseObservableField.get());
        }
    };


    public DiscoverItemViewModel(@NonNull DiscoverViewModel viewModel, ApiDiscoverWebResponse website) {
        super(viewModel);
        webResponseObservableField.set(website);
    }
}
