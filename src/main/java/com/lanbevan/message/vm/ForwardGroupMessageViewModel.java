/*
 * Builds the group list shown when forwarding a message. The constructor loads the groups once
 * from GroupDaoImpl, wraps each in an item view model and publishes them in observableList, bound
 * to the row layout through itemBinding. Group rows have no sorting or search and stay in the
 * order the DAO returns. A click on a row reaches onItemClick, which passes the group to the
 * callback set through setOnForwardGroupMessageCallable.
 */
package com.lanbevan.message.vm;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.wind.imlib.db.dao.impl.GroupDaoImpl;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ForwardGroupMessageViewModel extends BaseViewModel {

    public ObservableList<ForwardGroupMessageItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<ForwardGroupMessageItemViewModel> itemBinding = ItemBinding.of(BR.ForwardGroupMessageItemVM, R.layout.adapter_forward_group_message);


    public ForwardGroupMessageViewModel(Application application) {
        super(application);
        initData();
    }

    private void initData() {
        List<GroupExtra> groupEntitys = GroupDaoImpl.getGroupEntitys();
        final List<ForwardGroupMessageItemViewModel> viewModels = new ArrayList<>();
        for (GroupExtra groupEntity : groupEntitys) {
            ForwardGroupMessageItemViewModel viewModel = new ForwardGroupMessageItemViewModel(this, groupEntity);
            viewModels.add(viewModel);
        }
        // All rows are added in a single addAll, after the loop has built the complete list.
        observableList.addAll(viewModels);
    }

    private OnForwardGroupMessageCallable mOnForwardGroupMessageCallable;

    public void setOnForwardGroupMessageCallable(OnForwardGroupMessageCallable onForwardGroupMessageCallable) {
        this.mOnForwardGroupMessageCallable = onForwardGroupMessageCallable;
    }

    /**
     * Without a callback the click is ignored. groupExtra is passed on as is, even when the item
     * held null.
     */
    public void onItemClick(GroupExtra groupExtra) {
        if (mOnForwardGroupMessageCallable != null) {
            mOnForwardGroupMessageCallable.onItemClick(groupExtra);
        }
    }

    public interface OnForwardGroupMessageCallable {
        void onItemClick(GroupExtra groupExtra);
    }
}
