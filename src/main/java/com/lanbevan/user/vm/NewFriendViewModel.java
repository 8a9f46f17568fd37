/*
 * Loads the friend requests sent to the current user and shows them as NewFriendItemViewModel
 * rows. loadData fetches them from the server, saves the requests and their users to the local
 * database, then rebuilds the list. The constructor does not call loadData, so the screen must
 * call it.
 */
package com.lanbevan.user.vm;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.wind.imlib.api.KitContactsApiClient;
import com.wind.imlib.api.response.ApiGetAddFriendsResponse;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.entity.FriendRequestEntity;
import com.wind.imlib.db.entity.UserEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class NewFriendViewModel extends BaseViewModel {

    public ObservableList<NewFriendItemViewModel> observableList = new ObservableArrayList<>();
    /**
     * Every row uses the same new-friend layout.
     */
    public ItemBinding<NewFriendItemViewModel> itemBinding = ItemBinding.of(BR.adapterNewFriendItem, R.layout.adapter_item_new_friend);

    public NewFriendViewModel(Application application) {
        super(application);
    }

    public void loadData() {
        KitContactsApiClient.getAddFriends(new Observer<List<ApiGetAddFriendsResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(List<ApiGetAddFriendsResponse> result) {
                // Both lists are filled in the same loop, so index i in one matches index i in the
                // other; addUi relies on that pairing.
                List<FriendRequestEntity> friendRequestEntities = new ArrayList<>();
                List<UserEntity> userEntities = new ArrayList<>();

                for (ApiGetAddFriendsResponse apiGetAddFriendsResponse : result) {
                    // Each request is stored under the logged-in user's id, and a relation value
                    // of 2 marks it as passed.
                    friendRequestEntities.add(FriendRequestEntity.FriendRequestEntityBuilder.aFriendRequestEntity()
                            .withLoginId(TokenManager.getUserId())
                            .withAnotherId(apiGetAddFriendsResponse.getId())
                            .withCreateTime(apiGetAddFriendsResponse.getCreateTime())
                            .withPass(apiGetAddFriendsResponse.getRelation() == 2)
                            .withDesc(apiGetAddFriendsResponse.getMessage())
                            .build());
                    userEntities.add(UserEntity.fromResponse(apiGetAddFriendsResponse));
                }

                // The data is saved to the database before the UI is built; an empty response
                // still clears the list through addUi.
                UserDaoImpl.insertFriendsRequest(friendRequestEntities);
                UserDaoImpl.insertUsers(userEntities);
                addUi(friendRequestEntities,userEntities);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void addUi(List<FriendRequestEntity> friendRequestEntities, List<UserEntity> userEntities) {
        // Clearing first makes each load a full replace, so repeated calls don't duplicate rows.
        observableList.clear();

        for (int i = 0; i < friendRequestEntities.size(); i++) {
            NewFriendItemViewModel newFriendItemViewModel = new NewFriendItemViewModel(this);
            newFriendItemViewModel.userEntityObservableField.set(userEntities.get(i));
            newFriendItemViewModel.friendRequestEntityObservableField.set(friendRequestEntities.get(i));
            // The row's boolean starts from the pass state stored on the request.
            newFriendItemViewModel.isPass.set(friendRequestEntities.get(i).isPass());
            observableList.add(newFriendItemViewModel);
        }


    }
}
