/*
 * Backs the discover screen. On construction it fetches the site list once and turns each site
 * into a DiscoverItemViewModel rendered through itemBinding, and it may open a lone site straight
 * away. Opening a site, whether from a row click or automatically, sets showWebView and passes the
 * site to the registered DiscoverVMListener, which does the actual loading.
 */
package com.lanbevan.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lanbevan.home.BR;
import com.lanbevan.home.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.response.ApiDiscoverV2Response;
import com.wind.imlib.api.response.ApiDiscoverWebResponse;
import com.wind.imlib.connect.http.error.ApiException;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DiscoverViewModel extends WebViewViewModel {
    public ObservableList<DiscoverItemViewModel> itemViewModels = new ObservableArrayList<>();
    /**
     * Each row binds its item view model to the DiscoverItemVM variable of adapter_item_discover.
     */
    public ItemBinding<DiscoverItemViewModel> itemBinding = ItemBinding.of(BR.DiscoverItemVM, R.layout.adapter_item_discover);
    public ObservableBoolean showWebView = new ObservableBoolean(false);
    public ObservableBoolean hideWebHome = new ObservableBoolean(true);
    /**
     * Declares its own title with an initial value, which hides the inherited
     * WebViewViewModel.title. Code typed as the base class reads the other field.
     */
    public ObservableField<String> title = new ObservableField<>("发现");

    public DiscoverViewModel(@NonNull Application application) {
        super(application);
        initData();
    }

    private void initData() {
        KitApiClient.getDiscoverWebsV2(new Observer<ApiDiscoverV2Response>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(ApiDiscoverV2Response apiDiscoverV2Response) {
                List<ApiDiscoverWebResponse> discoverWebsites = apiDiscoverV2Response.getDiscoverWebsites();
                // Rows are appended to whatever is already in itemViewModels.
                for (ApiDiscoverWebResponse website : discoverWebsites) {
                    DiscoverItemViewModel itemViewModel = new DiscoverItemViewModel(DiscoverViewModel.this, website);
                    itemViewModels.add(itemViewModel);
                }
                // For example, a flag of 1 with exactly one site opens that site. A flag of 1 with
                // three sites, or a flag of 0 with one site, leaves the list showing.
                if (apiDiscoverV2Response.getSingleWebIsFullScreen() == 1 && itemViewModels.size() == 1) {
                    onWebOpen(itemViewModels.get(0).webResponseObservableField.get());
                    hideWebHome.set(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only ApiException carries a display message. Other errors produce no toast.
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 点击发现列表条目，
     */
    public void onWebOpen(ApiDiscoverWebResponse response) {
        showWebView.set(true);
        // Without a listener only showWebView changes. This includes an auto-open that happens
        // before a listener is set.
        if (mDiscoverVMListener != null) {
            mDiscoverVMListener.onWebViewLoad(response);
        }
    }


    public interface DiscoverVMListener {
        void onWebViewLoad(ApiDiscoverWebResponse item);
    }

    private DiscoverVMListener mDiscoverVMListener;

    public void setDiscoverVMListener(DiscoverVMListener mDiscoverVMListener) {
        this.mDiscoverVMListener = mDiscoverVMListener;
    }
}
