/*
 * Runs keyword searches for map points of interest with the AMap search SDK and shows the hits as
 * a bound list. searchPoiByKeyword performs the blocking query on an io thread. It then replaces
 * observableList on the main thread with one item per result, each given the current mLatLng.
 * Tapping an item calls onPoiItemClick, which hands that item's PoiItem to the listener registered
 * with setMessageMapSearchListener.
 */
package com.lanbevan.message.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lanbevan.message.BR;
import com.lanbevan.message.ImKitMessage;
import com.lanbevan.message.R;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MessageKitMapSearchViewModel extends BaseViewModel {

    public ObservableList<MessageMapViewPoiSearchItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<MessageMapViewPoiSearchItemViewModel> itemBinding = ItemBinding.of(BR.MapPoiSearchItemVM, R.layout.adapter_item_message_map_poi_search);

    public MessageKitMapSearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Ignored when no listener is set.
     */
    public void onPoiItemClick(MessageMapViewPoiSearchItemViewModel viewModel) {
        if (null != messageMapSearchListener)
            messageMapSearchListener.onItemClick(viewModel.poiItemObservableField.get());
    }

    /**
     * Reference location handed to each result item. Set it before searching, since its value is
     * read when results arrive and items keep the value they were given. It is null if never set.
     */
    public ObservableField<LatLng> mLatLng = new ObservableField<>();

    /**
     * Only the first page is requested (page number 0, size 20), so at most 20 results are shown.
     * A new search replaces the previous results.
     */
    public void searchPoiByKeyword(String keyword) {
        Observable.just(keyword)
                .map(new Function<String, PoiResult>() {
                    @Override
                    public PoiResult apply(String val) throws Exception {
                        PoiSearch.Query query = new PoiSearch.Query(val,
                                //指定的搜索POI类型
                                "120201|120302|141400|141200|170100|060100|060101|050101|110101|150500|160000|150700|150200|060400|090100|090101|100000|110000|120300|120301|120302|120303|120304",
                                "");
                        query.setPageSize(20);
                        query.setPageNum(0);
                        // searchPOI is a synchronous network call. That is why it sits inside map
                        // on the io scheduler rather than on the main thread.
                        return new PoiSearch(ImKitMessage.getApp(), query).searchPOI();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PoiResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(PoiResult poiResult) {
                        // Old results are cleared before the new ones are added, so each result
                        // set stands alone.
                        observableList.clear();
                        for (PoiItem poiItem : poiResult.getPois()) {
                            MessageMapViewPoiSearchItemViewModel poiSearchItemViewModel =
                                    new MessageMapViewPoiSearchItemViewModel(MessageKitMapSearchViewModel.this, poiItem,
                                            mLatLng.get());
                            observableList.add(poiSearchItemViewModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous results stay in the list and only a toast is
                        // shown.
                        showErrorToast("搜索失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private MessageMapSearchListener messageMapSearchListener;

    public void setMessageMapSearchListener(MessageMapSearchListener messageMapSearchListener) {
        this.messageMapSearchListener = messageMapSearchListener;
    }

    public interface MessageMapSearchListener {
        void onItemClick(PoiItem poiItem);
    }
}
