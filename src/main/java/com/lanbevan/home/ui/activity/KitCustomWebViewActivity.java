/*
 * Opens the page given as the url extra in the custom web layout. initData adds a web view to
 * webParent, passing it the view model's title, which the binding shows in the title view. It then
 * wires refresh to reload and back to the page history, and loads the url.
 */
package com.lanbevan.home.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.databinding.HomeFragmentCustomWebBinding;
import com.lanbevan.home.ui.fragment.WebViewFragment;
import com.lanbevan.home.vm.KitCustomWebViewViewModel;
import com.wind.kit.common.WindActivity;

/**
 * A web page ("url") as the custom web tab shows one: its title, with reload and back.
 */
@Route(path = "/home/web/custom")
public class KitCustomWebViewActivity extends WindActivity<HomeFragmentCustomWebBinding, KitCustomWebViewViewModel> {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.home_fragment_custom_web;
    }

    @Override
    public int initVariableId() {
        // The shared layout's binding accepts this id as well as the tab's, and reads only title
        // from the view model.
        return BR.KitCustomWebVM;
    }

    @Override
    public KitCustomWebViewViewModel initViewModel() {
        return ViewModelProviders.of(this).get(KitCustomWebViewViewModel.class);
    }

    @Override
    public void initData() {
        WebView webView = WebViewFragment.addWebView(binding.webParent, viewModel.title);
        binding.kitWebviewRefresh.setOnClickListener(v -> webView.reload());
        binding.kitWebviewBack.setOnClickListener(v -> {
            // With no history, back does nothing rather than closing the screen.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        // The url is loaded only after both listeners are in place.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
