/*
 * One join request as a list row. It keeps the server's request and two listeners that pass that
 * same request, with approve true or false, to the parent view model's answer.
 */
package com.lanbevan.group.vm;

import android.view.View;

import com.wind.imlib.api.response.ApiGroupJoinRequestResponse;
import com.wind.kit.base.model.ItemViewModel;

public class GroupMemberRequestItemViewModel extends ItemViewModel<GroupMemberRequestViewModel> {
    public final ApiGroupJoinRequestResponse request;
    public final View.OnClickListener onApproveClick;
    public final View.OnClickListener onRejectClick;

    public GroupMemberRequestItemViewModel(GroupMemberRequestViewModel viewModel, ApiGroupJoinRequestResponse request) {
        super(viewModel);
        this.request = request;
        onApproveClick = v -> viewModel.answer(request, true);
        onRejectClick = v -> viewModel.answer(request, false);
    }
}
