/*
 * Sends a red pack to the group in "groupId". Two view models share one layout: the base class's
 * view model for equal shares, and a lucky one for random shares that is created and bound here.
 * An event says which page is being left, and that flag decides both which page shows and which
 * view model pays.
 */
package com.lanbevan.user.ui.activity;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityRedPackBinding;
import com.lanbevan.user.vm.LuckyRedPackViewModel;
import com.lanbevan.user.vm.NormalRedPackViewModel;

/**
 * A red pack to a group (groupId): the page of equal shares, or the page of random shares; each page's link tells
 * (by "group_red_pack_type_change", the page it leaves: 0 equal, 1 random) to show the other.
 */
@Route(path = "/user/group/red/pack")
public class GroupRedPackActivity extends WalletActivity<UserActivityRedPackBinding, NormalRedPackViewModel>
        implements NormalRedPackViewModel.GroupRedPackListener, LuckyRedPackViewModel.GroupLuckRedPackListener {
    private LuckyRedPackViewModel lucky;
    /**
     * False until the first type-change event, so payments go to the equal-share view model until
     * then.
     */
    private boolean luckyShown;

    public GroupRedPackActivity() {
        super(R.layout.user_activity_red_pack, BR.NormalRedPackVM, NormalRedPackViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing "groupId" reads as 0.
        long groupId = getIntent().getLongExtra("groupId", 0);
        // The activity-scoped provider gives the same instance across recreation.
        lucky = ViewModelProviders.of(this).get(LuckyRedPackViewModel.class);
        lucky.attachView(this);
        // Makes the lucky view model observe the activity lifecycle.
        getLifecycle().addObserver(lucky);
        // Binds it under its own variable so the random-share part of the layout can reach it.
        binding.setVariable(BR.LuckyRedPackVM, lucky);
        viewModel.setGroupRedPackListener(this);
        lucky.setGroupLuckRedPackListener(this);
        viewModel.initData(groupId);
        lucky.initData(groupId);
        // The observer lives with this activity. An example trace: the equal page posts 0,
        // luckyShown becomes true, the lucky view shows, and pay goes to lucky.
        LiveEventBus.get("group_red_pack_type_change", Integer.class).observe(this, left -> {
            luckyShown = left == 0;
            findViewById(R.id.red_pack_normal).setVisibility(luckyShown ? View.GONE : View.VISIBLE);
            findViewById(R.id.red_pack_lucky).setVisibility(luckyShown ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    void pay(String transactionId, String password) {
        // Pays through whichever page is shown, as set by the last type-change event.
        if (luckyShown) {
            lucky.payTransaction(transactionId, password);
        } else {
            viewModel.payTransaction(transactionId, password);
        }
    }
}
