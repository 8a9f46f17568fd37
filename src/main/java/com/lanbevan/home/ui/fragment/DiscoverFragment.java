package com.lanbevan.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.databinding.HomeFragmentDiscoverBinding;
import com.lanbevan.home.vm.DiscoverViewModel;
import com.wind.imlib.api.response.ApiDiscoverWebResponse;

/**
 * The discover tab: the server's sites, each opened in the tab's web view.
 */
public class DiscoverFragment extends WebViewFragment<HomeFragmentDiscoverBinding, DiscoverViewModel> implements DiscoverViewModel.DiscoverVMListener {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.home_fragment_discover;
    }

    @Override
    public int initVariableId() {
        return BR.DiscoverVM;
    }

    @Override
    public DiscoverViewModel initViewModel() {
        return ViewModelProviders.of(this).get(DiscoverViewModel.class);
    }

    @Override
    public ViewGroup getWebParent() {
        return binding.webParent;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.setDiscoverVMListener(this);
    }

    /**
     * A site opened from the list may go back to it; the view model hides the way back for a lone full-screen site.
     */
    @Override
    public void onWebViewLoad(ApiDiscoverWebResponse item) {
        viewModel.hideWebHome.set(false);
        loadUrl(item.getUrl());
    }
}
