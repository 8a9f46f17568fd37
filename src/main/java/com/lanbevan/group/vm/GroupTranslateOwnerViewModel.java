package com.lanbevan.group.vm;

import android.app.Application;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.db.inner.GroupMemberExtra;
import com.wind.kit.common.CommDialog;

/**
 * Hands the group to another member: the members to choose from, as the mention picker lists them, with search.
 */
public class GroupTranslateOwnerViewModel extends GroupAitMemberChooseViewModel {
    private long gid;

    public GroupTranslateOwnerViewModel(Application application) {
        super(application);
    }

    @Override
    public void initData(long roomId) {
        gid = roomId;
        super.initData(roomId);
        // "everyone" (uid -1) is a mention, not a member to hand the group to
        if (!saveData.isEmpty() && saveData.get(0).observableField.get().getUid() == -1) {
            observableList.remove(saveData.remove(0));
        }
        setOnAitMemberItemClickListener(this::confirm);
    }

    private void confirm(GroupMemberExtra member) {
        showCommDialog("转让群主", "确定将群主转让给" + member.getName() + "吗？转让后你将成为普通成员", "确定", true, new CommDialog.CommCallable() {
            @Override
            public void onResult() {
                KitApiClient.transferGroupOwner(gid, member.getUid(), new GroupCall<>(GroupTranslateOwnerViewModel.this, done -> {
                    showSuccessToast("转让成功");
                    finishActivity();
                }));
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
