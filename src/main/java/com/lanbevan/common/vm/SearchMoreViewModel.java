/*
 * Builds, off the main thread, the full result list for one kind: a head row then every match,
 * with none of the SHOWN limit that SearchViewModel applies. Friend and group matches come from
 * SearchViewModel's static friends and groups helpers, so both screens match keys the same way;
 * chat records come from MessageDaoRxImpl.searchMessageCount.
 */
package com.lanbevan.common.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.vm.SearchItemViewModel.SearchItemType;
import com.wind.imlib.db.dao.impl.MessageDaoRxImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.UserMessageSearchCountBean;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * All that a keyword finds of one kind (type, the search's row that asked for more): the friends, the groups or the
 * chats.
 */
public class SearchMoreViewModel extends BaseViewModel {
    public ObservableField<String> keyword = new ObservableField<>("");
    public ObservableList<SearchMessageItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<SearchMessageItemViewModel> itemBinding = ItemBinding.of(BR.SearchMessageItemVM, R.layout.common_adapter_item_search);

    public SearchMoreViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Meant to be called once per screen: results are appended to observableList rather than
     * swapped in, so a second call adds another head and set of rows after the first.
     */
    public void init(SearchItemType type, String key) {
        keyword.set(key);
        // The query runs on the io scheduler and the rows are added on the main thread; a failure,
        // such as a null key reaching friends or groups, is swallowed by the empty error handler
        // and leaves the list as it was.
        addSubscribe(Single.fromCallable(() -> {
            List<SearchMessageItemViewModel> rows = new ArrayList<>();
            // FriendMore and GroupMore each pick their kind; any other type, null included, falls
            // through to chat records.
            if (type == SearchItemType.FriendMore) {
                rows.add(new SearchMessageItemViewModel(this, "联系人"));
                for (FriendExtra friend : SearchViewModel.friends(key)) {
                    rows.add(new SearchMessageItemViewModel(this, friend));
                }
            } else if (type == SearchItemType.GroupMore) {
                rows.add(new SearchMessageItemViewModel(this, "群聊"));
                for (GroupExtra group : SearchViewModel.groups(key)) {
                    rows.add(new SearchMessageItemViewModel(this, group));
                }
            } else {
                rows.add(new SearchMessageItemViewModel(this, "聊天记录"));
                for (UserMessageSearchCountBean chat : MessageDaoRxImpl.searchMessageCount(key)) {
                    rows.add(new SearchMessageItemViewModel(this, chat));
                }
            }
            return rows;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observableList::addAll, e -> {
        }));
    }
}
