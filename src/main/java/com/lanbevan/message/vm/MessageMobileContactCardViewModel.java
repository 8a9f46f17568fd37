/*
 * Loads the device's phone-number rows into contact row models, sorts them into letter groups, and
 * collects the user's picks. loadMobileContacts must run before selectAll, getPosByTag or the
 * finish button have anything to work on. getPosByTag relies on the sorted order to find where a
 * letter group starts.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.message.BR;
import com.lanbevan.message.ImKitMessage;
import com.lanbevan.message.R;
import com.lanbevan.message.bean.MobileContactCard;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MessageMobileContactCardViewModel extends BaseViewModel {
    public ObservableList<MessageMobileContactCardViewItemModel> itemViewModels = new ObservableArrayList<>();
    public ItemBinding<MessageMobileContactCardViewItemModel> itemBinding = ItemBinding.of(BR.MessageMobileContactCardViewItemVM, R.layout.adapter_message_mobile_contact_card_item);
    /**
     * Selected cards are collected in list order, which is sorted tag order. If none is selected,
     * the user gets a toast and the listener is not called.
     */
    public View.OnClickListener onSelectFinishClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<MobileContactCard> cardArrayList = new ArrayList<>();
            for (MessageMobileContactCardViewItemModel model : itemViewModels) {
                if (model.inSelect.get()) {
                    cardArrayList.add(model.card.get());
                }
            }
            if (cardArrayList.isEmpty()) {
                showErrorToast("请选择联系人");
                return;
            }
            if (mobileContactCardListener != null) {
                mobileContactCardListener.onSelectFinished(cardArrayList);
            }
        }
    };
    private MessageMobileContactCardListener mobileContactCardListener;

    public MessageMobileContactCardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Reads the Phone data table, so a contact with several numbers yields one card per number.
     * Rows are added to itemViewModels without clearing it first, so calling this twice lists
     * every number twice. The query needs the Android contacts read permission.
     */
    public void loadMobileContacts() {
        List<MobileContactCard> mobileCards = new ArrayList<>();
        ContentResolver cr = ImKitMessage.getApp().getContentResolver();
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Photo.PHOTO_ID, ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
        while (phones.moveToNext()) {
            // The column indexes follow the projection: 1 is DISPLAY_NAME and 2 is NUMBER, and the
            // other projected columns are not read.
            String name = phones.getString(1);
            String number = phones.getString(2);
            MobileContactCard mobileContactCard = new MobileContactCard();
            mobileContactCard.setName(name);
            mobileContactCard.setPhone(number);
            mobileCards.add(mobileContactCard);
        }
        phones.close();

        for (MobileContactCard mobileContactCard : mobileCards) {
            MessageMobileContactCardViewItemModel itemModel = new MessageMobileContactCardViewItemModel(this, mobileContactCard);
            itemViewModels.add(itemModel);
        }
        // Sorting uses the row's compareTo, which compares the tag only. Collections.sort is
        // stable, so within one letter the cursor's order is kept.
        Collections.sort(itemViewModels);

    }

    /**
     * Sets every row to the same state, overriding any individual taps.
     */
    public void selectAll(boolean state) {
        for (MessageMobileContactCardViewItemModel model : itemViewModels) {
            model.inSelect.set(state);
        }
    }

    public void setMobileContactCardListener(MessageMobileContactCardListener mobileContactCardListener) {
        this.mobileContactCardListener = mobileContactCardListener;
    }

    //遍历所有的的联系人，找到这个首字母的那个联系人的位置
    public int getPosByTag(String tag) {
        // Because the list is sorted by tag, the first match is the top row of that letter's
        // group. The method returns -1 for an empty list, an empty tag, or a letter with no
        // contacts.
        if (itemViewModels == null || itemViewModels.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }

        for (int i = 0; i < this.itemViewModels.size(); i++) {
            String suspensionTag = this.itemViewModels.get(i).getSuspensionTag();
            if (tag.equals(suspensionTag)) {
                return i;
            }
        }
        return -1;
    }

    public interface MessageMobileContactCardListener {
        void onSelectFinished(ArrayList<MobileContactCard> selectedCards);
    }
}
