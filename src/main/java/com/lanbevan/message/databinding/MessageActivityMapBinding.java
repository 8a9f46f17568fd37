/*
 * Binds the place picker with two view models set separately. The search model only sets the
 * search result list, while the map model wires send, cancel and search, sets the list of nearby
 * places and asks for a rebind. executeBindings runs with the map model stored and watches the
 * chosen place and the location.
 */
package com.lanbevan.message.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.vm.MessageKitMapSearchViewModel;
import com.lanbevan.message.vm.MessageMapViewModel;
import com.lanbevan.user.databinding.UserBinding;

/**
 * The place picker: the map (a stand-in that names its centre), the places near it, and the search by keyword.
 */
public class MessageActivityMapBinding extends UserBinding {
    private MessageMapViewModel vm;

    public MessageActivityMapBinding(DataBindingComponent component, View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.MessageKitMapSearchVM) {
            MessageKitMapSearchViewModel search = (MessageKitMapSearchViewModel) value;
            list(R.id.map_search_list, search.itemBinding, search.observableList);
            // Returns without storing the model or requesting a rebind, since executeBindings
            // reads nothing from it.
            return true;
        }
        if (variableId != BR.MessageMapVM) {
            return false;
        }
        vm = (MessageMapViewModel) value;
        onClick(R.id.map_send, vm.onFinishClick);
        onClick(R.id.map_cancel, vm.onDismissClick);
        onClick(R.id.map_search, vm.onSearchClick);
        list(R.id.map_pois, vm.itemBinding, vm.observableList);
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        updateRegistration(0, vm.selectPoi);
        updateRegistration(1, vm.location);
        // A chosen place's title wins. Otherwise the location shows as latitude and longitude to
        // six decimals, for example 39.904200, 116.407400, or as empty text when no location is
        // known.
        text(R.id.map_view, vm.selectPoi.get() != null ? vm.selectPoi.get().getTitle()
                : vm.location.get() == null ? "" : String.format("%.6f, %.6f", vm.location.get().latitude, vm.location.get().longitude));
    }
}
