/*
 * Holds a map guide destination in observable fields for data binding; initData sets latitude,
 * longitude, poi and address in one call, and each set notifies bound views.
 */
package com.lanbevan.common.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableField;

import com.wind.kit.base.viewmodel.impl.BaseViewModel;

public class MapGuideViewModel extends BaseViewModel {

    /**
     * Strings start as "" rather than null, so bound text views have a value before initData runs.
     */
    public ObservableField<String> poiObservable = new ObservableField<>("");

    public ObservableField<String> addressObservable = new ObservableField<>("");

    public ObservableDouble latitudeObservable = new ObservableDouble();

    public ObservableDouble longitudeObservable = new ObservableDouble();

    public MapGuideViewModel(@NonNull Application application) {
        super(application);
    }

    public void initData(double latitude, double longitude, String poi, String address) {
        this.latitudeObservable.set(latitude);
        this.longitudeObservable.set(longitude);
        this.poiObservable.set(poi);
        this.addressObservable.set(address);
    }
}
