/*
 * Base for bindings that find their views by id and set them by hand. The constructor keeps the
 * optional toolbar and tags the root with this binding; the helpers then find a view by id and set
 * a click listener, a RecyclerView list, text, an image or visibility, and text with a field id
 * also registers the ObservableField so its changes reach this binding.
 */
package com.wind.kit.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.wind.kit.R;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A bound layout: its toolbar where it has one, and the setters its bindings share.
 */
public abstract class KitBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    protected KitBinding(View root) {
        super(null, root, 0);
        // Null when the layout has no view with the toolbar id.
        toolbar = root.findViewById(R.id.toolbar);
        setRootTag(root);
    }

    /**
     * The result is cast to whatever T the caller expects, so a wrong type throws
     * ClassCastException at the call site, and an unknown id gives null.
     */
    protected <T extends View> T view(int id) {
        return getRoot().findViewById(id);
    }

    protected void onClick(int id, View.OnClickListener listener) {
        view(id).setOnClickListener(listener);
    }

    protected <T> void list(int id, ItemBinding<T> itemBinding, List<T> items) {
        BindingRecyclerViewAdapters.setAdapter(view(id), itemBinding, items, null, null, null, null);
    }

    /**
     * Sets the field from the input as the user types.
     */
    protected void input(int id, ObservableField<String> field) {
        TextView view = view(id);
        // After every change the whole current text is copied into the field.
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, () -> field.set(view.getText().toString()));
    }

    /**
     * Shows the field's text, and again whenever it changes.
     */
    protected void text(int localFieldId, int id, ObservableField<String> field) {
        updateRegistration(localFieldId, field);
        text(id, field.get());
    }

    protected void text(int id, CharSequence text) {
        TextViewBindingAdapter.setText(view(id), text);
    }

    protected void image(int id, String url) {
        KitBindingAdapters.setImageUrl(view(id), url);
    }

    protected void shown(int id, boolean shown) {
        view(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
