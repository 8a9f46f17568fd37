/*
 * Fragment that shows a web page whose address comes from CustomWebViewModel. initData styles the
 * system bars and wires the refresh and back buttons to the inherited web view actions. It then
 * registers itself as the view model's listener and starts loadCustomWebUrl. The view model
 * answers through onLoadSuccess, which loads the returned URL.
 */
package com.lanbevan.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.databinding.HomeFragmentCustomWebBinding;
import com.lanbevan.home.vm.CustomWebViewModel;

public class CustomWebFragment extends WebViewFragment<HomeFragmentCustomWebBinding, CustomWebViewModel> implements CustomWebViewModel.CustomViewModelListener {

    @Override
    public void initData() {
        super.initData();
        // Bar styling is applied only on devices that support dark status-bar text. titleBar pads
        // the toolbar below the status bar.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .navigationBarColorInt(Color.WHITE)
                    .navigationBarDarkIcon(true)
                    .titleBar(binding.toolbar)
                    .init();
        }


        binding.kitWebviewRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshWebView();
            }
        });

        binding.kitWebviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // The listener is set before the load starts, so the URL result has somewhere to go.
        viewModel.setCustomViewModelListener(this);
        viewModel.loadCustomWebUrl();
    }

    @Override
    public ViewGroup getWebParent() {
        // Hands the layout's web_parent container to WebViewFragment.
        return binding.webParent;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.home_fragment_custom_web;
    }

    @Override
    public int initVariableId() {
        return BR.CustomWebVM;
    }

    //注入ViewModel
    @Override
    public CustomWebViewModel initViewModel() {
        return ViewModelProviders.of(this).get(CustomWebViewModel.class);
    }

    @Override
    public void onLoadSuccess(String url) {
        loadUrl(url);
    }
}
