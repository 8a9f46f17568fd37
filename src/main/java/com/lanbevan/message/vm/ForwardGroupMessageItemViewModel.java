/*
 * Wraps one group row in the forward-to-group list. A click on the row passes the held GroupExtra
 * to the parent view model's onItemClick, which relays it to whatever callback the parent has.
 */
package com.lanbevan.message.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.wind.imlib.db.inner.GroupExtra;
import com.wind.kit.base.model.ItemViewModel;

public class ForwardGroupMessageItemViewModel extends ItemViewModel<ForwardGroupMessageViewModel> {
    public ObservableField<GroupExtra> extraObservableField = new ObservableField<>();
    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onItemClick(extraObservableField.get());
        }
    };

    public ForwardGroupMessageItemViewModel(ForwardGroupMessageViewModel viewModel, GroupExtra extra) {
        super(viewModel);
        extraObservableField.set(extra);
    }
}
