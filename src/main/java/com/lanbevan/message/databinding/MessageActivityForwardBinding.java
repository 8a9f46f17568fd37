/*
 * Binds the forward target screen to one of two view models, both of which set the same list; the
 * one set last owns the adapter. The friend model also gets a watcher on the search field that
 * calls search with the whole text on each change, while the group model hides the search field.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.ForwardFriendMessageViewModel;
import com.lanbevan.message.vm.ForwardGroupMessageViewModel;
import com.wind.kit.binding.KitBinding;

/**
 * Where to forward messages: the friends, searched as the user types, or the groups.
 */
public class MessageActivityForwardBinding extends KitBinding {

    public MessageActivityForwardBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.ForwardFriendMessageVM) {
            ForwardFriendMessageViewModel vm = (ForwardFriendMessageViewModel) value;
            // Only the on-text-changed callback is given; the other three callback slots are null.
            TextViewBindingAdapter.setTextWatcher(view(R.id.message_forward_search), null, (s, start, before, count) -> vm.search(s.toString()), null, null);
            list(R.id.message_forward_list, vm.itemBinding, vm.observableList);
        } else if (variableId == BR.ForwardGroupMessageVM) {
            ForwardGroupMessageViewModel vm = (ForwardGroupMessageViewModel) value;
            // Group targets are not searched, so the field is hidden rather than wired.
            shown(R.id.message_forward_search, false);
            list(R.id.message_forward_list, vm.itemBinding, vm.observableList);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Empty because both branches bind all they need at set time and nothing is observed.
     */
    @Override
    protected void executeBindings() {
    }
}
