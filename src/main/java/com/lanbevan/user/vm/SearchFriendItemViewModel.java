/*
 * One row of the friend search results: it holds the matched FriendExtra and, when tapped, opens
 * the profile route with that friend's uid.
 */
package com.lanbevan.user.vm;

import android.view.View;

import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wind.imlib.db.inner.FriendExtra;
import com.wind.kit.base.model.ItemViewModel;

public class SearchFriendItemViewModel extends ItemViewModel<SearchFriendViewModel> {

    public ObservableField<FriendExtra> friend = new ObservableField<>();

    public SearchFriendItemViewModel(SearchFriendViewModel viewModel) {
        super(viewModel);
    }


    public  View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // friend must be set before a tap; searchFriend sets it on each row it creates.
            ARouter.getInstance().build("/v9/user/profile")
                    .withLong("uid", friend.get().getUid())
                    .navigation();
        }
    };

}
