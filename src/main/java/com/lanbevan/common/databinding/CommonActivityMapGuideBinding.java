/*
 * Shows a map destination. setVariable stores the MapGuideVM model and asks for a rebind, and
 * executeBindings then fills the name, address and coordinate views from the model's observables.
 */
package com.lanbevan.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.vm.MapGuideViewModel;
import com.lanbevan.user.databinding.UserBinding;

import java.util.Locale;

/**
 * A place to go to: its name, address and coordinates, and the map apps that can navigate there.
 */
public class CommonActivityMapGuideBinding extends UserBinding {
    private MapGuideViewModel vm;

    public CommonActivityMapGuideBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != BR.MapGuideVM) {
            return false;
        }
        vm = (MapGuideViewModel) value;
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        text(0, R.id.guide_poi, vm.poiObservable);
        text(1, R.id.guide_address, vm.addressObservable);
        // Registering latitude and longitude in slots 2 and 3, after slots 0 and 1 used by the
        // text calls above, makes a change to either rerun this method and rebuild the location
        // text.
        updateRegistration(2, vm.latitudeObservable);
        updateRegistration(3, vm.longitudeObservable);
        // Locale.ROOT keeps a dot as the decimal mark on any device, and %.6f gives six places:
        // latitude 31.23 and longitude 121.5 show as "31.230000, 121.500000".
        text(R.id.guide_location, String.format(Locale.ROOT, "%.6f, %.6f", vm.latitudeObservable.get(), vm.longitudeObservable.get()));
    }
}
