/*
 * Base of the group screens. It passes the layout, binding variable and view model type up to its
 * parent class and reads the group id from the intent.
 */
package com.lanbevan.group.ui;

import com.lanbevan.group.databinding.GroupBinding;
import com.lanbevan.user.ui.activity.FriendBaseActivity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

/**
 * A group screen; the group is the extra "gid" (or "roomId").
 */
public abstract class GroupBaseActivity<V extends GroupBinding, VM extends BaseViewModel> extends FriendBaseActivity<V, VM> {

    GroupBaseActivity(int layoutId, int variableId, Class<VM> viewModelType) {
        super(layoutId, variableId, viewModelType);
    }

    long gid() {
        // gid wins over roomId; with neither, the id is 0.
        return getIntent().getLongExtra("gid", getIntent().getLongExtra("roomId", 0));
    }
}
