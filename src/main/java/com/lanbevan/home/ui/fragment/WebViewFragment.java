package com.lanbevan.home.ui.fragment;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.lanbevan.home.vm.WebViewViewModel;
import com.wind.kit.common.WindFragment;

/**
 * A tab that shows web pages in a web view it puts into getWebParent().
 */
public abstract class WebViewFragment<V extends ViewDataBinding, VM extends WebViewViewModel> extends WindFragment<V, VM> {
    private WebView webView;

    public abstract ViewGroup getWebParent();

    @Override
    public void initData() {
        super.initData();
        webView = addWebView(getWebParent(), viewModel.title);
    }

    /**
     * Adds a web view that runs scripts and opens links in itself; the shown page's title goes to title.
     */
    public static WebView addWebView(ViewGroup parent, ObservableField<String> title) {
        WebView webView = new WebView(parent.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.set(text);
            }
        });
        parent.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void refreshWebView() {
        webView.reload();
    }

    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }
}
