/*
 * Lets the user pick friends to invite to a group and sends the invite. The constructor loads
 * friends for the group id from the DAO, wraps each in a row view model and copies the first load
 * into saveData. search rebuilds the visible list from saveData. Each row click calls onItemClick,
 * which recounts through getSelect and enables commit for 1 to 500 picks. onCommitClick sends the
 * selected uids with a progress dialog: success toasts and closes the screen, while failure hides
 * the dialog.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiInviteFriendsRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.UserDaoImpl;
import com.wind.imlib.db.inner.FriendExtraInGroup;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GroupInviteFriendViewModel extends BaseViewModel {
    public GroupInviteFriendViewModel(Application application, long gid) {
        super(application);
        this.gid = gid;
        // saveData is declared further down, but all field initializers run before this body, so
        // initData can already use it.
        initData();
    }
    public ObservableList<GroupInviteFriendItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<GroupInviteFriendItemViewModel> itemBinding = ItemBinding.of(BR.GroupInviteItemVM, R.layout.kit_adapter_item_group_invite_friend);

    public ObservableBoolean commitEnable = new ObservableBoolean(false);
    private long gid;

    private void initData() {
        List<FriendExtraInGroup> friendInGroup = UserDaoImpl.getFriendInGroup(gid);
        observableList.clear();
        for (FriendExtraInGroup friendExtraInGroup : friendInGroup) {
            GroupInviteFriendItemViewModel groupAddFriendItemViewModel = new GroupInviteFriendItemViewModel(this,friendExtraInGroup);
            observableList.add(groupAddFriendItemViewModel);
        }
        // Kept from the first load; every later search filters this full set.
        if (saveData.isEmpty()) {
            saveData.addAll(observableList);
        }
    }

    public List<GroupInviteFriendItemViewModel> saveData = new ArrayList<>();

    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            observableList.clear();
            observableList.addAll(saveData);
        } else {
            observableList.clear();
            for (GroupInviteFriendItemViewModel viewModel : saveData) {
                FriendExtraInGroup friendExtraInGroup = viewModel.friendExtraInGroupObservableField.get();
                // Name and latin text match without regard to case; the alias must contain the key
                // exactly. For example, key "li" matches latin "LiMing".
                if (friendExtraInGroup != null && (friendExtraInGroup.getName().toLowerCase().contains(key.toLowerCase())
                        ||friendExtraInGroup.getLatin().toLowerCase().contains(key.toLowerCase())
                        || friendExtraInGroup.getAliasDesc().contains(key))) {
                    observableList.add(viewModel);
                }
            }
        }
    }

    /**
     * Reads only the visible list, so a selected row hidden by the current search is left out. For
     * example, if A and B are selected and a search shows only A, only A's uid is returned.
     */
    public List<Long> getSelect() {
        List<Long> list = new ArrayList<>();
        for (GroupInviteFriendItemViewModel itemViewModel : observableList) {
            // A row with a non-zero role is selected from the start, but its uid is never
            // returned.
            if (itemViewModel.mSelect.get()&&itemViewModel.friendExtraInGroupObservableField.get().getGroupRole()==0) {
                list.add(itemViewModel.friendExtraInGroupObservableField.get().getUid());
            }
        }
        return list;
    }

    /**
     * Refreshed only in onItemClick, so a search that hides selected rows does not update it until
     * the next click.
     */
    public ObservableInt selectCount = new ObservableInt(0);

    private void inviteFriend() {
        List<Long> select = getSelect();
        // With nothing selected, no request is sent and no message is shown.
        if (select.isEmpty()) {
            return;
        }

        KitApiClient.inviteFriend2Group(ApiInviteFriendsRequest.ApiInviteFriendsRequestBuilder.anApiInviteFriendsRequest()
                .withGroupId(gid)
                .withRemoteIds(select)
                .build(), new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
                showDialog();
            }

            @Override
            public void onComplete() {
                showSuccessToast("邀请成功");
                dissmissDialog();
                finishActivity();
            }

            @Override
            public void onError(Throwable e) {
                // Errors that are not ApiException only close the dialog.
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
                dissmissDialog();
            }
        });
    }

    public void onItemClick() {
        List<Long> select = getSelect();
        selectCount.set(select.size());
        // For example, 3 picks sets the count to 3 and enables commit; 0 or 501 picks leaves it
        // disabled.
        commitEnable.set(!select.isEmpty() && select.size() <= 500);
    }

    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            inviteFriend();
        }
    };
}
