package com.lanbevan.user.databinding;

import android.view.View;

import com.wind.kit.binding.KitBinding;

/**
 * A bound layout of the user module.
 */
public abstract class UserBinding extends KitBinding {

    protected UserBinding(View root) {
        super(root);
    }
}
