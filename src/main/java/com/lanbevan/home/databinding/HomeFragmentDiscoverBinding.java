/*
 * Binds the discover tab, which shows either the site list or a web page. showWebView chooses
 * which of the two is visible, hideWebHome hides the button back to the list, and title fills the
 * header. The three observables sit in slots 0 to 2, so a change to any one of them reruns the
 * whole of executeBindings. Clicking home sets showWebView to false, which brings the list back.
 */
package com.lanbevan.home.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.lanbevan.home.vm.DiscoverViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class HomeFragmentDiscoverBinding extends ViewDataBinding {
    public final ViewGroup webParent;
    private final TextView title;
    private final View home;
    private final RecyclerView sites;
    private DiscoverViewModel vm;

    public HomeFragmentDiscoverBinding(DataBindingComponent component, View root) {
        super(component, root, 3);
        webParent = root.findViewById(R.id.web_parent);
        title = root.findViewById(R.id.home_discover_title);
        home = root.findViewById(R.id.home_discover_home);
        sites = root.findViewById(R.id.home_discover_sites);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.DiscoverVM) {
            return false;
        }
        vm = (DiscoverViewModel) value;
        // The lambda reads vm only when clicked, so a later setVariable redirects it as well.
        home.setOnClickListener(v -> vm.showWebView.set(false));
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.title);
        TextViewBindingAdapter.setText(title, vm.title.get());
        updateRegistration(1, vm.showWebView);
        updateRegistration(2, vm.hideWebHome);
        boolean web = vm.showWebView.get();
        sites.setVisibility(web ? View.GONE : View.VISIBLE);
        webParent.setVisibility(web ? View.VISIBLE : View.GONE);
        // home shows only while a page is shown and hideWebHome is false. While the list is
        // showing, home is hidden whatever hideWebHome holds.
        home.setVisibility(web && !vm.hideWebHome.get() ? View.VISIBLE : View.GONE);
        // The adapter is set again on every rebind, including rebinds caused only by a title or
        // visibility change.
        BindingRecyclerViewAdapters.setAdapter(sites, vm.itemBinding, vm.itemViewModels, null, null, null, null);
    }
}
