/*
 * Loads the pending join requests into an observable list with an empty flag. It sends each
 * approval or rejection to the server, then refetches the whole list so the screen matches the
 * server.
 */
package com.lanbevan.group.vm;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.response.ApiGroupJoinRequestResponse;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The pending requests to join the groups the user owns or administers, each to approve or reject.
 */
public class GroupMemberRequestViewModel extends BaseViewModel {
    public ObservableList<GroupMemberRequestItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<GroupMemberRequestItemViewModel> itemBinding = ItemBinding.of(BR.GroupMemberRequestItemVM, R.layout.kit_adapter_item_group_member_request);
    /**
     * Starts as true so the empty state shows until requests arrive.
     */
    public ObservableBoolean empty = new ObservableBoolean(true);

    public GroupMemberRequestViewModel(Application application) {
        super(application);
    }

    public void initData() {
        // Reset first, so a refetch replaces the rows. If the call fails, GroupCall shows the
        // error and the list stays empty.
        observableList.clear();
        empty.set(true);
        KitApiClient.getGroupJoinRequests(new GroupCall<List<ApiGroupJoinRequestResponse>>(this, requests -> {
            for (ApiGroupJoinRequestResponse request : requests) {
                observableList.add(new GroupMemberRequestItemViewModel(this, request));
            }
            empty.set(requests.isEmpty());
        }));
    }

    /**
     * Called by each row's approve and reject listeners.
     */
    void answer(ApiGroupJoinRequestResponse request, boolean approve) {
        KitApiClient.answerGroupJoinRequest(request.getGroupId(), request.getUid(), approve, new GroupCall<>(this, done -> {
            showSuccessToast(approve ? "已同意" : "已拒绝");
            // Refetches the list instead of removing the answered row locally.
            initData();
        }));
    }
}
