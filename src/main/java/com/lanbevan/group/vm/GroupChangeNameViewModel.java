/*
 * Renames a group. The constructor loads the group from the local DAO and, if found, puts its
 * current name into the bound field. It keeps the entity for the commit. On completion,
 * onCommitClick shows a success toast and closes the screen.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiGroupProfileUpdateRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class GroupChangeNameViewModel extends BaseViewModel {

    public GroupChangeNameViewModel(Application application, long gid) {
        super(application);
        this.gid = gid;
        // May be null for a group not stored locally. The bound name then stays unset and commit
        // does nothing.
        entity = GroupDaoImpl.getGroupEntity(gid);
        if (entity != null) {
            nameObservable.set(entity.getName());
        }
    }

    public ObservableField<String> nameObservable = new ObservableField<>();

    private GroupExtra entity;
    /**
     * Used only as the group id in the update request.
     */
    private long gid;

    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String s = nameObservable.get();
            // An empty name, or a group that is not stored here, sends nothing and shows no message.
            if (TextUtils.isEmpty(s) || entity == null) {
                return;
            }
            // The stored avatar is sent along with the new name, so the request carries both
            // fields.
            KitApiClient.updateGroupProfile(ApiGroupProfileUpdateRequest.ApiGroupProfileUpdateRequestBuilder.anApiGroupProfileUpdateRequest()
                    .withGroupId(gid)
                    .withName(s)
                    .withAvatar(entity.getAvatar())
                    .build(), new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Unlike the other screens here, no progress dialog is shown while the request
                    // runs.
                    addSubscribe(d);
                }

                @Override
                public void onComplete() {
                    showSuccessToast("修改成功");
                    finishActivity();
                }

                // A failure leaves the screen open with the server's message.
                @Override
                public void onError(Throwable e) {
                    // Errors that are not ApiException show no message at all.
                    if (e instanceof ApiException) {
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }
            });
        }
    };
}
