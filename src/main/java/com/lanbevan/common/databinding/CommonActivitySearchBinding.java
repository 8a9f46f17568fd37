/*
 * Drives one search screen in three modes, picked by the variable id passed to setVariable.
 * SearchVM sends each edit of the input to the model's search and shows its list. SearchMoreVM
 * hides the input and only shows a list. SearchHistoryMessageVM also wires the clear button, keeps
 * the model and requests a rebind; executeBindings reads only that kept history model.
 */
package com.lanbevan.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.core.util.Consumer;

import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.vm.SearchHistoryMessageViewModel;
import com.lanbevan.common.vm.SearchMoreViewModel;
import com.lanbevan.common.vm.SearchViewModel;
import com.wind.kit.binding.KitBinding;

/**
 * A search: the keyword, searched as the user types, and what it finds; all of one kind (no input); or a chat's texts,
 * under the chat's name.
 */
public class CommonActivitySearchBinding extends KitBinding {
    private SearchHistoryMessageViewModel history;

    public CommonActivitySearchBinding(DataBindingComponent component, View root) {
        super(root);
    }

    private void search(Consumer<String> search) {
        // Only the on-text-changed callback of the watcher is set. Each edit passes the whole
        // current text, so typing "ab" calls the consumer with "a" and then with "ab".
        TextViewBindingAdapter.setTextWatcher(view(R.id.common_search_input), null, (s, start, before, count) -> search.accept(s.toString()), null, null);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.SearchVM) {
            SearchViewModel vm = (SearchViewModel) value;
            search(vm::search);
            list(R.id.common_search_list, vm.itemBinding, vm.observableList);
        } else if (variableId == BR.SearchMoreVM) {
            SearchMoreViewModel vm = (SearchMoreViewModel) value;
            shown(R.id.common_search_input, false);
            list(R.id.common_search_list, vm.itemBinding, vm.observableList);
        } else if (variableId == BR.SearchHistoryMessageVM) {
            history = (SearchHistoryMessageViewModel) value;
            search(history::searchKey);
            onClick(R.id.common_search_clear, history.onSearchInputClearClick);
            list(R.id.common_search_list, history.onItemBind, history.observableList);
            requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Slots 0 and 1 make the head text follow friendExtra and groupExtra as they change.
        updateRegistration(0, history.friendExtra);
        updateRegistration(1, history.groupExtra);
        shown(R.id.common_search_head, true);
        shown(R.id.common_search_clear, true);
        text(2, R.id.common_search_input, history.keyword);
        // isGroup picks which extra names the head: the group's name or the friend's
        // alias-or-name. While the chosen extra is still null, the head shows an empty string.
        text(R.id.common_search_head, history.isGroup.get() ? history.groupExtra.get() == null ? "" : history.groupExtra.get().getName()
                : history.friendExtra.get() == null ? "" : history.friendExtra.get().getShowAliasOrName());
    }
}
