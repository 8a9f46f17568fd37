/*
 * Reads the place from the starting intent into MapGuideViewModel, then gives each of four map
 * buttons a click handler that passes the view model's current place to one NaviMapProcessHelper
 * opener. Each opener is held as a Navigator, so one guide method serves all four buttons. An
 * opener that throws NaviMapNotExitException ends in an error toast with its message.
 */
package com.lanbevan.common.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanbevan.common.BR;
import com.lanbevan.common.R;
import com.lanbevan.common.databinding.CommonActivityMapGuideBinding;
import com.lanbevan.common.exception.NaviMapNotExitException;
import com.lanbevan.common.utils.NaviMapProcessHelper;
import com.lanbevan.common.vm.MapGuideViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;

/**
 * A place sent in a chat (latitude, longitude, poi, address): a map app chosen navigates there, or it is said that the
 * app is not installed.
 */
@Route(path = "/common/guide/map")
public class MapGuideActivity extends FriendBaseActivity<CommonActivityMapGuideBinding, MapGuideViewModel> {

    public MapGuideActivity() {
        super(R.layout.common_activity_map_guide, BR.MapGuideVM, MapGuideViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Missing latitude or longitude extras read as 0, and missing poi or address extras as
        // null.
        Intent place = getIntent();
        viewModel.initData(place.getDoubleExtra("latitude", 0), place.getDoubleExtra("longitude", 0), place.getStringExtra("poi"),
                place.getStringExtra("address"));
        guide(R.id.guide_amap, NaviMapProcessHelper::openAmap);
        guide(R.id.guide_baidu, NaviMapProcessHelper::openBaiduMap);
        guide(R.id.guide_tencent, NaviMapProcessHelper::openTencentMap);
        guide(R.id.guide_google, NaviMapProcessHelper::openGoogleMap);
    }

    private void guide(int button, Navigator navigator) {
        findViewById(button).setOnClickListener(v -> {
            try {
                // Values are read when the button is tapped, not when the listener is set, so
                // later changes to the view model are used; the poi field fills the opener's
                // address argument.
                navigator.open(this, viewModel.poiObservable.get(), viewModel.latitudeObservable.get(), viewModel.longitudeObservable.get());
            } catch (NaviMapNotExitException e) {
                showErrorToast(e.getMessage());
            }
        });
    }

    private interface Navigator {
        void open(Context context, String address, double latitude, double longitude) throws NaviMapNotExitException;
    }
}
