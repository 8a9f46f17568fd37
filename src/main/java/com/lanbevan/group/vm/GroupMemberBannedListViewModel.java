/*
 * Shows the members of group roomId who are banned from speaking, and lets the user lift a ban for
 * one member at a time. initData must run first: it stores roomId and fills observableList from
 * the local database. Each item click comes back to onMemberCancelBannedClick, which sends the
 * unban request and drops the item once the server answers.
 */
package com.lanbevan.group.vm;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiForbidSpeakRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.GroupMemberDaoImpl;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GroupMemberBannedListViewModel extends BaseViewModel {

    public ObservableList<GroupMemberBannedItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<GroupMemberBannedItemViewModel> itemBinding = ItemBinding.of(BR.GroupMemberBannedItemVM, R.layout.kit_adapter_item_group_member_banned);

    private long roomId;

    public GroupMemberBannedListViewModel(Application application) {
        super(application);
    }

    /**
     * Each call appends to observableList, creating one item per banned member the DAO returns.
     */
    public void initData(long roomId) {
        this.roomId = roomId;
        List<GroupMemberExtra> data = GroupMemberDaoImpl.getGroupMemberBannedExtra(roomId);
        for (GroupMemberExtra memberExtra : data) {
            GroupMemberBannedItemViewModel viewModel = new GroupMemberBannedItemViewModel(this);
            viewModel.memberObservable.set(memberExtra);
            observableList.add(viewModel);
        }
    }

    /**
     * Sends forbid false with a forbid time of 0 for the item's uid. The item must hold member
     * data, since its uid is read while the request is built.
     */
    public void onMemberCancelBannedClick(GroupMemberBannedItemViewModel itemViewModel) {
        KitApiClient.setupGroupMemberForbid(ApiForbidSpeakRequest.ApiForbidSpeakRequestBuilder.anApiForbidSpeakRequest()
                .withGroupId(roomId)
                .withRemoteId(itemViewModel.memberObservable.get().getUid())
                .withForbid(false)
                .withForbidTime(0L)
                .build(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(String o) {
                showSuccessToast("操作成功");
                // The item is removed only after the server replies, so a failed request leaves it
                // listed.
                observableList.remove(itemViewModel);
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof ApiException){
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }else{
                    // Non-API errors are only printed, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
