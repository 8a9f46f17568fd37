/*
 * Holds the blank-user list shown through the ItemBinding and fills it from both the local
 * database and the server as soon as it is created. Both loads wrap each FriendExtra in a
 * BlankUserItemViewModel and add it only if no equal row is already in itemViewModels. The two
 * sources therefore merge without duplicates, and whichever delivers a user first keeps its row.
 * Rows call back into onFriendResume, which posts a request and drops the row once the server
 * accepts it.
 */
package com.lanbevan.user.vm;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.api.UserApiClient;
import com.lanbevan.user.api.request.ApiBlankUserRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoRxImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class BlankUserViewModel extends BaseViewModel {


    /**
     * Changes to this list notify the bound adapter; it is written only from the result callbacks
     * below.
     */
    public ObservableList<BlankUserItemViewModel> itemViewModels = new ObservableArrayList<>();

    public ItemBinding<BlankUserItemViewModel> itemBinding = ItemBinding.of(BR.BlankUserItemViewModel, R.layout.adapter_user_item_blank_user);

    public BlankUserViewModel(Application application) {
        super(application);

        // Both loads start here with no ordering between their results, and the duplicate check in
        // each keeps the merge free of repeats whichever finishes first.
        loadFromDB();

        loadFromNet();
    }

    private void loadFromNet() {
        UserApiClient.getBlankUserList(new Observer<List<FriendExtra>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(List<FriendExtra> friendExtras) {
                for (FriendExtra blankUser : friendExtras) {
                    BlankUserItemViewModel itemViewModel = new BlankUserItemViewModel(BlankUserViewModel.this, blankUser);
                    // contains compares through BlankUserItemViewModel.equals, which means
                    // FriendExtra.equals. A user already listed from the database is skipped here,
                    // and if the response lists the same user twice, only the first is added.
                    if (itemViewModels.contains(itemViewModel)) {
                        continue;
                    }
                    itemViewModels.add(itemViewModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only ApiException failures show a message; other errors leave the list
                // unchanged.
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadFromDB() {

        UserDaoRxImpl.getBlankUserList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<FriendExtra>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<FriendExtra> blankUsers) {
                        for (FriendExtra blankUser : blankUsers) {
                            BlankUserItemViewModel itemViewModel = new BlankUserItemViewModel(BlankUserViewModel.this, blankUser);
                            if (itemViewModels.contains(itemViewModel)) {
                                continue;
                            }
                            itemViewModels.add(itemViewModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void onFriendResume(final BlankUserItemViewModel blankUserItemViewModel) {
        ApiBlankUserRequest request = new ApiBlankUserRequest();
        // Needs the row's FriendExtra to be non-null; its uid identifies the user in the request,
        // sent with relation type 2.
        request.setFriendUserId(blankUserItemViewModel.friendExtraObservableField.get().getUid());
        request.setRelationType(2);
        UserApiClient.blankUser(request, new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                // Removal goes through equals, so it drops the first row with an equal
                // FriendExtra, which is this row or one matching it.
                itemViewModels.remove(blankUserItemViewModel);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }
        });
    }
}
