/*
 * Holds the page title; KitActivityWebviewBindingImpl watches this field and copies each new value
 * into its title TextView.
 */
package com.lanbevan.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.wind.kit.base.viewmodel.impl.BaseViewModel;

public class KitWebViewViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();
    public KitWebViewViewModel(@NonNull Application application) {
        super(application);
    }
}
