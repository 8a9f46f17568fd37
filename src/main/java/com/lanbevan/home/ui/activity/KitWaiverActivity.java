/*
 * Shows the waiver screen. It supplies the layout, the WaiverVM variable id and the view model
 * that the base activity asks for. HomeActivityWaiverBinding accepts that id and shows the model's
 * html text.
 */
package com.lanbevan.home.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.databinding.HomeActivityWaiverBinding;
import com.lanbevan.home.vm.KitWaiverViewModel;
import com.wind.kit.common.WindActivity;

/**
 * The user agreement and privacy policy, as the server words it.
 */
@Route(path = "/v19/wind/waiver")
public class KitWaiverActivity extends WindActivity<HomeActivityWaiverBinding, KitWaiverViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.home_activity_waiver;
    }

    @Override
    public int initVariableId() {
        return BR.WaiverVM;
    }

    @Override
    public KitWaiverViewModel initViewModel() {
        // ViewModelProviders keeps one instance per activity, so the model survives configuration
        // changes.
        return ViewModelProviders.of(this).get(KitWaiverViewModel.class);
    }
}
