/*
 * Binds the announcement editor: the text field two-way to announcement, the pin box and commit
 * button to their click listeners, and the hint, edit rights and pin state from the view model.
 */
package com.lanbevan.group.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.vm.GroupAnnouncementViewModel;

public class KitActivityGroupAnnouncementBinding extends GroupBinding {
    private GroupAnnouncementViewModel vm;

    public KitActivityGroupAnnouncementBinding(DataBindingComponent component, View root) {
        super(root, BR.GroupAnnouncementVM);
    }

    @Override
    void bind(Object viewModel) {
        vm = (GroupAnnouncementViewModel) viewModel;
        input(R.id.group_announcement, vm.announcement);
        onClick(R.id.group_announcement_top, vm.onTopClick);
        onClick(R.id.group_commit, vm.onCommitClick);
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.group_announcement, vm.announcement);
        updateRegistration(1, vm.announcementHint);
        ((TextView) view(R.id.group_announcement)).setHint(vm.announcementHint.get());
        // When enableEdit is false the field is locked and the pin box and commit button are
        // removed, leaving a read-only announcement.
        updateRegistration(2, vm.enableEdit);
        view(R.id.group_announcement).setEnabled(vm.enableEdit.get());
        visible(R.id.group_announcement_top, vm.enableEdit.get());
        visible(R.id.group_commit, vm.enableEdit.get());
        // Each observable uses a distinct local field id, 0 to 3, so registering one does not
        // replace another.
        check(3, R.id.group_announcement_top, vm.check);
    }
}
