/*
 * Wraps one banned group member for the banned-list adapter. Its click listener passes the item
 * itself back to the owning GroupMemberBannedListViewModel, which sends the unban request and
 * removes this item on success.
 */
package com.lanbevan.group.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.kit.base.model.ItemViewModel;

public class GroupMemberBannedItemViewModel extends ItemViewModel<GroupMemberBannedListViewModel> {
    public ObservableField<GroupMemberExtra> memberObservable = new ObservableField<>();

    public View.OnClickListener onMemberCancelBannedClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onMemberCancelBannedClick(GroupMemberBannedItemViewModel.this);
        }
    };

    public GroupMemberBannedItemViewModel(GroupMemberBannedListViewModel viewModel) {
        super(viewModel);
    }
}
