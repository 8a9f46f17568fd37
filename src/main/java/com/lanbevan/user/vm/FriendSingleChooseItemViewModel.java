/*
 * Models one row of the single-friend picker, built from a FriendExtra. getSuspensionTag gives the
 * index letter and compareTo orders rows. Both use the alias when it is set, else the stored latin
 * spelling, else a pinyin conversion of the name. Rows whose tag is not A to Z fall under # and
 * sort after every letter row.
 */
package com.lanbevan.user.vm;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.github.promeg.pinyinhelper.Pinyin;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.model.PingYingItemViewModel;

public class FriendSingleChooseItemViewModel extends PingYingItemViewModel<FriendSingleChooseViewModel> implements Comparable<FriendSingleChooseItemViewModel> {
    public ObservableField<FriendExtra> extraObservableField = new ObservableField<>();

    public FriendSingleChooseItemViewModel(@NonNull FriendSingleChooseViewModel viewModel, FriendExtra friendExtra) {
        super(viewModel);
        extraObservableField.set(friendExtra);
    }

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands the friend to the parent view model, which forwards it to the screen's
            // callback.
            viewModel.onItemClick(extraObservableField.get());
        }
    };

    @Override
    public String getSuspensionTag() {
        String latin;
        // With no latin spelling, the first character of the name is converted to pinyin.
        // Otherwise the first latin letter is used.
        if (TextUtils.isEmpty(extraObservableField.get().getLatin()))
            latin = Pinyin.toPinyin(extraObservableField.get().getName().toUpperCase().substring(0, 1), "");
        else
            latin = extraObservableField.get().getLatin().toUpperCase().substring(0, 1);

        // A set alias overrides both, so a friend is indexed under the first letter of the alias.
        if (!TextUtils.isEmpty(extraObservableField.get().getAlias())) {
            latin = Pinyin.toPinyin(extraObservableField.get().getAlias().toUpperCase().substring(0, 1), "");
        }
        // Only uppercase ASCII letters are kept. A key starting with a digit such as 7 falls
        // outside A to Z and yields #.
        char c = latin.charAt(0);
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }

    @Override
    public int compareTo(FriendSingleChooseItemViewModel o) {
        // Two # rows compare equal, and a # row sorts after any letter row, so # forms the last
        // block.
        if (this.getSuspensionTag().equals("#")) {
            return o.getSuspensionTag().equals("#") ? 0 : 1;
        }

        if (o.getSuspensionTag().equals("#")) {
            return -1;
        }

        // Full sort keys are chosen in the same order as the tag (alias, then latin, then name)
        // and compared as plain uppercase strings. For example, LI sorts before ZHANG.
        String latin1 = extraObservableField.get().getLatin().toUpperCase();
        if (TextUtils.isEmpty(latin1))
            latin1 = Pinyin.toPinyin(extraObservableField.get().getName(), "").toUpperCase();

        if (!TextUtils.isEmpty(extraObservableField.get().getAlias())) {
            latin1 = Pinyin.toPinyin(extraObservableField.get().getAlias(), "").toUpperCase();
        }

        String latin2 = o.extraObservableField.get().getLatin().toUpperCase();
        if (TextUtils.isEmpty(latin2))
            latin2 = Pinyin.toPinyin(o.extraObservableField.get().getName(), "").toUpperCase();

        if (!TextUtils.isEmpty(o.extraObservableField.get().getAlias())) {
            latin2 = Pinyin.toPinyin(o.extraObservableField.get().getAlias(), "").toUpperCase();
        }

        return latin1.compareTo(latin2);
    }
}
