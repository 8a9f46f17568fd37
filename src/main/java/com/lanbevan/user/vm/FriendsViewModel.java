/*
 * Holds the friend list for the contacts screen: rows are first built from the local database,
 * then replaced by the server's list. Every load or insert goes through dataSort, which sorts by
 * section letter and re-attaches a footer item at the end. deleteFriend, insertFriend and
 * updateFriend apply single-friend changes by uid, and an optional FriendsVMCallable is notified
 * after each change. getPosByTag maps an index-bar letter to the first row of that section.
 */
package com.lanbevan.user.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.wind.imlib.api.KitContactsApiClient;
import com.wind.imlib.api.request.ApiFriendsRequest;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class FriendsViewModel extends BaseViewModel {

    public ObservableList<FriendsItemViewModel> observableList = new ObservableArrayList<>();

    /**
     * Friend rows use the contact layout; the footer, whose FriendExtra is null, gets the count
     * layout.
     */
    public final OnItemBind<FriendsItemViewModel> onItemBind = (itemBinding, position, item) -> {
        if(item.extraObservableField.get() != null) {
            itemBinding.set(com.lanbevan.user.BR.adapterItemContact, R.layout.adapter_item_contacts);
        } else {
            itemBinding.set(com.lanbevan.user.BR.adapterItemContact, R.layout.adapter_item_contacts_num);
        }
    };

    /**
     * The database load fills the list at once, and loadFriends replaces it when the server
     * answers. dataSort works here because field initializers, friendNumItemModel included, run
     * before the constructor body.
     */
    public FriendsViewModel(Application application) {
        super(application);
        loadFriendFromDB();
        loadFriends();
    }

    /**
     * Removal keeps the remaining order, so no re-sort is needed and the footer stays last; an
     * unknown uid does nothing.
     */
    public void deleteFriend(long id) {
        FriendsItemViewModel viewModel = indexOfFriends(id);
        if(viewModel == null) return;
        observableList.remove(viewModel);
        if(mFriendsVMCallable != null) {
            mFriendsVMCallable.onDataUpdate();
        }
    }

    private boolean exitFriend(long uid) {
        for (FriendsItemViewModel viewModel : observableList) {
            FriendExtra extra = viewModel.extraObservableField.get();
            if(extra==null) continue;
            if (uid == extra.getUid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips uids already listed, so repeated calls add at most one row; nothing is added if the
     * database has no entry for the uid.
     */
    public void insertFriend(long uid) {
        if(exitFriend(uid)) return;
        FriendExtra friendExtra = UserDaoImpl.getFriend(uid);
        if(friendExtra == null) return;
        FriendsItemViewModel friendsItemViewModel = new FriendsItemViewModel(this, friendExtra);
        observableList.add(friendsItemViewModel);
        dataSort();
    }

    public FriendsItemViewModel indexOfFriends(long userId){
        for (FriendsItemViewModel viewModel : observableList) {
            FriendExtra extra = viewModel.extraObservableField.get();
            if( extra != null && extra.getUid() == userId){
                return viewModel;
            }
        }
        return null;
    }

    private void loadFriendFromDB() {
        List<FriendExtra> friendExtras = UserDaoImpl.getFriends();
        observableList.clear();
        for (FriendExtra friendExtra : friendExtras) {
            FriendsItemViewModel friendsItemViewModel = new FriendsItemViewModel(this, friendExtra);
            observableList.add(friendsItemViewModel);
        }
        dataSort();
    }



    public void loadFriends(){
        List<ApiFriendsRequest.FriendVersionListBean> list = new ArrayList<>();
        list.add(new ApiFriendsRequest.FriendVersionListBean(0,0));

        KitContactsApiClient.getFriends(ApiFriendsRequest.ApiFriendsRequestBuilder.anApiFriendsRequest().withFriendVersionList(list).build(), new Observer<List<FriendExtra>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<FriendExtra> userEntities) {
                // Clearing also drops the footer, so the contains check in dataSort is false and
                // the footer is appended once after the sort. On error the database-loaded list
                // stays.
                observableList.clear();
                for (FriendExtra friendExtra : userEntities) {
                    FriendsItemViewModel friendsItemViewModel = new FriendsItemViewModel(FriendsViewModel.this, friendExtra);
                    observableList.add(friendsItemViewModel);
                }

                dataSort();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void dataSort() {
        // Taking the footer out keeps it from being sorted among the friends; re-adding it puts it
        // at the last index, which getFriendsCount relies on.
        if(observableList.contains(friendNumItemModel)) {
            observableList.remove(friendNumItemModel);
        }
        Collections.sort(observableList);
        observableList.add(friendNumItemModel);
        if(mFriendsVMCallable != null) {
            mFriendsVMCallable.onDataUpdate();
        }
    }

    // Footer item without a friend, always kept at the end of the list
    public FriendsItemViewModel friendNumItemModel = new FriendsItemViewModel(this, null);

    /**
     * Returns the first index with this section tag, or -1 for an empty list, an empty tag or no
     * match. Because the footer's tag is "#", asking for "#" when no friend is in "#" returns the
     * footer's index.
     */
    public int getPosByTag(String tag) {
        if (observableList == null || observableList.isEmpty()) {
            return -1;
        }
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }
        for (int i = 0; i < observableList.size(); i++) {
            if (tag.equals(observableList.get(i).getSuspensionTag())) {
                return i;
            }
        }
        return -1;
    }

    public int getItemPosition(FriendsItemViewModel itemViewModel) {
        return observableList.indexOf(itemViewModel);
    }

    public interface FriendsVMCallable{
        void onDataUpdate();
    }

    private FriendsVMCallable mFriendsVMCallable;

    public void setFriendsVMCallable(FriendsVMCallable friendsVMCallable) {
        this.mFriendsVMCallable = friendsVMCallable;
    }

    /**
     * Rebuilds the row from the database and re-sorts it; deleting first makes exitFriend false,
     * so insertFriend adds the row again.
     */
    public void updateFriend(long uid) {
        deleteFriend(uid);
        insertFriend(uid);
    }
}
