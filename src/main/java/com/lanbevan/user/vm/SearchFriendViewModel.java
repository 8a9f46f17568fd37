/*
 * Runs a keyword search over local friend data and exposes the matches as a bound list of row view
 * models, laid out with adapter_item_search_friend through the adapterSearchFriendItem binding
 * variable.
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

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SearchFriendViewModel extends BaseViewModel {


    public ObservableList<SearchFriendItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<SearchFriendItemViewModel> itemBinding = ItemBinding.of(BR.adapterSearchFriendItem, R.layout.adapter_item_search_friend);

    public ObservableField<String> mSearchKey = new ObservableField<>();

    public SearchFriendViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * An empty key, or a key with no matches, clears the results.
     */
    public void searchFriend(String key) {
        if (TextUtils.isEmpty(key)) {
            observableList.clear();
            return;
        }
        // 从数据库搜索
        List<FriendExtra> list = UserDaoImpl.getFriendExtraByKeyWord(key);
        // getFriendExtraByKeyWord returns its list directly, so the query runs on the caller's
        // thread; an empty result clears any stale rows.
        if (list.isEmpty()) {
            observableList.clear();
            return;
        }
        // Old rows are cleared before new ones are added, so each call replaces the results
        // instead of appending; each row gets this view model as its parent.
        observableList.clear();
        for (FriendExtra friendExtra : list) {
            SearchFriendItemViewModel itemViewModel = new SearchFriendItemViewModel(this);
            itemViewModel.friend.set(friendExtra);
            observableList.add(itemViewModel);
        }


    }
}
