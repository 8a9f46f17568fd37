/*
 * Represents one phone contact in the picker. Tapping toggles its selection, and getSuspensionTag
 * files it under an uppercase initial or "#". compareTo orders rows by that tag alone with "#"
 * last, which is the order MessageMobileContactCardViewModel sorts on.
 */
package com.lanbevan.message.vm;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.github.promeg.pinyinhelper.Pinyin;
import com.lanbevan.message.bean.MobileContactCard;
import com.wind.kit.base.model.PingYingItemViewModel;

public class MessageMobileContactCardViewItemModel extends PingYingItemViewModel<MessageMobileContactCardViewModel> implements Comparable<MessageMobileContactCardViewItemModel> {
    public ObservableField<MobileContactCard> card = new ObservableField<MobileContactCard>();
    public ObservableBoolean inSelect = new ObservableBoolean();
    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            inSelect.set(!inSelect.get());
        }
    };

    public MessageMobileContactCardViewItemModel(@NonNull MessageMobileContactCardViewModel viewModel, MobileContactCard mobileCard) {
        super(viewModel);
        this.card.set(mobileCard);
    }

    @Override
    public String getSuspensionTag() {
        // A number with no name goes under "#".
        if (TextUtils.isEmpty(card.get().getName())) {
            return "#";
        }
        // Only the first character is converted to pinyin, so Chinese names index by the initial
        // of their reading; for example, a name starting with 张 gives ZHANG and the tag Z, and
        // "bob" gives B. A leading digit or symbol does not land in A–Z and falls into "#".
        String lowerCase = card.get().getName().toLowerCase();
        String first = lowerCase.substring(0, 1);
        String pinyin = Pinyin.toPinyin(first, "");
        char letter = Character.toUpperCase(pinyin.charAt(0));
        if (letter >= 'A' && letter <= 'Z') {
            return String.valueOf(letter);
        } else {
            return "#";
        }

    }

    @Override
    public int compareTo(MessageMobileContactCardViewItemModel obj) {
        // Rows with the same tag compare equal, so sorting does not order names within a letter,
        // and "#" is placed after every letter.
        if (this.getSuspensionTag().equals(obj.getSuspensionTag())) {
            return 0;
        } else if (this.getSuspensionTag().equals("#")) {
            return 1;
        } else if (obj.getSuspensionTag().equals("#")) {
            return -1;
        }
        return this.getSuspensionTag().compareTo(obj.getSuspensionTag());
    }
}
