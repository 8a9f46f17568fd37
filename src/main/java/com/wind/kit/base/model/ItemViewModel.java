package com.wind.kit.base.model;

import androidx.annotation.NonNull;

import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * A list row's view model; it reaches the screen through the view model of the list.
 */
public class ItemViewModel<VM extends BaseViewModel> {
    public VM viewModel;

    public ItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }
}
