/*
 * Backs the avatar picker. initData preselects the given URL and loads the server's default
 * avatars. It sorts them by their natural order and wraps each one in an item view model shown
 * through adapter_avatar_select. onAvatarClick replaces the current selection. The confirm click
 * hands that selection to the listener, and another click asks the listener to open its own
 * selector.
 */
package com.lanbevan.wind.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lanbevan.wind.BR;
import com.lanbevan.wind.R;
import com.lanbevan.wind.api.KitApiLoginClient;
import com.wind.imlib.api.response.ApiDefaultAvatarResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class RegisterSelectAvatarViewModel extends BaseViewModel {

    /**
     * Holds the currently selected avatar URL: first the one passed to initData, then whatever
     * onAvatarClick sets.
     */
    public ObservableField<String> mAvatar = new ObservableField<>();
    public ObservableList<RegisterAvatarItemViewModel> itemViewModels = new ObservableArrayList<>();
    /**
     * Each item is bound to the layout's viewModel variable.
     */
    public ItemBinding<RegisterAvatarItemViewModel> binding = ItemBinding.of(BR.viewModel, R.layout.adapter_avatar_select);
    private OnSelectAvatarListener avatarListener;

    public RegisterSelectAvatarViewModel(Application application) {
        super(application);
    }

    public void initData(String url) {
        mAvatar.set(url);
        KitApiLoginClient.getDefaultAvatar(new Observer<Optional<List<ApiDefaultAvatarResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<List<ApiDefaultAvatarResponse>> avatarsOptional) {

                List<ApiDefaultAvatarResponse> responses = avatarsOptional.getIncludeNull();
                // Sorting in place uses ApiDefaultAvatarResponse's own compareTo, so the list
                // order follows that ordering rather than the order the server sent.
                Collections.sort(responses);
                for (ApiDefaultAvatarResponse response : responses
                ) {
                    // Each item receives this parent and its response. Items are appended to the
                    // observable list, which drives the bound list.
                    RegisterAvatarItemViewModel itemViewModel = new RegisterAvatarItemViewModel(RegisterSelectAvatarViewModel.this, response);
                    itemViewModels.add(itemViewModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void onAvatarClick(String url) {
        mAvatar.set(url);
    }

    public View.OnClickListener ensureClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener, both the confirm click and the open-selector click do nothing.
            if (avatarListener != null)
                avatarListener.onSelectAvatarFinish(mAvatar.get());
        }
    };

    public void setAvatarListener(OnSelectAvatarListener avatarListener) {
        this.avatarListener = avatarListener;
    }

    public View.OnClickListener showSelectAvatarClick = v -> {
        if (avatarListener != null)
            avatarListener.onSelectAvatar();
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface OnSelectAvatarListener {
        void onSelectAvatar();

        void onSelectAvatarFinish(String url);
    }

}
