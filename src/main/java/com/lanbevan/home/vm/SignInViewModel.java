package com.lanbevan.home.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;

import com.lanbevan.group.vm.GroupCall;
import com.lanbevan.home.api.HomeApiClient;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * Whether the user has signed in today, as the server holds it; signing in shows how many days are signed.
 */
public class SignInViewModel extends BaseViewModel {
    public ObservableField<String> state = new ObservableField<>("");
    public ObservableField<String> days = new ObservableField<>("");

    public View.OnClickListener signInClick = v -> HomeApiClient.signIn(new GroupCall<>(this, signedDays -> {
        state.set("今日已签到");
        days.set("已签到" + signedDays + "天");
    }));

    public SignInViewModel(Application application) {
        super(application);
        HomeApiClient.checkSignIn(new GroupCall<>(this, signed -> state.set(signed.get() ? "今日已签到" : "今日未签到")));
    }
}
