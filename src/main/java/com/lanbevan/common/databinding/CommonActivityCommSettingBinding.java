/*
 * Binds the common settings screen. When setVariable gets the CommSettingVM id, it attaches the
 * view model's logoutClick listener to comm_setting_logout and reports the variable as taken. No
 * observable is watched, so executeBindings has nothing to refresh.
 */
package com.lanbevan.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.vm.CommSettingViewModel;
import com.wind.kit.binding.KitBinding;

public class CommonActivityCommSettingBinding extends KitBinding {

    public CommonActivityCommSettingBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.CommSettingVM) {
            return false;
        }
        onClick(R.id.comm_setting_logout, ((CommSettingViewModel) value).logoutClick);
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
