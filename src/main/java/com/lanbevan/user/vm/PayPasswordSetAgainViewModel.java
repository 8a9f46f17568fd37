package com.lanbevan.user.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * The pay password's confirm page; its check lies in the page itself.
 */
public class PayPasswordSetAgainViewModel extends BaseViewModel {

    public PayPasswordSetAgainViewModel(@NonNull Application application) {
        super(application);
    }
}
