/*
 * Builds the selectable member list for removing people from a group, filters it by search text,
 * and sends the chosen user ids to the server after a confirmation dialog. initData loads members
 * from the local database into observableList and takes a one-time snapshot in allData, which
 * search later filters back into observableList. Items call onItemClick after a selection change,
 * so commitEnable tracks whether anything is selected. The commit listener then runs kickMember,
 * the dialog and kickMemberRemote in that order.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiKickMemberRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.dao.impl.GroupMemberDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.common.CommDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GroupKickUserViewModel extends BaseViewModel {

    /**
     * Items currently on screen; search replaces its contents, so it may hold only part of
     * allData.
     */
    public ObservableList<GroupKickMemberItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<GroupKickMemberItemViewModel> itemBinding = ItemBinding.of(BR.GroupKickItemVM, R.layout.kit_adapter_item_group_kick_member);

    public ObservableBoolean commitEnable = new ObservableBoolean(false);

    private long gid;
    /**
     * Full member list captured on the first load; search always filters from here, so clearing
     * the key brings every member back.
     */
    public List<GroupKickMemberItemViewModel> allData = new ArrayList<>();

    public GroupKickUserViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before anything else, since gid feeds the database lookups and the kick request.
     */
    public void initData(long gid) {
        this.gid = gid;
        initData();
    }

    private void initData() {
        GroupExtra groupEntity = GroupDaoImpl.getGroupEntity(gid);
        List<GroupMemberExtra> data = new ArrayList<>();
        // Without a local group record the viewer's role is unknown, so all members are listed;
        // otherwise only the members the DAO returns for the viewer's role are offered.
        if (groupEntity == null) {
            data.addAll(GroupMemberDaoImpl.getGroupMemberExtras(gid));
        } else {
            data.addAll(GroupMemberDaoImpl.getGroupMemberExtraBelow(gid, groupEntity.getRole()));
        }

        for (GroupMemberExtra extra : data) {
            GroupKickMemberItemViewModel model = new GroupKickMemberItemViewModel(this, extra);
            observableList.add(model);
        }

        // The snapshot is taken only while allData is empty, so a later load does not replace it.
        if (allData.isEmpty()) {
            allData.addAll(observableList);
        }
    }

    public void search(String key) {
        // An empty or null key restores the full list.
        if (TextUtils.isEmpty(key)) {
            this.observableList.clear();
            this.observableList.addAll(allData);
        } else {
            this.observableList.clear();
            // Items without member data are skipped. A member matches if its name or latin
            // contains the key ignoring case, or its alias desc contains it exactly; for example
            // "Li" finds the name "lily" but not an alias desc "lily".
            for (GroupKickMemberItemViewModel viewModel : allData) {
                GroupMemberExtra extra = viewModel.groupMemberExtraObservableField.get();
                if (extra == null) continue;
                // 模糊搜索 name
                if (extra.getName().toLowerCase().contains(key.toLowerCase())
                        || extra.getLatin().toLowerCase().contains(key.toLowerCase())
                        || extra.getAliasDesc().contains(key)) {
                    this.observableList.add(viewModel);
                }
            }
        }
    }

    /**
     * Reads selections from observableList only, so selected members hidden by the current search
     * are not returned.
     */
    public List<Long> getSelect() {
        List<Long> result = new ArrayList<>();

        for (GroupKickMemberItemViewModel viewModel : observableList) {
            GroupMemberExtra extra = viewModel.groupMemberExtraObservableField.get();
            if (extra == null)
                continue;
            if (viewModel.mSelect.get()) {
                result.add(extra.getUid());
            }
        }
        return result;
    }

    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            kickMember();
        }
    };

    /**
     * Nothing happens with an empty selection. Otherwise the count goes into the message, so three
     * selections show 3, and the request is sent only from the dialog's confirm callback.
     */
    private void kickMember() {
        List<Long> friends = getSelect();
        if (friends.isEmpty())
            return;


        String content = String.format("您确定要将%d个人移除群聊吗?", friends.size());
        showCommDialog("移除成员", content, "确定", true, new CommDialog.CommCallable() {
            @Override
            public void onResult() {
                kickMemberRemote(friends);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * On success shows a toast and closes the screen. An ApiException shows its display message;
     * other errors are only printed, and the screen stays open.
     */
    private void kickMemberRemote(List<Long> friends) {
        ApiKickMemberRequest apiKickMemberRequest = ApiKickMemberRequest.ApiKickMemberRequestBuilder.anApiKickMemberRequest()
                .withGroupId(gid)
                .withRemoteIds(friends).build();
        KitApiClient.kickMemberFromGroup(apiKickMemberRequest, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                showSuccessToast("移除成功");
                finishActivity();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                } else {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Enables commit when at least one shown item is selected.
     */
    public void onItemClick() {
        List<Long> select = getSelect();
        commitEnable.set(!select.isEmpty());
    }
}
