/*
 * Base for the message module's bindings. It builds the ViewDataBinding with no component and tags
 * the root, then offers setters that subclasses call from setVariable and executeBindings. Each
 * setter looks up its view by id under the root on every call.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A bound layout of the message module, with the setters its bindings share.
 */
public abstract class MessageBinding extends ViewDataBinding {

    MessageBinding(View root) {
        super(null, root, 0);
        // Tagging the root lets the binding be found again from its view.
        setRootTag(root);
    }

    <T extends View> T find(int id) {
        // Returns null when the id is not under the root; the cast to T is unchecked.
        return getRoot().findViewById(id);
    }

    void shown(int id, boolean shown) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        find(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    void text(int id, CharSequence text) {
        TextViewBindingAdapter.setText(find(id), text);
    }

    void tap(int id, View.OnClickListener listener) {
        find(id).setOnClickListener(listener);
    }

    <T> void items(int id, ItemBinding<T> itemBinding, List<T> list) {
        // The trailing nulls leave the library's defaults for the adapter and its options.
        BindingRecyclerViewAdapters.setAdapter(find(id), itemBinding, list, null, null, null, null);
    }
}
