/*
 * Row state for one member in a kick-selection list: it holds the member and a selection flag that
 * starts false. A click toggles the flag before calling the parent's onItemClick, so the flag is
 * already updated when the parent is notified.
 */
package com.lanbevan.group.vm;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.kit.base.model.ItemViewModel;

public class GroupKickMemberItemViewModel extends ItemViewModel<GroupKickUserViewModel> {
    public GroupKickMemberItemViewModel(GroupKickUserViewModel viewModel,GroupMemberExtra groupMemberExtra) {
        super(viewModel);
        groupMemberExtraObservableField.set(groupMemberExtra);
    }

    public ObservableField<GroupMemberExtra> groupMemberExtraObservableField=new ObservableField<>();

    /**
     * The only selection state for the row; the parent's click handler gets no argument and must
     * read the flag from the rows.
     */
    public ObservableBoolean mSelect=new ObservableBoolean(false);

    public View.OnClickListener onItemClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSelect.set(!mSelect.get());
            viewModel.onItemClick();
        }
    };
}
