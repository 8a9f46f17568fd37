/*
 * Binds one row of an opened red pack, its kind taken from
 * GroupRedPackFixedItemViewModel.getType(). A Head row shows the sender's avatar and name, the
 * pack comment, the pack's state text and the user's own share; a RedPackDetail row shows one
 * share's taker and amount; a RedPackInfo row shows only the item's info text. All kinds share one
 * layout, with views toggled by visibility.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.api.response.OpenGroupRedPackResponse.GroupRedPackReceivesBean;
import com.lanbevan.message.vm.GroupRedPackFixedItemViewModel;
import com.lanbevan.message.vm.GroupRedPackFixedItemViewModel.GroupRedPackFixedItemType;
import com.lanbevan.message.vm.GroupRedPackFixedViewModel;
import com.lanbevan.user.databinding.UserBinding;
import com.wind.imlib.db.inner.FriendExtra;

/**
 * A row of an opened group red pack: the pack (its sender, note, the user's share or why there is none), its count
 * and sum, or a share taken (who took how much).
 */
public class AdapterItemGroupRedPackHeadBinding extends UserBinding {
    private GroupRedPackFixedItemViewModel item;

    public AdapterItemGroupRedPackHeadBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.GroupRedPackFixedItemVM) {
            return false;
        }
        item = (GroupRedPackFixedItemViewModel) value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        // Head rows also draw on the parent pack view model, so its info and haveRedPackGet are
        // observed here alongside the item's own fields.
        GroupRedPackFixedViewModel pack = item.viewModel;
        updateRegistration(0, item.friendExtraObservableField);
        updateRegistration(1, item.info);
        updateRegistration(2, pack.info);
        updateRegistration(3, pack.haveRedPackGet);
        GroupRedPackFixedItemType type = item.getType();
        // The user row is hidden only for RedPackInfo, the state shown only for Head, and the line
        // hidden only for RedPackDetail.
        shown(R.id.red_pack_user, type != GroupRedPackFixedItemType.RedPackInfo);
        shown(R.id.red_pack_state, type == GroupRedPackFixedItemType.Head);
        shown(R.id.red_pack_line, type != GroupRedPackFixedItemType.RedPackDetail);
        GroupRedPackReceivesBean share = type == GroupRedPackFixedItemType.Head ? pack.haveRedPackGet.get() : item.receivesBeanObservableField.get();
        // A share of 150 shows pack.formatMoney(150) followed by 元; with no share the amount stays
        // blank.
        text(R.id.red_pack_money, share == null ? "" : pack.formatMoney(share.getMoney()) + "元");
        if (type == GroupRedPackFixedItemType.RedPackDetail) {
            image(R.id.user_row_avatar, share.getAvatar());
            text(R.id.user_row_name, share.getName());
        } else if (type == GroupRedPackFixedItemType.Head) {
            FriendExtra sender = item.friendExtraObservableField.get();
            image(R.id.user_row_avatar, sender == null ? null : sender.getAvatar());
            text(R.id.user_row_name, sender == null ? "" : sender.getShowAliasOrName() + "的红包");
            text(R.id.red_pack_line, item.redPackInfo.get().getComment());
            text(R.id.red_pack_state, pack.info.get());
        } else {
            text(R.id.red_pack_line, item.info.get());
        }
    }
}
