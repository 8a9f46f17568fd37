/*
 * Represents one friend row in the contact list, with the friend's data held in an observable
 * field for binding. getSuspensionTag picks the section letter from the alias, else the latin
 * name, else the pinyin of the name. compareTo orders rows by that letter, then by the full
 * romanized string, so FriendsViewModel can sort its list. An item built with a null FriendExtra
 * serves as the list's footer, and its tag is "#".
 */
package com.lanbevan.user.vm;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.model.PingYingItemViewModel;

public class FriendsItemViewModel extends PingYingItemViewModel<FriendsViewModel> implements Comparable<FriendsItemViewModel> {

    public ObservableField<FriendExtra> extraObservableField = new ObservableField<>();

    public FriendsItemViewModel(FriendsViewModel viewModel, FriendExtra friendExtra) {
        super(viewModel);
        extraObservableField.set(friendExtra);
    }

    public int getPosition() {
        return viewModel.getItemPosition(this);
    }

    @Override
    public String getSuspensionTag() {
        if (extraObservableField.get() == null) {
            return "#";
        }
        String latin;
        if(TextUtils.isEmpty(extraObservableField.get().getLatin())) {
            latin = Pinyin.toPinyin(extraObservableField.get().getName(),"").toUpperCase().substring(0, 1);
        } else {
            latin = extraObservableField.get().getLatin().toUpperCase().substring(0,1);
        }
        // An alias overrides the choice above, so any friend with an alias is filed by the first
        // letter of the alias.
        if(!TextUtils.isEmpty(extraObservableField.get().getAlias())) {
            latin = Pinyin.toPinyin(extraObservableField.get().getAlias(),"").toUpperCase().substring(0, 1);
        }
        // Only A to Z (codes 65 to 90) form sections; a name starting with '7' (code 55) falls
        // into "#".
        int asciiCode = latin.charAt(0);
        if (asciiCode >= 65 && asciiCode <= 90) {
            return latin;
        }
        return "#";
    }

    /**
     * Subtracts one for the footer item that dataSort keeps at the end of the list.
     */
    public int getFriendsCount() {
        return viewModel.observableList.size() - 1;
    }

    @Override
    public int compareTo(final FriendsItemViewModel o) {
        // Items in the same section compare equal, so the stable Collections.sort keeps their
        // existing order within a section.
        if(getSuspensionTag().equals(o.getSuspensionTag())) {
            return 0;
        }

        if(getSuspensionTag().equals("#")) {
            return 1;
        }

        if(o.getSuspensionTag().equals("#")) {
            return -1;
        }

        // Here the tags differ and both are letters, so comparing the full uppercase strings, e.g.
        // "AMY" with "BOB", gives the same order as the tags.
        String first = extraObservableField.get().getLatin().toUpperCase();
        if(TextUtils.isEmpty(first)) {
            first = Pinyin.toPinyin(extraObservableField.get().getName(),"").toUpperCase();
        }
        if(!TextUtils.isEmpty(extraObservableField.get().getAlias())) {
            first = Pinyin.toPinyin(extraObservableField.get().getAlias(),"").toUpperCase();
        }

        String second = o.extraObservableField.get().getLatin().toUpperCase();
        if(TextUtils.isEmpty(second)) {
            second = Pinyin.toPinyin(o.extraObservableField.get().getName(),"").toUpperCase();
        }
        if(!TextUtils.isEmpty(o.extraObservableField.get().getAlias())) {
            second = Pinyin.toPinyin(o.extraObservableField.get().getAlias(),"").toUpperCase();
        }
        return first.compareTo(second);
    }

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ARouter.getInstance().build("/v9/user/profile").withLong("uid",extraObservableField.get().getUid()).navigation();
        }
    };

}
