/*
 * Runs a keyword search off the main thread, building a flat row list of up to three sections
 * (friends, groups, chat records), each a head row, at most SHOWN items and a more row when cut.
 * The static friends and groups helpers are shared with SearchMoreViewModel. Results are posted on
 * the main thread and applied only if the keyword hasn't changed since, so fast typing can't show
 * an older answer.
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
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.dao.impl.MessageDaoRxImpl;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Searches the friends, the groups and the chats' texts by a keyword: the first few of each kind, and a row that
 * shows them all where there are more.
 */
public class SearchViewModel extends BaseViewModel {
    /**
     * Rows per section before the more row appears; SearchMoreViewModel lists every match without
     * this limit.
     */
    static final int SHOWN = 3;
    public ObservableField<String> searchKeyword = new ObservableField<>("");
    public ObservableList<SearchItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<SearchItemViewModel> itemBinding = ItemBinding.of(BR.SearchItemVM, R.layout.common_adapter_item_search);

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The groups of the user's whose name holds the key.
     */
    static List<GroupExtra> groups(String key) {
        List<GroupExtra> groups = new ArrayList<>();
        for (GroupExtra group : GroupDaoImpl.getGroupEntitys()) {
            // An empty key matches no group, even though every group is still visited.
            if (!key.isEmpty() && group.getName().contains(key)) {
                groups.add(group);
            }
        }
        return groups;
    }

    static List<FriendExtra> friends(String key) {
        // An empty key skips the lookup and returns an empty, modifiable list.
        return key.isEmpty() ? new ArrayList<>() : UserDaoImpl.getFriendExtraByKeyWord(key);
    }

    public void search(String key) {
        searchKeyword.set(key);
        addSubscribe(Single.fromCallable(() -> {
            List<SearchItemViewModel> rows = new ArrayList<>();
            section(rows, "联系人", SearchItemType.Head, friends(key), friend -> new SearchItemViewModel(this, friend), "更多联系人", SearchItemType.FriendMore);
            section(rows, "群聊", SearchItemType.Head, groups(key), group -> new SearchItemViewModel(this, group), "更多群聊", SearchItemType.GroupMore);
            section(rows, "聊天记录", SearchItemType.MessageHistoryHead, MessageDaoRxImpl.searchMessageCount(key), chat -> new SearchItemViewModel(this, chat),
                    "更多聊天记录", SearchItemType.MessageHistoryMore);
            // The not-found row appears only for a non-empty key, so clearing the input just
            // empties the list.
            if (rows.isEmpty() && !key.isEmpty()) {
                rows.add(new SearchItemViewModel(this, "没有找到相关结果", SearchItemType.Empty));
            }
            return rows;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rows -> {
            // searchKeyword holds the latest key, so a result for an older key that arrives late
            // is dropped. Because the whole list is replaced rather than appended to, each search
            // shows only its own rows.
            if (key.equals(searchKeyword.get())) {
                observableList.clear();
                observableList.addAll(rows);
            }
        }, e -> {
        }));
    }

    /**
     * The head of a kind of rows, the first few rows of it, and the row that shows all where there are more.
     */
    private <T> void section(List<SearchItemViewModel> rows, String head, SearchItemType headType, List<T> found, Function<T, SearchItemViewModel> row,
                             String more, SearchItemType moreType) {
        if (!found.isEmpty()) {
            rows.add(new SearchItemViewModel(this, head, headType));
        }
        // Example with SHOWN at 3: five friends give the head, three friend rows and the more row;
        // exactly three give the head and three rows, with no more row; none give nothing, not
        // even a head.
        for (T item : found.subList(0, Math.min(SHOWN, found.size()))) {
            rows.add(row.apply(item));
        }
        if (found.size() > SHOWN) {
            rows.add(new SearchItemViewModel(this, more, moreType));
        }
    }
}
