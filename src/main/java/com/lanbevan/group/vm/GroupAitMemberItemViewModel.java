/*
 * Row view model for one member in the pick list. A click passes the held member, or null if none
 * was set, to the parent's onItemClick, which forwards it to the parent's listener.
 */
package com.lanbevan.group.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.kit.base.model.ItemViewModel;

public class GroupAitMemberItemViewModel extends ItemViewModel<GroupAitMemberChooseViewModel> {
    public GroupAitMemberItemViewModel(GroupAitMemberChooseViewModel viewModel) {
        super(viewModel);
    }

    public ObservableField<GroupMemberExtra> observableField=new ObservableField<>();

    public View.OnClickListener onItemClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            viewModel.onItemClick(observableField.get());
        }
    };
}
