/*
 * Represents one row of the keyword search results. It is built like the nearby-POI row, with a
 * distance to a given location and a joined address, but has no selection flag; taps go to
 * MessageKitMapSearchViewModel.onPoiItemClick.
 */
package com.lanbevan.message.vm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.wind.kit.base.model.ItemViewModel;

public class MessageMapViewPoiSearchItemViewModel extends ItemViewModel<MessageKitMapSearchViewModel> {
    public ObservableField<PoiItem> poiItemObservableField = new ObservableField<>();
    public ObservableField<String> poiAddress = new ObservableField<>();
    public ObservableInt distance = new ObservableInt(0);
    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onPoiItemClick(MessageMapViewPoiSearchItemViewModel.this);
        }
    };

    public MessageMapViewPoiSearchItemViewModel(@NonNull MessageKitMapSearchViewModel viewModel, PoiItem item, LatLng location) {
        super(viewModel);
        // The int cast drops the fraction, so a POI 0.8 away shows a distance of 0.
        final float lineDistance = AMapUtils.calculateLineDistance(location, new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        distance.set((int) lineDistance);
        poiItemObservableField.set(item);
        StringBuilder sb = new StringBuilder();
        sb.append(item.getProvinceName());
        // The city is appended only when its name differs from the province name. Province,
        // district and snippet are always appended in that order, with nothing between them.
        if(!item.getProvinceName().equals(item.getCityName())){
            sb.append(item.getCityName());
        }
        sb.append(item.getAdName())
                .append(item.getSnippet());
        poiAddress.set(sb.toString());
    }
}
