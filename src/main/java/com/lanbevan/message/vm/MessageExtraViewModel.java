/*
 * Builds the item list for the extra-actions panel of a chat and routes item clicks to a
 * registered callback. initData creates one item per action and adds them in a fixed order, chosen
 * by whether the room is a group and by roomId. Each item calls back onItemClick, which forwards
 * the ExtraType to the listener set through setOnMessageExtraItemClickCallable.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MessageExtraViewModel extends BaseViewModel {

    public ObservableList<MessageExtraItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<MessageExtraItemViewModel> itemBinding = ItemBinding.of(BR.extraItemVM, R.layout.adapter_item_message_extra);
    private long roomId;
    private boolean isGroup;

    public MessageExtraViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The list is not cleared first, so each further call appends another set of items after the
     * existing ones.
     */
    public void initData(long roomId, boolean isGroup) {
        this.roomId = roomId;
        this.isGroup = isGroup;
        MessageExtraItemViewModel redBagVM = new MessageExtraItemViewModel(this);
        redBagVM.name.set("红包");
        redBagVM.icon.set(R.mipmap.ic_message_extra_red_bag);
        redBagVM.setType(MessageExtraItemViewModel.ExtraType.RedBag);

        MessageExtraItemViewModel transferVM = new MessageExtraItemViewModel(this);
        transferVM.name.set("转账");
        transferVM.icon.set(R.mipmap.ic_message_extra_transfer);
        transferVM.setType(MessageExtraItemViewModel.ExtraType.Transfer);

        MessageExtraItemViewModel businessCardVM = new MessageExtraItemViewModel(this);
        businessCardVM.name.set("名片");
        businessCardVM.icon.set(R.mipmap.ic_message_extra_business_card);
        businessCardVM.setType(MessageExtraItemViewModel.ExtraType.BusinessCard);

        MessageExtraItemViewModel fileVM = new MessageExtraItemViewModel(this);
        fileVM.name.set("文件");
        fileVM.icon.set(R.mipmap.ic_message_extra_file);
        fileVM.setType(MessageExtraItemViewModel.ExtraType.File);

        MessageExtraItemViewModel collectVM = new MessageExtraItemViewModel(this);
        collectVM.name.set("收藏");
        collectVM.icon.set(R.mipmap.ic_message_extra_collect);
        collectVM.setType(MessageExtraItemViewModel.ExtraType.Collect);

        // 位置
        MessageExtraItemViewModel locationVM = new MessageExtraItemViewModel(this);
        locationVM.name.set("位置");
        locationVM.icon.set(R.mipmap.ic_message_extra_location);
        locationVM.setType(MessageExtraItemViewModel.ExtraType.Location);

        MessageExtraItemViewModel videoVM = new MessageExtraItemViewModel(this);
        videoVM.name.set("视频");
        videoVM.icon.set(R.mipmap.ic_message_extra_rtc);
        videoVM.setType(MessageExtraItemViewModel.ExtraType.Video);

        MessageExtraItemViewModel addressVM = new MessageExtraItemViewModel(this);
        addressVM.name.set("通讯录");
        addressVM.icon.set(R.mipmap.ic_message_extra_address_book);
        addressVM.setType(MessageExtraItemViewModel.ExtraType.AddressBook);

        // The order of additions is the display order. Worked cases: a one-to-one room with roomId
        // 5 gives RedBag, Transfer, BusinessCard, File, AddressBook. A group room gives RedBag,
        // BusinessCard, File, AddressBook.
        observableList.add(redBagVM);
        if (!isGroup) {
            observableList.add(transferVM);
        }
        observableList.add(businessCardVM);
        observableList.add(fileVM);
        // For a one-to-one room with roomId -10000, both payment items added above are removed
        // again. That leaves BusinessCard, File, AddressBook.
        if (!isGroup && roomId == -10000) {
            observableList.remove(redBagVM);
            observableList.remove(transferVM);
        }
        if (!TextUtils.isEmpty("")) {
            observableList.add(locationVM);
        }
        observableList.add(addressVM);
    }

    private OnMessageExtraItemClickCallable mOnMessageExtraItemClickCallable;

    public void setOnMessageExtraItemClickCallable(OnMessageExtraItemClickCallable onMessageExtraItemClickCallable) {
        this.mOnMessageExtraItemClickCallable = onMessageExtraItemClickCallable;
    }

    /**
     * Called by each item's click listener. With no callback registered, the click is ignored.
     */
    public void onItemClick(MessageExtraItemViewModel.ExtraType extraType) {
        if (null != mOnMessageExtraItemClickCallable) {
            mOnMessageExtraItemClickCallable.onItemClick(extraType);
        }
    }

    public interface OnMessageExtraItemClickCallable {
        void onItemClick(MessageExtraItemViewModel.ExtraType extraType);
    }
}
