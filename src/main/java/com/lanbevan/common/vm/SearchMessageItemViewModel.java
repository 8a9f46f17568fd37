/*
 * A row for the 'more' search results page, owned by a SearchMoreViewModel and marked with
 * SearchItemViewModel.SearchItemType. Each of the four constructors sets one field and a fixed
 * type: message count, friend, group, or a Head text row. Taps on message, friend and group rows
 * navigate the same way as in the combined list, taking the keyword from the parent's keyword
 * field.
 */
package com.lanbevan.common.vm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.imlib.db.inner.GroupExtra;
import com.wind.imlib.db.inner.UserMessageSearchCountBean;
import com.wind.kit.base.model.ItemViewModel;

public class SearchMessageItemViewModel extends ItemViewModel<SearchMoreViewModel> {

    public ObservableField<UserMessageSearchCountBean> messageCount = new ObservableField<>();

    public ObservableField<String> text = new ObservableField<>();

    public ObservableField<FriendExtra> friendExtra = new ObservableField<>();

    public ObservableField<GroupExtra> groupExtra = new ObservableField<>();

    /**
     * Set by the constructors to MessageHistoryItem, FriendItem, GroupItem or Head, and
     * onItemClick has a branch for the first three.
     */
    public SearchItemViewModel.SearchItemType searchItemType;

    public SearchMessageItemViewModel(@NonNull SearchMoreViewModel viewModel, UserMessageSearchCountBean userMessageSearchCountBean) {
        super(viewModel);
        this.messageCount.set(userMessageSearchCountBean);
        this.searchItemType = SearchItemViewModel.SearchItemType.MessageHistoryItem;
    }

    public SearchMessageItemViewModel(@NonNull SearchMoreViewModel viewModel, FriendExtra friendExtra) {
        super(viewModel);
        this.friendExtra.set(friendExtra);
        this.searchItemType = SearchItemViewModel.SearchItemType.FriendItem;
    }

    public SearchMessageItemViewModel(@NonNull SearchMoreViewModel viewModel, GroupExtra groupExtra) {
        super(viewModel);
        this.groupExtra.set(groupExtra);
        this.searchItemType = SearchItemViewModel.SearchItemType.GroupItem;
    }

    public SearchMessageItemViewModel(@NonNull SearchMoreViewModel viewModel, String text) {
        super(viewModel);
        this.text.set(text);
        // A text-only row; a tap on it falls through every branch of onItemClick.
        this.searchItemType = SearchItemViewModel.SearchItemType.Head;
    }

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (searchItemType == SearchItemViewModel.SearchItemType.MessageHistoryItem) {
                // Same route and extras as SearchItemViewModel.openMessageHistory, but the keyword
                // comes from SearchMoreViewModel.keyword.
                ARouter.getInstance().build("/common/search/message/history")
                        .withLong("roomId",messageCount.get().getRoomId())
                        .withBoolean("isGroup",messageCount.get().isGroup())
                        .withString("keyword",viewModel.keyword.get())
                        .navigation();
            } else if(searchItemType == SearchItemViewModel.SearchItemType.FriendItem) {
                // The friend's uid and, below, the group's gid both travel under the roomId key.
                ARouter.getInstance().build("/message/user/")
                        .withLong("roomId",friendExtra.get().getUid())
                        .navigation();
            } else if (searchItemType == SearchItemViewModel.SearchItemType.GroupItem) {
                ARouter.getInstance().build("/message/group/")
                        .withLong("roomId",groupExtra.get().getGid())
                        .navigation();
            }
        }
    };
}
