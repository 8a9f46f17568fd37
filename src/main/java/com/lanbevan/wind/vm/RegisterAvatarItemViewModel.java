/*
 * One entry in the default-avatar list: it holds a single avatar response and, when tapped, hands
 * that avatar's image path to the parent RegisterSelectAvatarViewModel.
 */
package com.lanbevan.wind.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.api.response.ApiDefaultAvatarResponse;
import com.wind.kit.base.model.ItemViewModel;

public class RegisterAvatarItemViewModel extends ItemViewModel<RegisterSelectAvatarViewModel> {

    public ObservableField<ApiDefaultAvatarResponse> mAvatar = new ObservableField<>();

    public View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forwards the path to onAvatarClick on the parent view model passed to the
            // constructor.
            viewModel.onAvatarClick(mAvatar.get().getImagePath());
        }
    };


    public RegisterAvatarItemViewModel(RegisterSelectAvatarViewModel registerSelectAvatarViewModel, ApiDefaultAvatarResponse apiDefaultAvatarResponse) {
        super(registerSelectAvatarViewModel);
        mAvatar.set(apiDefaultAvatarResponse);
    }
}
