/*
 * Binds a place row to a nearby-place or a search-result view model; both go through bind, which
 * keeps the model's poi, address, distance and selection observables and sets the row click. A
 * search result has no selection, so it gets a fresh ObservableBoolean that stays false and keeps
 * the tick hidden. executeBindings shows title, address, distance in metres and the tick.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.amap.api.services.core.PoiItem;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.MessageMapViewPoiItemViewModel;
import com.lanbevan.message.vm.MessageMapViewPoiSearchItemViewModel;
import com.lanbevan.user.databinding.UserBinding;

/**
 * A place: its name, address and distance, and whether it is the one picked (a nearby place's row).
 */
public class AdapterItemMessageMapPoiBinding extends UserBinding {
    private ObservableField<PoiItem> poi;
    private ObservableField<String> address;
    private ObservableInt distance;
    private ObservableBoolean selected;

    public AdapterItemMessageMapPoiBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.MapViewPoiItemVM) {
            MessageMapViewPoiItemViewModel item = (MessageMapViewPoiItemViewModel) value;
            bind(item.poiItemObservableField, item.poiAddress, item.distance, item.isSelect, item.onItemClick);
        } else if (variableId == BR.MapPoiSearchItemVM) {
            MessageMapViewPoiSearchItemViewModel item = (MessageMapViewPoiSearchItemViewModel) value;
            bind(item.poiItemObservableField, item.poiAddress, item.distance, new ObservableBoolean(), item.onItemClick);
        } else {
            return false;
        }
        requestRebind();
        return true;
    }

    private void bind(ObservableField<PoiItem> poi, ObservableField<String> address, ObservableInt distance, ObservableBoolean selected,
                      View.OnClickListener onClick) {
        this.poi = poi;
        this.address = address;
        this.distance = distance;
        this.selected = selected;
        getRoot().setOnClickListener(onClick);
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, poi);
        updateRegistration(1, distance);
        updateRegistration(2, selected);
        // The poi field must hold a value by the time the row binds, since its title is read
        // without a null check.
        text(R.id.map_poi_title, poi.get().getTitle());
        text(3, R.id.map_poi_address, address);
        // A distance of 250 shows as 250m.
        text(R.id.map_poi_distance, distance.get() + "m");
        shown(R.id.map_poi_selected, selected.get());
    }
}
