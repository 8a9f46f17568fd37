package com.lanbevan.message.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.lanbevan.message.databinding.MessageActivityMapBinding;
import com.lanbevan.message.vm.MessageKitMapSearchViewModel;
import com.lanbevan.message.vm.MessageMapViewModel;
import com.lanbevan.user.ui.activity.FriendBaseActivity;
import com.wind.imlib.protocol.MessageBodyMap;

/**
 * Picks a place to send: the places near the map's centre (more as the list is scrolled to its end), or one found by
 * keyword, around which the map then centres; the place picked, with a snapshot of the map, is the result (the
 * MessageBodyMap's JSON in "result"). The map is a stand-in that names its centre; with no location service, it
 * starts where AMap's map starts.
 */
@Route(path = "/message/map/choose")
public class MessageMapActivity extends FriendBaseActivity<MessageActivityMapBinding, MessageMapViewModel> implements
        MessageMapViewModel.MessageMapChooseListener, MessageKitMapSearchViewModel.MessageMapSearchListener {
    private static final LatLng START = new LatLng(39.908823, 116.397470);
    private MessageKitMapSearchViewModel search;

    public MessageMapActivity() {
        super(R.layout.message_activity_map, BR.MessageMapVM, MessageMapViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        search = ViewModelProviders.of(this).get(MessageKitMapSearchViewModel.class);
        binding.setVariable(BR.MessageKitMapSearchVM, search);
        search.setMessageMapSearchListener(this);
        viewModel.setMessageMapChooseListener(this);
        TextView key = findViewById(R.id.map_search_key);
        TextViewBindingAdapter.setTextWatcher(key, null, null, null, () -> search.searchPoiByKeyword(key.getText().toString()));
        ((RecyclerView) findViewById(R.id.map_pois)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                if (dy > 0 && !list.canScrollVertically(1)) {
                    viewModel.searchPoiMore(++viewModel.pageNum);
                }
            }
        });
        centre(START);
    }

    private void centre(LatLng centre) {
        viewModel.latitude.set(centre.latitude);
        viewModel.longitude.set(centre.longitude);
        viewModel.location.set(centre);
        search.mLatLng.set(centre);
        viewModel.searchPoi();
    }

    /**
     * The map moves to the place; a place found by keyword becomes the map's centre, with the places near it.
     */
    @Override
    public void onMoveToPoi(PoiItem poiItem, boolean isGetScreenshot) {
        viewModel.selectPoi.set(poiItem);
        if (isGetScreenshot) {
            centre(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
        }
    }

    @Override
    public void onSearchPoiByKeywords() {
        findViewById(R.id.map_search_panel).setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(PoiItem poiItem) {
        findViewById(R.id.map_search_panel).setVisibility(View.GONE);
        viewModel.scrollToItem(poiItem);
    }

    @Override
    public void onMapScreenShot() {
        View map = findViewById(R.id.map_view);
        Bitmap snapshot = Bitmap.createBitmap(Math.max(1, map.getWidth()), Math.max(1, map.getHeight()), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(snapshot));
        viewModel.createMapMessageBody(snapshot);
    }

    @Override
    public void onChooseFinish(MessageBodyMap messageBody) {
        setResult(RESULT_OK, new Intent().putExtra("result", messageBody.toJson()));
        finish();
    }

    @Override
    public void onMapResume() {
    }

    @Override
    public void onLoadMoreSuccess() {
    }
}
