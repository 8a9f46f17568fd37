/*
 * Loads the page given as the url extra into a web view that WebViewFragment.addWebView puts into
 * the layout's webParent, along with the view model's title. No reload or back listeners are wired
 * here.
 */
package com.lanbevan.home.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.databinding.KitActivityWebviewBinding;
import com.lanbevan.home.ui.fragment.WebViewFragment;
import com.lanbevan.home.vm.KitWebViewViewModel;
import com.wind.kit.common.WindActivity;

/**
 * A web page ("url") under a bar that shows its title.
 */
@Route(path = "/home/web/view")
public class KitWebViewActivity extends WindActivity<KitActivityWebviewBinding, KitWebViewViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.kit_activity_webview;
    }

    @Override
    public int initVariableId() {
        return BR.WebViewVM;
    }

    @Override
    public KitWebViewViewModel initViewModel() {
        return ViewModelProviders.of(this).get(KitWebViewViewModel.class);
    }

    @Override
    public void initData() {
        // addWebView returns the new web view, which loads the url straight away; this screen
        // keeps no reference to it.
        WebViewFragment.addWebView(binding.webParent, viewModel.title).loadUrl(getIntent().getStringExtra("url"));
    }
}
