/*
 * Wraps one found message as a row of the message-history search list and opens its conversation
 * when tapped. The keyword is read through the parent SearchHistoryMessageViewModel rather than
 * stored, so every row shows the parent's current value.
 */
package com.lanbevan.common.vm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.db.entity.MessageExtra;
import com.wind.kit.base.model.ItemViewModel;

public class SearchHistoryMessageItemViewModel extends ItemViewModel<SearchHistoryMessageViewModel> {

    public ObservableField<String> getKeyword(){
        return this.viewModel.keyword;
    }

    public ObservableField<MessageExtra> messageExtra = new ObservableField<>();

    public SearchHistoryMessageItemViewModel(@NonNull SearchHistoryMessageViewModel viewModel, MessageExtra messageExtra) {
        super(viewModel);
        this.messageExtra.set(messageExtra);
    }

    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Group messages route to /message/group/ and others to /message/user/; both pass the
            // room id and the message's id under messageDbId.
            if (messageExtra.get().isGroup()){
                ARouter.getInstance().build("/message/group/")
                        .withLong("roomId", messageExtra.get().getRoomId())
                        .withInt("messageDbId",messageExtra.get().getId())
                        .navigation();
            }else{
                ARouter.getInstance().build("/message/user/")
                        .withLong("roomId", messageExtra.get().getRoomId())
                        .withInt("messageDbId",messageExtra.get().getId())
                        .navigation();
            }
        }
    };
}
