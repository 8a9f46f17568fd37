/*
 * Reuses the pay password layout's fields and variable handling for the confirmation step, with
 * nothing added.
 */
package com.lanbevan.user.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class UserPayActivitySetPasswordAgainBinding extends UserPayActivitySetPasswordBinding {

    public UserPayActivitySetPasswordAgainBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
