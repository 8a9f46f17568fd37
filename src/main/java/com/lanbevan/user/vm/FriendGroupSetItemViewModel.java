/*
 * A selectable row in the friend-group picker. It holds one group and a select flag fixed at
 * construction, and a tap hands the group to the parent FriendGroupSetViewModel's onItemClick.
 */
package com.lanbevan.user.vm;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.wind.imlib.db.entity.FriendGroupEntity;
import com.wind.kit.base.model.ItemViewModel;

public class FriendGroupSetItemViewModel extends ItemViewModel<FriendGroupSetViewModel> {

    /**
     * Set from the constructor argument; the parent passes true when the group's nid matches the
     * tag id given to initData.
     */
    public ObservableBoolean select = new ObservableBoolean(false);
    public ObservableField<FriendGroupEntity> friendGroupEntityObservableField = new ObservableField<>();


    public FriendGroupSetItemViewModel(FriendGroupSetViewModel vm, FriendGroupEntity entity, boolean select) {
        super(vm);
        this.select.set(select);
        this.friendGroupEntityObservableField.set(entity);
    }

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onItemClick(friendGroupEntityObservableField.get());
        }
    };

}
