/*
 * Wraps one friend in a list of forward targets, providing the index letter used to group rows and
 * an ordering over friends. Both the letter and the sort key prefer the alias, then the latin
 * field, then the name converted to pinyin. Taps pass the friend to the parent model.
 */
package com.lanbevan.message.vm;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.github.promeg.pinyinhelper.Pinyin;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.model.PingYingItemViewModel;

public class ForwardFriendMessageItemViewModel extends PingYingItemViewModel<ForwardFriendMessageViewModel> implements Comparable<ForwardFriendMessageItemViewModel> {
    public ObservableField<FriendExtra> extraObservableField = new ObservableField<>();

    public ForwardFriendMessageItemViewModel(ForwardFriendMessageViewModel viewModel, FriendExtra friendExtra) {
        super(viewModel);
        extraObservableField.set(friendExtra);
    }

    /**
     * Takes the first character of the chosen source and converts it to pinyin unless it comes
     * from the latin field. It returns that character when it is A to Z and "#" otherwise. For
     * example, an alias "张三" converts to pinyin starting with Z and gives "Z", while a name
     * starting with "1" gives "#".
     */
    @Override
    public String getSuspensionTag() {
        String pingying;
        if (TextUtils.isEmpty(extraObservableField.get().getLatin())) {
            pingying = Pinyin.toPinyin(extraObservableField.get().getName().toUpperCase().substring(0, 1), "");
        } else {
            pingying = extraObservableField.get().getLatin().toUpperCase().substring(0, 1);
        }
        if (!TextUtils.isEmpty(extraObservableField.get().getAlias())) {
            pingying = Pinyin.toPinyin(extraObservableField.get().getAlias().toUpperCase().substring(0, 1), "");
        }

        char charkey = pingying.charAt(0);
        if (charkey >= 'A' && charkey <= 'Z') {
            return String.valueOf(charkey);
        }
        return "#";
    }


    /**
     * Rows with the same letter compare as equal, so the full key below only decides order across
     * different letters. "#" always sorts after every letter.
     */
    @Override
    public int compareTo(ForwardFriendMessageItemViewModel o) {

        if (getSuspensionTag().equals(o.getSuspensionTag())) {
            return 0;
        }

        if (getSuspensionTag().equals("#")) {
            return 1;
        } else if (o.getSuspensionTag().equals("#")) {
            return -1;
        }

        String myLatin = extraObservableField.get().getLatin().toUpperCase();

        if (TextUtils.isEmpty(myLatin)) {
            myLatin = Pinyin.toPinyin(extraObservableField.get().getName(), "").toUpperCase();
        }

        if (!TextUtils.isEmpty(extraObservableField.get().getAlias())) {
            myLatin = Pinyin.toPinyin(extraObservableField.get().getAlias(), "").toUpperCase();
        }

        String hisLatin = o.extraObservableField.get().getLatin().toUpperCase();
        if (TextUtils.isEmpty(hisLatin)) {
            hisLatin = Pinyin.toPinyin(o.extraObservableField.get().getName(), "").toUpperCase();
        }

        if (!TextUtils.isEmpty(o.extraObservableField.get().getAlias())) {
            hisLatin = Pinyin.toPinyin(o.extraObservableField.get().getAlias(), "").toUpperCase();
        }

        return myLatin.compareTo(hisLatin);
    }

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands the current friend record to the parent model, which decides what the tap
            // does.
            viewModel.onItemClick(extraObservableField.get());
        }
    };
}
