/*
 * Row state for one friend in the invite list. A friend whose group role value is non-zero starts
 * selected and disabled; any other friend starts unselected and enabled. A click toggles mSelect
 * and then asks the parent to recount, so the parent sees the updated flag.
 */
package com.lanbevan.group.vm;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.wind.imlib.db.inner.FriendExtraInGroup;
import com.wind.kit.base.model.ItemViewModel;

public class GroupInviteFriendItemViewModel extends ItemViewModel<GroupInviteFriendViewModel> {
    public GroupInviteFriendItemViewModel(GroupInviteFriendViewModel viewModel,FriendExtraInGroup friendExtraInGroup) {
        super(viewModel);
        friendExtraInGroupObservableField.set(friendExtraInGroup);
        // The parent's getSelect skips rows with a non-zero role, so this pre-selection never adds
        // the friend to the invite request.
        if(friendExtraInGroup.getGroupRole()!=0){
            mEnable.set(false);
            mSelect.set(true);
        }
    }

    public ObservableField<FriendExtraInGroup> friendExtraInGroupObservableField=new ObservableField<>();

    public ObservableBoolean mSelect=new ObservableBoolean(false);
    /**
     * Only the initial state is set here; the click handler below does not check it.
     */
    public ObservableBoolean mEnable=new ObservableBoolean(true);

    public View.OnClickListener onItemClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSelect.set(!mSelect.get());
            viewModel.onItemClick();
        }
    };
}
