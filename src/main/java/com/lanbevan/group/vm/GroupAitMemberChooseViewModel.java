/*
 * Builds a pickable list of group members for one group id and filters it by search text.
 * initData(id) loads members from the DAO, passing the current user's id as the one to leave out.
 * When the current user's role value is below Member's, it first adds an entry with uid -1 that
 * stands for everyone. The first load is copied into saveData, which search treats as the full
 * set. Row clicks reach onItemClick, which forwards the member to the registered listener.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.db.dao.impl.GroupMemberDaoImpl;
import com.wind.imlib.db.entity.GroupMemberEntity;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.protocol.value.GroupRole;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GroupAitMemberChooseViewModel extends BaseViewModel {
    public GroupAitMemberChooseViewModel(Application application) {
        super(application);
    }

    /**
     * The list shown on screen; search swaps its contents but reuses the same row view models held
     * in saveData.
     */
    public ObservableList<GroupAitMemberItemViewModel> observableList=new ObservableArrayList<>();

    public ItemBinding<GroupAitMemberItemViewModel> itemBinding = ItemBinding.of(BR.GroupMemberAitItemVM, R.layout.kit_adapter_item_group_member_ait);

    private long gid;

    private GroupAitMemberChooseViewModel.onAitMemberItemClickListener onAitMemberItemClickListener;

    /**
     * Must run before search, because search reads saveData and this is what fills it.
     */
    public void initData(long id) {
        gid=id;
        initData();
    }
    public List<GroupAitMemberItemViewModel> saveData=new ArrayList<>();

    private void initData() {
        List<GroupMemberExtra> groupMemberExtraNotContains = GroupMemberDaoImpl.getGroupMemberExtraNotContains(gid, TokenManager.getUserId());
        GroupMemberEntity entity = GroupMemberDaoImpl.getGroupMemberExtraOurself(gid);
        // Only a role value below Member's adds the everyone entry. A null entity, or any other
        // role, skips it.
        if(entity!=null&&entity.getGroupRole()<GroupRole.Member.getRole()){
            GroupMemberExtra groupMemberExtra=new GroupMemberExtra();
            groupMemberExtra.setName("所有人");
            // A listener receives this entry like any member; only its uid of -1 and avatar string
            // set it apart.
            groupMemberExtra.setUid(-1L);
            groupMemberExtra.setAvatar("aitAll");
            GroupAitMemberItemViewModel itemViewModel =new GroupAitMemberItemViewModel(this);
            itemViewModel.observableField.set(groupMemberExtra);
            observableList.add(itemViewModel);
        }
        for (GroupMemberExtra extra:groupMemberExtraNotContains){
            GroupAitMemberItemViewModel itemViewModel =new GroupAitMemberItemViewModel(this);
            itemViewModel.observableField.set(extra);
            observableList.add(itemViewModel);
        }
        // saveData is filled only while empty, so it keeps the items from the first load.
        if(saveData.isEmpty()) saveData.addAll(observableList);
    }

    public void onItemClick(GroupMemberExtra extra){
        if(onAitMemberItemClickListener!=null){
            onAitMemberItemClickListener.onItemClick(extra);
        }
    }

    public void setOnAitMemberItemClickListener(onAitMemberItemClickListener onAitMemberItemClickListener) {
        this.onAitMemberItemClickListener = onAitMemberItemClickListener;
    }

    public void search(String key){
        if (TextUtils.isEmpty(key)){
            // An empty or null key restores every saved row, including the everyone entry.
            observableList.clear();
            observableList.addAll(saveData);
        }else {
            observableList.clear();
            for (GroupAitMemberItemViewModel viewModel:saveData){
                GroupMemberExtra extra = viewModel.observableField.get();
                // Name matching ignores case but alias matching does not. For example, key "Al"
                // matches the name "alice", while an alias must contain "Al" exactly.
                if(extra!=null&&(extra.getName().toLowerCase().contains(key.toLowerCase())||extra.getAliasDesc().contains(key))){
                    observableList.add(viewModel);
                }
            }
        }
    }

    /**
     * Receives the member from the clicked row, including the uid -1 everyone entry.
     */
    public interface onAitMemberItemClickListener{
        void onItemClick(GroupMemberExtra groupMemberExtra);
    }
}
