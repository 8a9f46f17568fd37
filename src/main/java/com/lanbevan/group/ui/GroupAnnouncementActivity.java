/*
 * Screen for a group's announcement. It builds its own view model so the group id from the intent
 * can go to the constructor, falling back to group 0 when neither id extra is present.
 */
package com.lanbevan.group.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.group.BR;
import com.lanbevan.group.R;
import com.lanbevan.group.databinding.KitActivityGroupAnnouncementBinding;
import com.lanbevan.group.vm.GroupAnnouncementViewModel;

@Route(path = "/group/announcement")
public class GroupAnnouncementActivity extends GroupBaseActivity<KitActivityGroupAnnouncementBinding, GroupAnnouncementViewModel> {

    public GroupAnnouncementActivity() {
        super(R.layout.kit_activity_group_announcement, BR.GroupAnnouncementVM, GroupAnnouncementViewModel.class);
    }

    @Override
    public GroupAnnouncementViewModel initViewModel() {
        return new GroupAnnouncementViewModel(getApplication(), gid());
    }
}
