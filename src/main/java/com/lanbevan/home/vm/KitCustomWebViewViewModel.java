/*
 * Holds only an observable page title for binding; it loads nothing itself, and the title stays
 * null until something sets it.
 */
package com.lanbevan.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.wind.kit.base.viewmodel.impl.BaseViewModel;

public class KitCustomWebViewViewModel extends BaseViewModel {

    public ObservableField<String> title = new ObservableField<>();

    public KitCustomWebViewViewModel(@NonNull Application application) {
        super(application);
    }
}
