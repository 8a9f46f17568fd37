/*
 * Parses a transfer message's JSON content and fills four display strings: the amount, the
 * comment, the receiver's name and the time.
 */
package com.lanbevan.message.vm;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.KitTimeUtils;

import java.util.Locale;

/**
 * A transfer's details, read from its message: the money (in cents) and comment of its content, its receiver's name
 * and its time.
 */
public class TransferInfoViewModel extends BaseViewModel {
    public ObservableField<String> money = new ObservableField<>("");
    public ObservableField<String> comment = new ObservableField<>("");
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> time = new ObservableField<>("");

    public TransferInfoViewModel(Application application) {
        super(application);
    }

    public void initData(long userId, long time, String data) {
        // data must be a JSON object holding "money"; otherwise parsing throws.
        JsonObject body = JsonParser.parseString(data).getAsJsonObject();
        // Cents are divided by 100, so 12345 becomes "¥123.45". Locale.ROOT keeps the '.' as the
        // decimal separator whatever the device locale.
        money.set(String.format(Locale.ROOT, "¥%.2f", body.get("money").getAsLong() / 100.0));
        // A missing comment becomes "".
        comment.set(body.has("comment") ? body.get("comment").getAsString() : "");
        FriendExtra user = UserDaoImpl.getUser(userId);
        // A user with no stored row gets an empty name.
        name.set(user == null ? "" : user.getShowAliasOrName());
        this.time.set(KitTimeUtils.getTimeDetail(time));
    }
}
