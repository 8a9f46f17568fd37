/*
 * Binds the friends list fragment. executeBindings hands the view model's observableList to
 * friends_list through list. The ItemBinding it uses is built from vm.onItemBind, so each item can
 * pick its own layout and variable.
 */
package com.lanbevan.user.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.vm.FriendsViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentFriendsBinding extends UserBinding {
    public final RecyclerView friendsList;
    public final LinearLayout friendsIndex;
    private FriendsViewModel vm;

    public FragmentFriendsBinding(DataBindingComponent component, View root) {
        super(root);
        friendsList = root.findViewById(R.id.friends_list);
        friendsIndex = root.findViewById(R.id.friends_index);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.FriendsVM) {
            return false;
        }
        vm = (FriendsViewModel) value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // A new ItemBinding wraps the callback on each rebind; the callback, not this class,
        // decides the layout for each item.
        list(R.id.friends_list, ItemBinding.of(vm.onItemBind), vm.observableList);
    }
}
