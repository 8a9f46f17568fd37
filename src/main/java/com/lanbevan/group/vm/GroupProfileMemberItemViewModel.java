package com.lanbevan.group.vm;

import android.view.View;

import com.wind.kit.base.model.ItemViewModel;

/**
 * A cell of the profile's member grid: a member, or the invite or remove cell.
 */
public class GroupProfileMemberItemViewModel extends ItemViewModel<GroupProfileViewModel> {
    public final String name;
    public final String avatar;
    public final View.OnClickListener onItemClick;

    public GroupProfileMemberItemViewModel(GroupProfileViewModel viewModel, String name, String avatar, View.OnClickListener onItemClick) {
        super(viewModel);
        this.name = name;
        this.avatar = avatar;
        this.onItemClick = onItemClick;
    }
}
