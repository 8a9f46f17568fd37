/*
 * Binds the share screen. setVariable with ShareVM keeps the model, attaches its shareClick
 * listener to share_commit and asks for a rebind; executeBindings then writes the model's
 * inviteCode into share_invite_code under slot 0.
 */
package com.lanbevan.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.vm.ShareViewModel;
import com.wind.kit.binding.KitBinding;

public class CommonActivityShareBinding extends KitBinding {
    private ShareViewModel vm;

    public CommonActivityShareBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.ShareVM) {
            return false;
        }
        vm = (ShareViewModel) value;
        onClick(R.id.share_commit, vm.shareClick);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.share_invite_code, vm.inviteCode);
    }
}
