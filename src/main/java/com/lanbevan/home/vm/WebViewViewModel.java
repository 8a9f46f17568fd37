/*
 * Abstract base for web-hosting screens that only adds an observable title; DiscoverViewModel
 * extends it.
 */
package com.lanbevan.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.wind.kit.base.viewmodel.impl.BaseViewModel;

public abstract class WebViewViewModel extends BaseViewModel {
    public ObservableField<String> title = new ObservableField<>();

    public WebViewViewModel(@NonNull Application application) {
        super(application);
    }

}
