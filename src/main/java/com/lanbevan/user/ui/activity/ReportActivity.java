/*
 * Gives the report page its layout, its binding variable and its view model. The base activity
 * does the rest.
 */
package com.lanbevan.user.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.user.BR;
import com.lanbevan.user.R;
import com.lanbevan.user.databinding.UserActivityReportBinding;
import com.lanbevan.user.vm.ReportViewModel;
import com.wind.kit.common.WindActivity;

/**
 * Sends a report or feedback to the server.
 */
@Route(path = "/v35/report/")
public class ReportActivity extends WindActivity<UserActivityReportBinding, ReportViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.user_activity_report;
    }

    @Override
    public int initVariableId() {
        return BR.ReportVM;
    }

    @Override
    public ReportViewModel initViewModel() {
        // ViewModelProviders returns the same instance while this activity's scope lives, for
        // example across rotation.
        return ViewModelProviders.of(this).get(ReportViewModel.class);
    }
}
