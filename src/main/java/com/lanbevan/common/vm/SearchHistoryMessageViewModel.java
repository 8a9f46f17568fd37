/*
 * Backs the screen that searches one conversation's messages for a keyword. init records the room
 * id and whether it is a group, starts the search, then loads either the group's or the friend's
 * details. searchMessage runs the query on an IO thread and handles the result on the main thread,
 * rebuilding the bound list of row view models. Each subscription is passed to addSubscribe, and
 * rows read the keyword field back from this model.
 */
package com.lanbevan.common.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ObservableLong;

import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.dao.impl.MessageDaoRxImpl;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SearchHistoryMessageViewModel extends BaseViewModel {

    public ObservableBoolean isGroup = new ObservableBoolean();

    public ObservableLong roomId = new ObservableLong();

    public ObservableField<FriendExtra> friendExtra = new ObservableField<>();

    public ObservableField<GroupExtra> groupExtra = new ObservableField<>();

    /**
     * Replaced wholesale by each accepted search result and cleared by emptyData.
     */
    public ObservableList<SearchHistoryMessageItemViewModel> observableList = new ObservableArrayList<>();

    /**
     * Each row is bound to the layout through the SearchMessageItemVM variable.
     */
    public ItemBinding<SearchHistoryMessageItemViewModel> onItemBind = ItemBinding.of(BR.SearchMessageItemVM, R.layout.common_adapter_item_search_message_history);

    /**
     * Shared with every row through getKeyword, and compared in onSuccess to tell a stale result
     * from the current one.
     */
    public ObservableField<String> keyword = new ObservableField<>("");

    public SearchHistoryMessageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * isGroup and roomId must be set before searchMessage runs, since it reads both fields to
     * scope the query.
     */
    public void init(long roomId, boolean isGroup,String key){
        this.isGroup.set(isGroup);
        this.roomId.set(roomId);
        searchMessage(key);
        // This call fills only the field that matches isGroup, and a failed lookup leaves it
        // unchanged.
        if (isGroup){
            GroupDaoImpl.getGroupEntityRx(roomId)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GroupExtra>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onNext(GroupExtra groupExtra) {
                            // Because this is an Observer, every emission of the DAO stream
                            // replaces the group data, not just the first.
                            SearchHistoryMessageViewModel.this.groupExtra.set(groupExtra);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else{
            UserDaoImpl.getFriendRx(roomId).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FriendExtra>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onNext(FriendExtra friendExtra) {
                            SearchHistoryMessageViewModel.this.friendExtra.set(friendExtra);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void searchMessage(final String key){
        // Set before the query starts. Typing 'ab' and then 'abc' leaves keyword at 'abc', so a
        // late 'ab' result fails the check below.
        this.keyword.set(key);
        // isGroup and roomId are read when the call is made, so a call before init uses their
        // defaults, false and 0.
        MessageDaoRxImpl.searchMessageRx(key,isGroup.get(),roomId.get())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<MessageExtra>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<MessageExtra> messageExtras) {
                        // The answer to an older keyword than the one shown is dropped.
                        if (!TextUtils.equals(key, keyword.get())) {
                            return;
                        }
                        // Rows are built off to the side, so the bound list only changes by one
                        // clear and one addAll. Each result replaces the whole list.
                        List<SearchHistoryMessageItemViewModel> viewModels = new ArrayList<>();
                        for (MessageExtra extra : messageExtras) {
                            viewModels.add(new SearchHistoryMessageItemViewModel(SearchHistoryMessageViewModel.this,extra));
                        }
                        observableList.clear();
                        observableList.addAll(viewModels);
                    }

                    // A failed query leaves the current rows as they were.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    /**
     * Leaves keyword untouched, so a pending result for the same keyword still passes the
     * staleness check and refills the list.
     */
    public void emptyData(){
        observableList.clear();

    }

    public void searchKey(String keyword){
        searchMessage(keyword);
    }

    public View.OnClickListener onSearchInputClearClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only keyword is emptied here. Any pending result for a non-empty key now fails the
            // TextUtils.equals check and is dropped.
            keyword.set("");
        }
    };
}
