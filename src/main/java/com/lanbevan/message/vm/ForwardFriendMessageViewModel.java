/*
 * Builds the friend list shown when forwarding a message and filters it by search text. The
 * constructor loads every friend from UserDaoImpl, wraps each in an item view model, sorts the
 * items and publishes them in observableList. It also keeps a full copy in saveData. search always
 * rebuilds observableList from that copy, so a narrower query never loses rows that a later, wider
 * query needs. Item clicks reach the registered callback through onItemClick.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ForwardFriendMessageViewModel extends BaseViewModel {
    public ObservableList<ForwardFriendMessageItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<ForwardFriendMessageItemViewModel> itemBinding = ItemBinding.of(BR.ForwardFriendMessageItemVM, R.layout.adapter_forward_friend_message);
    /**
     * Holds the full sorted list. search reads from it and never changes it, so clearing the query
     * restores every friend.
     */
    public List<ForwardFriendMessageItemViewModel> saveData = new ArrayList<>();

    public ForwardFriendMessageViewModel(Application application) {
        super(application);
        // Java runs field initializers before the rest of the constructor, so both lists already
        // exist when initData fills them.
        initData();
    }

    private void initData() {
        List<FriendExtra> friends = UserDaoImpl.getFriends();
        List<ForwardFriendMessageItemViewModel> viewModels = new ArrayList<>();
        for (FriendExtra friendExtra : friends) {
            ForwardFriendMessageItemViewModel viewModel = new ForwardFriendMessageItemViewModel(this, friendExtra);
            viewModels.add(viewModel);
        }
        // Items are sorted by their natural ordering before publishing, so observableList and
        // saveData share the same order.
        Collections.sort(viewModels);
        observableList.addAll(viewModels);
        // Keeps saveData from collecting duplicates if it already holds data.
        if (saveData.isEmpty()) {
            saveData.addAll(observableList);
        }
    }

    /**
     * Null or empty text restores the full list. Otherwise name and latin match case-insensitively
     * as substrings, while aliasDesc matches case-sensitively. For example, "ANN" matches the name
     * "Joanne" but not the alias "joanne".
     */
    public void search(String text) {
        if (TextUtils.isEmpty(text)) {
            observableList.clear();
            observableList.addAll(saveData);
            return;
        }
        observableList.clear();
        for (ForwardFriendMessageItemViewModel viewModel : saveData) {
            FriendExtra extra = viewModel.extraObservableField.get();
            // Items that hold no FriendExtra are left out of every search result.
            if (extra == null) {
                continue;
            }
            if (extra.getName().toLowerCase().contains(text.toLowerCase())
                    || extra.getLatin().toLowerCase().contains(text.toLowerCase())
                    || extra.getAliasDesc().contains(text)) {
                observableList.add(viewModel);
            }
        }
    }

    /**
     * While this is null, clicks are dropped.
     */
    private OnFriendSingleChoiseCallable mOnFriendSingleChoiseCallable;

    public void setOnFriendSingleChoiseCallable(OnFriendSingleChoiseCallable onFriendSingleChoiseCallable) {
        this.mOnFriendSingleChoiseCallable = onFriendSingleChoiseCallable;
    }

    public void onItemClick(FriendExtra friend) {
        if (mOnFriendSingleChoiseCallable != null) {
            mOnFriendSingleChoiseCallable.onItemClick(friend);
        }
    }

    public interface OnFriendSingleChoiseCallable {
        void onItemClick(FriendExtra friend);
    }
}
