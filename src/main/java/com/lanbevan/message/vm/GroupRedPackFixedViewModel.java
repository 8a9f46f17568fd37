/*
 * Opens a group red pack by id and turns the server response into rows for a data-bound list: a
 * head row, an info row, then one detail row per receipt. initData starts the request. Its
 * observer shows a dialog on subscribe, registers the subscription with the base view model,
 * builds the rows in onNext and hides the dialog on completion. onItemBind picks a layout for each
 * row type. While the rows are built, the receipt matching the logged-in user is placed in
 * haveRedPackGet. Money values are longs shown through formatMoney, which divides them by 100.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.api.MessageApiClient;
import com.lanbevan.message.api.response.OpenGroupRedPackResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.TokenManager;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import timber.log.Timber;

public class GroupRedPackFixedViewModel extends BaseViewModel {

    /**
     * Notice text for the whole pack. It stays empty unless createView sees status 2 or 3.
     */
    public ObservableField<String> info = new ObservableField<>("");
    /**
     * Receipt belonging to the logged-in user, matched by user id in createView. It stays unset
     * when that user has no receipt.
     */
    public ObservableField<OpenGroupRedPackResponse.GroupRedPackReceivesBean> haveRedPackGet = new ObservableField<>();
    public ObservableList<GroupRedPackFixedItemViewModel> itemViewModels = new ObservableArrayList<>();

    /**
     * Maps each row type to its own layout, all bound through the same variable. A row of any
     * other type gets no layout set.
     */
    public final OnItemBind<GroupRedPackFixedItemViewModel> onItemBind = (itemBinding, position, item) -> {
        if (item.getType() == GroupRedPackFixedItemViewModel.GroupRedPackFixedItemType.Head) {
            itemBinding.set(BR.GroupRedPackFixedItemVM, R.layout.adapter_item_group_red_pack_head);
        } else if (item.getType() == GroupRedPackFixedItemViewModel.GroupRedPackFixedItemType.RedPackInfo) {
            itemBinding.set(BR.GroupRedPackFixedItemVM, R.layout.adapter_item_group_red_pack_info);
        } else if (item.getType() == GroupRedPackFixedItemViewModel.GroupRedPackFixedItemType.RedPackDetail) {
            itemBinding.set(BR.GroupRedPackFixedItemVM, R.layout.adapter_item_group_red_pack_detail);
        }
    };

    public View.OnClickListener toWalletClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/user/wallet")
                    .navigation();
        }
    };

    public GroupRedPackFixedViewModel(Application application) {
        super(application);
    }

    /**
     * The list is filled only through createView from onNext. Errors show as a toast with the
     * exception's display message.
     */
    public void initData(long redPackId) {
        MessageApiClient.openGroupRedPack(redPackId, new ApiObserver<Optional<OpenGroupRedPackResponse>>() {

            @Override
            public void onApiError(ApiException e) {
                showErrorToast(e.getDisplayMessage());
            }

            @Override
            public void onApiComplete() {
                dissmissDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
                showDialog();
                addSubscribe(d);
            }

            @Override
            public void onNext(Optional<OpenGroupRedPackResponse> openGroupRedPackResponseOptional) {
                OpenGroupRedPackResponse response = openGroupRedPackResponseOptional.get();
                createView(response);
            }
        });
    }

    /**
     * Rows are appended in a fixed order: head, info, then receipts in the order the response
     * lists them. The head and info rows are added before the status checks and the null-receipts
     * return, so a pack with no receipt list still shows both.
     */
    private void createView(OpenGroupRedPackResponse redPackResponse) {
        GroupRedPackFixedItemViewModel itemViewModelHead = new GroupRedPackFixedItemViewModel(this, GroupRedPackFixedItemViewModel.GroupRedPackFixedItemType.Head,
                redPackResponse.getGroupRedPack(), null);

        GroupRedPackFixedItemViewModel itemViewModelInfo = new GroupRedPackFixedItemViewModel(this, GroupRedPackFixedItemViewModel.GroupRedPackFixedItemType.RedPackInfo,
                redPackResponse.getGroupRedPack(), null);

        itemViewModels.add(itemViewModelHead);
        itemViewModels.add(itemViewModelInfo);

        if (redPackResponse.getGroupRedPack().getStatus() == 2) {
            info.set("你来晚了，红包已经被抢光了");
        }

        if (redPackResponse.getGroupRedPack().getStatus() == 3) {
            info.set("红包已过期");
        }

        // With no receipt list, the info row never gets its count and amount text, and the summing
        // below is skipped.
        if (redPackResponse.getGroupRedPackReceives() == null) return;

        long allMoney = 0;

        for (OpenGroupRedPackResponse.GroupRedPackReceivesBean bean : redPackResponse.getGroupRedPackReceives()) {

            // Sums what was actually received. For example, receipts of 500 and 490 give 990,
            // shown as 9.90 against the pack total.
            allMoney += bean.getMoney();

            // If several receipts carry the user's id, the last one in the list wins.
            if (TokenManager.getUserId() == bean.getUserId()) {
                haveRedPackGet.set(bean);
            }

            GroupRedPackFixedItemViewModel fixedItemViewModel = new GroupRedPackFixedItemViewModel(this, GroupRedPackFixedItemViewModel.GroupRedPackFixedItemType.RedPackDetail,
                    redPackResponse.getGroupRedPack(), bean);
            itemViewModels.add(fixedItemViewModel);
        }


        Timber.i("%s个红包 ，共9.90/15.00元", redPackResponse.getGroupRedPack().getCount());
        // Builds the count and received/total line. For example, count 3, received 990 and total
        // 1500 give "3个红包 ，共9.90/15.00元".
        itemViewModelInfo.info.set(String.format("%s个红包 ，共%s/%s元", redPackResponse.getGroupRedPack().getCount(), formatMoney(allMoney), formatMoney(redPackResponse.getGroupRedPack().getMoney())));


    }

    /**
     * Divides by 100 and prints exactly two decimals with at least one integer digit, grouped by
     * the device's default locale. For example, 5 gives 0.05, 1500 gives 15.00, and 123456 gives
     * 1,234.56 in a locale that groups with commas.
     */
    public String formatMoney(long money) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        format.setMaximumIntegerDigits(100);
        format.setMinimumIntegerDigits(1);
        return format.format(money / 100.0);
    }
}
