/*
 * Fetches a chat record's messages by id from the server, sorts them by time and shows them
 * through itemBinding's rows.
 */
package com.lanbevan.message.vm;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.group.vm.GroupCall;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.api.MessageApiClient;
import com.lanbevan.message.api.response.ZipMessageResponse;
import com.wind.imlib.db.entity.MessageEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.Comparator;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The messages of a chat record, oldest first, as the server keeps them: the user who received the record holds none.
 */
public class ZipMessageViewModel extends BaseViewModel {
    public ObservableList<ZipMessageResponse> messages = new ObservableArrayList<>();
    public final ItemBinding<ZipMessageResponse> itemBinding = ItemBinding.of(BR.ZipMessage, R.layout.adapter_item_zip_message);

    public ZipMessageViewModel(Application application) {
        super(application);
    }

    public void initData(List<String> messageIds) {
        MessageApiClient.getZipMessages(messageIds, new GroupCall<>(this, zipMessages -> {
            // Sorts in place by time, ascending, before the list gets the rows. Example: times
            // 300, 100, 200 show as 100, 200, 300.
            zipMessages.sort(Comparator.comparingLong(MessageEntity::getTime));
            // Appends rather than replaces, so calling initData again adds a second set.
            messages.addAll(zipMessages);
        }));
    }
}
