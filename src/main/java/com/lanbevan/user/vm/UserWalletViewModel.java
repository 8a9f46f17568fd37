package com.lanbevan.user.vm;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.lanbevan.group.vm.GroupCall;
import com.lanbevan.user.api.UserApiClient;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.Locale;

/**
 * The money in the user's wallet, asked of the server when the wallet opens.
 */
public class UserWalletViewModel extends BaseViewModel {
    public ObservableField<String> money = new ObservableField<>("");

    public UserWalletViewModel(Application application) {
        super(application);
        UserApiClient.getBalance(new GroupCall<>(this, balance -> money.set(String.format(Locale.ROOT, "¥%.2f", balance / 100.0))));
    }
}
