/*
 * Shows the members of one group, chosen by the routed gid, in a list that
 * GroupMemberListViewModel supplies, and forwards every edit of the search box to the view model's
 * search. A long press reaches this activity through the view model's callback. It builds a bottom
 * menu from the viewer's role in the group and the pressed member's role, then passes the chosen
 * item back to doBottomMenu. The view model also calls back to ask for a mute duration. The
 * activity answers with a three-choice dialog and calls forbidSpeak with the matching length in
 * milliseconds.
 */
package com.lanbevan.group.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupMembersListBinding;
import com.lanbevan.group.vm.GroupMemberListViewModel;
import com.lanbevan.group.widget.GroupLevelSuspensionDecoration;
import com.lanbevan.group.widget.GroupMemberBottomPop;
import com.lxj.xpopup.XPopup;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.imlib.protocol.value.GroupRole;
import com.wind.kit.common.KitListDialog;
import com.wind.kit.common.WindActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

@Route(path = "/group/member/list")
public class GroupMemberListActivity extends WindActivity<KitActivityGroupMembersListBinding, GroupMemberListViewModel> implements TextWatcher, GroupMemberListViewModel.MemberItemCallBack {

    /**
     * Assigned in initData and also passed to the view model's constructor in initViewModel, so
     * the view model receives whatever value this field holds at that moment.
     */
    private GroupLevelSuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    /**
     * Filled from the "gid" extra by ARouter injection. It stays 0 if the extra is absent.
     */
    @Autowired(name = "gid")
    public long gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before the base onCreate so gid already holds the routed value whenever
        // initViewModel reads it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initStatusBar(binding.toolbar, true);
    }

    @Override
    public void initData() {
        super.initData();
        BindingRecyclerViewAdapter adapter = new BindingRecyclerViewAdapter<Object>();
        // Stable ids let RecyclerView match rows across list updates instead of treating every
        // change as a full rebind.
        adapter.setHasStableIds(true);
        // All item animations are set to zero length and change animations are turned off, so rows
        // refresh in place as search results replace the list.
        binding.kitGroupKickMemberList.getItemAnimator().setAddDuration(0);
        binding.kitGroupKickMemberList.getItemAnimator().setChangeDuration(0);
        binding.kitGroupKickMemberList.getItemAnimator().setMoveDuration(0);
        binding.kitGroupKickMemberList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) binding.kitGroupKickMemberList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.kitGroupKickMemberList.setLayoutManager(mManager = new LinearLayoutManager(this));
        // The decoration is handed the view model's observableList, so it works over the same
        // items the list is built from.
        binding.kitGroupKickMemberList.addItemDecoration(mDecoration = new GroupLevelSuspensionDecoration(this, viewModel.observableList));
        binding.kitGroupKickMemberList.setAdapter(adapter);
        binding.kitGroupKickMemberSearchInput.addTextChangedListener(this);
        // Registering the callback is what routes long presses and mute-duration requests from the
        // view model into this activity.
        viewModel.setCallBack(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.kit_activity_group_members_list;
    }

    @Override
    public int initVariableId() {
        return BR.GroupMemberListVM;
    }

    @Override
    public GroupMemberListViewModel initViewModel() {
        return new GroupMemberListViewModel(getApplication(), gid, mDecoration);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke with the whole current text, so clearing the box searches with
        // an empty string.
        viewModel.search(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * entity carries the viewer's role in the group and extra is the pressed member. Viewers whose
     * role equals GroupRole.Member get no menu at all.
     */
    @Override
    public void onItemLongClick(GroupExtra entity, final GroupMemberExtra extra) {
        if (entity.getRole() == GroupRole.Member.getRole()) {
            return;
        }
        List<GroupMemberBottomPop.GroupMemberBottomItemType> list = initBottomListData(entity, extra);
        // The list can still be empty. An example is a viewer who is not the owner and whose role
        // value is not below the member's, so no popup is shown then.
        if (list.isEmpty()) return;
        // moveUpToKeyboard(false) keeps the popup from shifting up when the search keyboard is
        // open.
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new GroupMemberBottomPop(this, list, new GroupMemberBottomPop.GroupMemberBottomAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(GroupMemberBottomPop.GroupMemberBottomItemType type) {
                        viewModel.doBottomMenu(type, extra);
                    }
                }))
                .show();
    }

    @Override
    public void onForbidSpeakTimeSelect(final GroupMemberExtra extra) {
        // The three labels read 1 hour, 24 hours and permanent. They map by position to the
        // durations chosen below.
        KitListDialog dialog = KitListDialog.KitListDialogBuilder.aKitListDialog()
                .withSelections(Arrays.asList("1小时", "24小时", "永久"))
                .build();
        dialog.setOnItemSelectListener(new KitListDialog.onItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Position 0 passes DateUtils.HOUR_IN_MILLIS (3,600,000 ms) and position 1 passes
                // DAY_IN_MILLIS (86,400,000 ms). Any other position, the permanent choice, passes
                // -1.
                if (position == 0) {
                    viewModel.forbidSpeak(extra, true, DateUtils.HOUR_IN_MILLIS);
                } else if (position == 1) {
                    viewModel.forbidSpeak(extra, true, DateUtils.DAY_IN_MILLIS);
                } else {
                    viewModel.forbidSpeak(extra, true, -1l);
                }
            }
        });
        dialog.show(this);
    }

    /**
     * Builds the menu in order. First come the owner-only admin toggles, then mute and kick items,
     * but only when the viewer's role value is numerically below the member's. Example: if the
     * owner's value is below that of an unmuted plain member, the result is SetAdmin, ForbidSpeck,
     * Kick.
     */
    private List<GroupMemberBottomPop.GroupMemberBottomItemType> initBottomListData(GroupExtra entity, GroupMemberExtra extra) {
        List<GroupMemberBottomPop.GroupMemberBottomItemType> list = new ArrayList<>();

        if (entity.getRole() == GroupRole.Owner.getRole()) {
            if (extra.getGroupRole() == GroupRole.Member.getRole()) {
                list.add(GroupMemberBottomPop.GroupMemberBottomItemType.SetAdmin);
            }
            if (extra.getGroupRole() == GroupRole.Admin.getRole()) {
                list.add(GroupMemberBottomPop.GroupMemberBottomItemType.CancelAdmin);
            }
        }

        // The comparison uses the raw role values, so it depends on how GroupRole numbers its
        // roles. An equal value, such as an admin viewing another admin, adds nothing here.
        if (entity.getRole() < extra.getGroupRole()) {
            // A targeted admin can only be kicked. The early return skips the mute items, so an
            // owner viewing an admin gets CancelAdmin and Kick.
            if (extra.getGroupRole() == GroupRole.Admin.getRole()) {
                list.add(GroupMemberBottomPop.GroupMemberBottomItemType.Kick);
                return list;
            }
            if (extra.isForbidSpeak()) {
                list.add(GroupMemberBottomPop.GroupMemberBottomItemType.CancelForbidSpeck);
            } else {
                list.add(GroupMemberBottomPop.GroupMemberBottomItemType.ForbidSpeck);
            }
            list.add(GroupMemberBottomPop.GroupMemberBottomItemType.Kick);
        }
        return list;
    }
}
