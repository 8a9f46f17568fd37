package com.wind.kit.base.model;

import androidx.annotation.NonNull;

import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * A list row filed under an index letter (its suspension tag) of an A-Z list.
 */
public abstract class PingYingItemViewModel<VM extends BaseViewModel> extends ItemViewModel<VM> {

    public PingYingItemViewModel(@NonNull VM viewModel) {
        super(viewModel);
    }

    public abstract String getSuspensionTag();
}
