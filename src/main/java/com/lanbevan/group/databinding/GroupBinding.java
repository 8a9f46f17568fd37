package com.lanbevan.group.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.util.Consumer;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.group.R;
import com.lanbevan.user.databinding.UserBinding;
import com.wind.imlib.db.entity.GroupMemberEntity;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A bound layout of the group module, with the setters its bindings share.
 */
public abstract class GroupBinding extends UserBinding {
    private final int variableId;

    GroupBinding(View root, int variableId) {
        super(root);
        this.variableId = variableId;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != this.variableId) {
            return false;
        }
        bind(value);
        requestRebind();
        return true;
    }

    /**
     * Takes the layout's view model and wires its listeners.
     */
    abstract void bind(Object viewModel);

    /**
     * Runs the search with the input's text as the user types.
     */
    void search(int id, Consumer<String> search) {
        TextViewBindingAdapter.setTextWatcher(view(id), null, (s, start, before, count) -> search.accept(s.toString()), null, null);
    }

    /**
     * A list to choose from, searched as the user types, with the commit button: enabled as the view model says.
     */
    void chooser(Consumer<String> search, View.OnClickListener onCommit) {
        search(R.id.group_search, search);
        onClick(R.id.group_commit, onCommit);
    }

    <T> void choices(ItemBinding<T> itemBinding, List<T> items, ObservableBoolean commitEnable) {
        list(R.id.group_list, itemBinding, items);
        updateRegistration(0, commitEnable);
        view(R.id.group_commit).setEnabled(commitEnable.get());
    }

    void visible(int id, boolean visible) {
        view(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void check(int localFieldId, int id, ObservableBoolean checked) {
        updateRegistration(localFieldId, checked);
        CompoundButtonBindingAdapter.setChecked(view(id), checked.get());
    }

    void onCheck(int id, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButtonBindingAdapter.setListeners(view(id), listener, null);
    }

    void user(String avatar, String name) {
        image(R.id.user_row_avatar, avatar);
        text(R.id.user_row_name, name);
    }

    void member(int localFieldId, ObservableField<? extends GroupMemberEntity> field) {
        updateRegistration(localFieldId, field);
        GroupMemberEntity member = field.get();
        user(member == null ? null : member.getAvatar(), member == null ? null : member.getName());
    }

    /**
     * A row chosen by a tap: its box shows whether it is chosen; a row that can't be chosen (enable false) is greyed.
     */
    void choice(ObservableBoolean select, ObservableBoolean enable) {
        check(1, R.id.group_row_check, select);
        updateRegistration(2, enable);
        boolean enabled = enable == null || enable.get();
        getRoot().setEnabled(enabled);
        view(R.id.group_row_check).setEnabled(enabled);
    }
}
