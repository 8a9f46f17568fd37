/*
 * One row of the combined search results list, which mixes friends, groups, per-conversation
 * message counts and rows without data such as Head, Blank and Empty. Each constructor fills only
 * the field its kind needs and fixes searchItemType. The click listener branches on that type to
 * open a chat, the message history search or the 'more' page. Where a keyword is needed it passes
 * the parent's searchKeyword, and rows of other types ignore taps.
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

public class SearchItemViewModel extends ItemViewModel<SearchViewModel> {


    public ObservableField<String> text = new ObservableField<>();

    public ObservableField<FriendExtra> friendExtra = new ObservableField<>();

    public ObservableField<GroupExtra> groupExtra = new ObservableField<>();

    public ObservableField<UserMessageSearchCountBean> messageCount = new ObservableField<>();

    /**
     * The three *More values share one destination, and the value itself goes along as the
     * serializable 'type' extra.
     */
    public enum SearchItemType{
        Empty,
        Head,
        Blank,
        FriendItem,
        FriendMore,
        GroupItem,
        GroupMore,
        MessageHistoryHead,
        MessageHistoryItem,
        MessageHistoryMore,
    }

    /**
     * The click handler reads the data field that matches this type, so the two must agree, e.g.
     * FriendItem needs friendExtra set.
     */
    public SearchItemType searchItemType;

    public SearchItemViewModel(@NonNull SearchViewModel viewModel, String text, SearchItemType searchItemType) {
        super(viewModel);
        this.text.set(text);
        this.searchItemType = searchItemType;
    }

    public SearchItemViewModel(@NonNull SearchViewModel viewModel, FriendExtra friendExtra) {
        super(viewModel);
        this.friendExtra.set(friendExtra);
        searchItemType = SearchItemType.FriendItem;
    }

    public SearchItemViewModel(@NonNull SearchViewModel viewModel, GroupExtra groupExtra) {
        super(viewModel);
        this.groupExtra.set(groupExtra);
        searchItemType = SearchItemType.GroupItem;
    }

    public SearchItemViewModel(@NonNull SearchViewModel viewModel, UserMessageSearchCountBean userMessageSearchCountBean) {
        super(viewModel);
        this.messageCount.set(userMessageSearchCountBean);
        searchItemType = SearchItemType.MessageHistoryItem;
    }

    /**
     * Leaves text and every data field empty, so it suits only types the click handler does not
     * act on.
     */
    public SearchItemViewModel(@NonNull SearchViewModel viewModel,SearchItemType searchItemType) {
        super(viewModel);
        this.searchItemType = searchItemType;
    }

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A friend's uid and a group's gid are both sent under the same roomId key.
            if (searchItemType == SearchItemType.FriendItem) {
                ARouter.getInstance().build("/message/user/")
                        .withLong("roomId",friendExtra.get().getUid())
                        .navigation();
            } else if (searchItemType == SearchItemType.GroupItem){
                ARouter.getInstance().build("/message/group/")
                        .withLong("roomId",groupExtra.get().getGid())
                        .navigation();
            } else if (searchItemType == SearchItemType.MessageHistoryItem) {
                openMessageHistory();
            } else if (searchItemType == SearchItemType.MessageHistoryMore || searchItemType == SearchItemType.FriendMore || searchItemType == SearchItemType.GroupMore){
                // The keyword is read from the parent at click time, not captured when the row was
                // built.
                ARouter.getInstance().build("/common/search/more")
                        .withSerializable("type",searchItemType)
                        .withString("keyword",viewModel.searchKeyword.get())
                        .navigation();
            }
        }
    };

    /**
     * Sends the conversation's room id, its group flag and the current keyword, the same three
     * values SearchMessageItemViewModel sends for its history rows.
     */
    private void openMessageHistory(){
        ARouter.getInstance().build("/common/search/message/history")
                .withLong("roomId",messageCount.get().getRoomId())
                .withBoolean("isGroup",messageCount.get().isGroup())
                .withString("keyword",viewModel.searchKeyword.get())
                .navigation();
    }


}
