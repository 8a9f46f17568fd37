/*
 * Fetches the server's discover settings, sets the tab title to the custom web name from them and
 * hands the custom web URL to the listener given through setCustomViewModelListener. A failed
 * request shows its display message as a toast instead.
 */
package com.lanbevan.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.connect.http.error.ApiException;

/**
 * The custom web tab: its page is the one the server's discover settings name.
 */
public class CustomWebViewModel extends WebViewViewModel {
    private CustomViewModelListener listener;

    public CustomWebViewModel(@NonNull Application application) {
        super(application);
    }

    public void setCustomViewModelListener(CustomViewModelListener listener) {
        this.listener = listener;
    }

    public void loadCustomWebUrl() {
        addSubscribe(KitApiClient.getDiscoverWebsV2().subscribe(config -> {
            title.set(config.getCustomWebName());
            // The listener is used without a null check, so setCustomViewModelListener must run
            // before a response arrives.
            listener.onLoadSuccess(config.getCustomWebUrl());
        }, e -> showErrorToast(ApiException.of(e).getDisplayMessage())));
    }

    public interface CustomViewModelListener {
        void onLoadSuccess(String url);
    }
}
