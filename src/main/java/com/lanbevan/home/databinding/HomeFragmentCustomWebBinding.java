/*
 * Accepts either of two view models, the custom web tab's or the custom web screen's, and keeps
 * only their title field, so one layout serves both. setVariable picks the field by variable id,
 * and executeBindings watches it in slot 0 and copies it into the title view. The web view itself
 * is not bound here: callers add it to webParent and attach listeners to the refresh and back
 * views.
 */
package com.lanbevan.home.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.vm.CustomWebViewModel;
import com.lanbevan.home.vm.KitCustomWebViewViewModel;

/**
 * A web page with its title, reload and back; the custom web tab's and the custom web screen's layout.
 */
public class HomeFragmentCustomWebBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final View kitWebviewRefresh;
    public final View kitWebviewBack;
    public final ViewGroup webParent;
    private final TextView titleView;
    /**
     * Null until setVariable accepts one of the two ids, and executeBindings reads it, so binding
     * must come after setVariable.
     */
    private ObservableField<String> title;

    public HomeFragmentCustomWebBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        toolbar = root.findViewById(R.id.toolbar);
        kitWebviewRefresh = root.findViewById(R.id.kit_webview_refresh);
        kitWebviewBack = root.findViewById(R.id.kit_webview_back);
        webParent = root.findViewById(R.id.web_parent);
        titleView = root.findViewById(R.id.kit_webview_title);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.CustomWebVM) {
            title = ((CustomWebViewModel) value).title;
        } else if (variableId == BR.KitCustomWebVM) {
            title = ((KitCustomWebViewViewModel) value).title;
        } else {
            // Any other id is refused, and the previous title stays in place.
            return false;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, title);
        TextViewBindingAdapter.setText(titleView, title.get());
    }
}
