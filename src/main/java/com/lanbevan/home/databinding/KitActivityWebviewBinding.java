/*
 * Holds the web view screen's toolbar and the layout that takes its web view. A subclass
 * implements the abstract setter for the view model.
 */
package com.lanbevan.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.lanbevan.home.vm.KitWebViewViewModel;

public abstract class KitActivityWebviewBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final LinearLayout webParent;
    protected KitWebViewViewModel mWebViewVM;

    /**
     * The views are found by the caller and passed in, not looked up here.
     */
    protected KitActivityWebviewBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar, LinearLayout webParent) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.webParent = webParent;
    }

    public abstract void setWebViewVM(KitWebViewViewModel WebViewVM);
}
