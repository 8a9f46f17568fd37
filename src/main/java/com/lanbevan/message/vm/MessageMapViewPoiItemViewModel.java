/*
 * Represents one row of the nearby-POI list, holding the PoiItem, its selection flag, a display
 * address and its distance from the search location. Taps are forwarded to
 * MessageMapViewModel.onPoiItemClick, which enforces the single-selection rule.
 */
package com.lanbevan.message.vm;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.wind.kit.base.model.ItemViewModel;

public class MessageMapViewPoiItemViewModel extends ItemViewModel<MessageMapViewModel> {
    public ObservableField<PoiItem> poiItemObservableField = new ObservableField<>();
    public ObservableBoolean isSelect = new ObservableBoolean(false);
    public ObservableField<String> poiAddress = new ObservableField<>();
    public ObservableInt distance = new ObservableInt(0);
    public View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewModel.onPoiItemClick(MessageMapViewPoiItemViewModel.this);
        }
    };

    public MessageMapViewPoiItemViewModel(@NonNull MessageMapViewModel viewModel, PoiItem item, LatLng location) {
        super(viewModel);
        // Straight-line distance from the given location to the POI, truncated toward zero by the
        // int cast; for example, 152.9 becomes 152.
        final float lineDistance = AMapUtils.calculateLineDistance(location, new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        distance.set((int) lineDistance);
        poiItemObservableField.set(item);
        StringBuilder sb = new StringBuilder();
        // The address is the parts joined with no separator. The city is skipped when its name
        // equals the province name, so a place whose province and city share a name shows it once.
        sb.append(item.getProvinceName());
        if(!item.getProvinceName().equals(item.getCityName())){
            sb.append(item.getCityName());
        }
        sb.append(item.getAdName())
                .append(item.getSnippet());
        poiAddress.set(sb.toString());
    }
}
