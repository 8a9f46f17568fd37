package com.wind.kit.binding;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wind.kit.R;

/**
 * The bindings' setters for what plain view calls don't cover.
 */
public class KitBindingAdapters {

    /**
     * Glide ties the load to the view's lifecycle and shows the placeholder while loading and when
     * the load fails.
     */
    public static void setImageUrl(ImageView view, String url) {
        Glide.with(view).load(url).placeholder(R.drawable.kit_image_placeholder).error(R.drawable.kit_image_placeholder).into(view);
    }

    public static void setShowPassword(EditText view, boolean show) {
        // Returns when the state already matches: show true with no password mask, or show false
        // with the mask already set.
        if (show != view.getTransformationMethod() instanceof PasswordTransformationMethod) {
            return;
        }
        view.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the swap.
        view.setSelection(view.length());
    }
}
