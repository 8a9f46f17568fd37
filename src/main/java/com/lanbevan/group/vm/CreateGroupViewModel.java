/*
 * Creates a group from the name in a bound text field. A click on createGroup runs create. create
 * rejects a null or empty name with a toast; otherwise it sends a create request and shows a
 * progress dialog once subscribed. On completion it shows a success toast, hides the dialog and
 * notifies the callback if one is registered. On failure it hides the dialog and shows a message
 * only when the error is an ApiException.
 */
package com.lanbevan.group.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiGroupCreateRequest;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class CreateGroupViewModel extends BaseViewModel {
    public CreateGroupViewModel(Application application) {
        super(application);
    }

    /**
     * Bound to the name input; create reads it only at click time.
     */
    public ObservableField<String> name=new ObservableField<>();

    /**
     * May be null. create then skips the notification and still shows the toast.
     */
    private CreateGroupCallback mCreateGroupCallback;

    public View.OnClickListener createGroup=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            create();
        }
    };

    public void setCreateGroupCallback(CreateGroupCallback createGroupCallback) {
        mCreateGroupCallback = createGroupCallback;
    }

    private void create(){
        // TextUtils.isEmpty treats null and "" alike, so a field that was never set is rejected
        // too.
        if(TextUtils.isEmpty(name.get())){
            showErrorToast("群名称为空");
            return ;
        }
        // The avatar is a constant string in the request; only the name comes from user input.
        KitApiClient.createGroup(ApiGroupCreateRequest.ApiGroupCreateRequestBuilder.anApiGroupCreateRequest()
                .withAvatar("/test.jpg")
                .withName(name.get())
                .build(), new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base view model before the dialog is shown.
                addSubscribe(d);
                showDialog();
            }

            @Override
            public void onComplete() {
                showSuccessToast("创建成功");
                dissmissDialog();
                if(mCreateGroupCallback!=null){
                    mCreateGroupCallback.onCreateSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors that are not ApiException show no message and only close the dialog.
                if(e instanceof ApiException){
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
                dissmissDialog();
            }
        });
    }

    /**
     * Notified once for each create that completes, if registered before the response arrives.
     */
    public interface CreateGroupCallback{
        void onCreateSuccess();
    }
}
