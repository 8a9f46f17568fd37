/*
 * Lists every locally stored friend in sorted order so one can be picked, with a text filter over
 * that list. initData runs once from the constructor. It sorts the friends with the item's
 * compareTo and copies them into observableList, which is shown, and backupData, which keeps the
 * full set. searchFriend rebuilds observableList from backupData, and a tap is forwarded to the
 * screen's callback.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FriendSingleChooseViewModel extends BaseViewModel {

    public ObservableList<FriendSingleChooseItemViewModel> observableList = new ObservableArrayList<>();
    /**
     * Full sorted set, kept so the filter can restore everything. This class never changes it
     * after initData.
     */
    public ObservableList<FriendSingleChooseItemViewModel> backupData = new ObservableArrayList<>();
    public ItemBinding<FriendSingleChooseItemViewModel> itemBinding = ItemBinding.of(BR.FriendSingleChooseItemVM, R.layout.adapter_friend_choose_item);
    public ObservableField<String> mSearchKey = new ObservableField<>();

    public FriendSingleChooseViewModel(@NonNull Application application) {
        super(application);
        initData();
    }

    private void initData() {
        List<FriendExtra> friendExtraList = UserDaoImpl.getFriends();

        List<FriendSingleChooseItemViewModel> viewModelList = new ArrayList<>();
        for (FriendExtra friendExtra : friendExtraList) {
            viewModelList.add(new FriendSingleChooseItemViewModel(this, friendExtra));
        }

        // Sorting once here is enough: filtered results are taken from backupData in order, so
        // they stay alphabetical.
        Collections.sort(viewModelList);
        observableList.addAll(viewModelList);
        backupData.addAll(viewModelList);
    }

    private OnFriendSingleChooseCallable mOnFriendSingleChooseCallable;

    public void setOnFriendSingleChooseCallable(OnFriendSingleChooseCallable onFriendSingleChooseCallable) {
        mOnFriendSingleChooseCallable = onFriendSingleChooseCallable;
    }

    public interface OnFriendSingleChooseCallable {
        void onItemClick(FriendExtra friendExtra);
    }

    /**
     * A null or empty value restores the full list. Otherwise a friend is kept when the value is a
     * case-sensitive substring of its alias, alias description, name or latin spelling. For
     * example, the value an keeps a friend whose name contains an.
     */
    public void searchFriend(String value) {
        if (TextUtils.isEmpty(value)) {
            observableList.clear();
            observableList.addAll(backupData);
            return;
        }

        // With no friends there is nothing to filter, and observableList is left as it is.
        if (backupData.isEmpty()) return;
        observableList.clear();
        for (FriendSingleChooseItemViewModel viewModel : backupData) {
            FriendExtra friendExtra = viewModel.extraObservableField.get();
            // Rows whose holder is empty are skipped.
            if (friendExtra == null) continue;
            if (friendExtra.getAlias().contains(value)
                    || friendExtra.getAliasDesc().contains(value)
                    || friendExtra.getName().contains(value)
                    || friendExtra.getLatin().contains(value)) {
                // Matches are added in backupData order, so the filtered list keeps the sort.
                observableList.add(viewModel);
            }
        }
    }

    public void onItemClick(FriendExtra friendExtra) {
        // Does nothing until setOnFriendSingleChooseCallable has been called.
        if (mOnFriendSingleChooseCallable != null) {
            mOnFriendSingleChooseCallable.onItemClick(friendExtra);
        }
    }
}
