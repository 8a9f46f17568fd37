/*
 * Drives a map location picker. It searches for points of interest around the latitude and
 * longitude fields, shows them as selectable row view models, and turns the chosen one into a map
 * message body. searchPoi replaces the list with the first page and highlights either the POI
 * tapped earlier or the first result; searchPoiMore appends later pages; onPoiItemClick leaves
 * exactly one row selected. Selection is held in each row's isSelect flag, while selectPoi only
 * remembers an explicit tap so a fresh search can highlight it again. Moving the camera, taking
 * the screenshot and returning the result all go through MessageMapChooseListener, and none of
 * them happen while it is unset.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.lanbevan.message.BR;
import com.lanbevan.message.ImKitMessage;
import com.lanbevan.message.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.wind.imlib.WindClient;
import com.wind.imlib.api.response.ApiResponse;
import com.wind.imlib.connect.http.callback.ApiObserver;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.protocol.MessageBodyMap;
import com.wind.imlib.utils.KitFileUtils;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MessageMapViewModel extends BaseViewModel {
    /**
     * These two fields are the centre of both searches. They are read on the io thread when the
     * search runs, so they must be set before searchPoi or searchPoiMore is called.
     */
    public ObservableDouble longitude = new ObservableDouble();
    public ObservableDouble latitude = new ObservableDouble();
    /**
     * True from the moment a searchPoiMore request is subscribed until it errors or completes.
     */
    public ObservableBoolean isLoadMore = new ObservableBoolean(false);

    /**
     * Reference point for every row's distance. It is read each time rows are built, not when the
     * search starts.
     */
    public ObservableField<LatLng> location = new ObservableField<>();
    /**
     * Last POI the user tapped, null until onPoiItemClick runs. searchPoi compares result ids
     * against it to restore the highlight after a reload.
     */
    public ObservableField<PoiItem> selectPoi = new ObservableField<>();
    public ObservableList<MessageMapViewPoiItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<MessageMapViewPoiItemViewModel> itemBinding = ItemBinding.of(BR.MapViewPoiItemVM, R.layout.adapter_item_message_map_poi);
    /**
     * The finish button does not build the message. It only asks the listener for a map screenshot
     * through onMapScreenShot, and createMapMessageBody is the step that takes the resulting
     * Bitmap.
     */
    public View.OnClickListener onFinishClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (messageMapChooseListener != null) {
                messageMapChooseListener.onMapScreenShot();
            }
        }
    };
    public View.OnClickListener onDismissClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishActivity();
        }
    };
    /*搜索poi*/
    public boolean canSearch = true;
    /**
     * searchPoi resets this to 0, but searchPoiMore takes its page as an argument and neither
     * reads nor advances this field.
     */
    public int pageNum = 0;
    /*回调*/
    private MessageMapChooseListener messageMapChooseListener;

    public MessageMapViewModel(@NonNull Application application) {
        super(application);
    }

    public void searchPoi() {
        if (!canSearch)
            return;
        pageNum = 0;
        // The just("") seed only exists so the blocking searchPOI call inside map runs on the io
        // scheduler. The result is then delivered on the main thread, where the bound list is
        // changed.
        Observable.just("")
                .map(new Function<String, PoiResult>() {
                    @Override
                    public PoiResult apply(String s) throws Exception {
                        String type = "120201|120302|141400|141200|170100|060100|060101|050101|110101|150500|160000|150700|150200|060400|090100" +
                                "|090101|100000|110000|120300|120301|120302|120303|120304";
                        PoiSearch.Query query = new PoiSearch.Query("", type, "");//keyWord表示搜索字符串
                        query.setPageSize(80);// 设置每页最多返回多少条poiItem
                        query.setPageNum(0);//设置查询页码
                        PoiSearch poiSearch = new PoiSearch(ImKitMessage.getApp(), query);
                        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude.get(), longitude.get()), 0));
                        return poiSearch.searchPOI();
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
                        // First-page results replace the whole list, whereas searchPoiMore
                        // appends.
                        observableList.clear();
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        for (PoiItem poi : pois) {
                            MessageMapViewPoiItemViewModel model = new MessageMapViewPoiItemViewModel(MessageMapViewModel.this, poi, location.get());
                            model.isSelect.set(false);
                            // The match is by POI id, so a previously tapped POI is recognised
                            // among the PoiItem objects of the new result.
                            if (selectPoi.get() != null && poi.getPoiId().equals(selectPoi.get().getPoiId())) {
                                model.isSelect.set(true);
                            }
                            observableList.add(model);
                        }
                        // An empty result is treated like a failure: a toast is shown and no row
                        // is highlighted.
                        if (observableList.isEmpty()) {
                            showErrorToast("搜索失败");
                            return;
                        }
                        // If the tapped POI came back, it is already highlighted above. If it did
                        // not come back, no row ends up highlighted.
                        if (selectPoi.get() != null) {
                            return;
                        }
                        // Default highlight: the first row is marked, but selectPoi stays null, so
                        // only the isSelect flag records this choice, which is what
                        // createMapMessageBody reads.
                        MessageMapViewPoiItemViewModel firstItem = observableList.get(0);
                        firstItem.isSelect.set(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorToast("搜索失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void searchPoiMore(int searchPageNum) {
        Observable.just("")
                .map(new Function<String, PoiResult>() {
                    @Override
                    public PoiResult apply(String s) throws Exception {
                        String type = "120201|120302|141400|141200|170100|060100|060101|050101|110101|150500|160000|150700|150200|060400|090100" +
                                "|090101|100000|110000|120300|120301|120302|120303|120304";
                        PoiSearch.Query query = new PoiSearch.Query("", type, "");//keyWord表示搜索字符串

                        query.setPageSize(80);// 设置每页最多返回多少条poiItem
                        query.setPageNum(searchPageNum);//设置查询页码
                        PoiSearch poiSearch = new PoiSearch(ImKitMessage.getApp(), query);
                        // Later pages use a bound of 1000 around the same centre, with the
                        // caller's page number and the same page size of 80 and type filter.
                        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude.get(), longitude.get()), 1000));
                        return poiSearch.searchPOI();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PoiResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                        isLoadMore.set(true);
                    }

                    @Override
                    public void onNext(PoiResult poiResult) {
                        ArrayList<PoiItem> pois = poiResult.getPois();
                        // Appended rows start unselected and are not checked against selectPoi.
                        for (PoiItem poi : pois) {
                            MessageMapViewPoiItemViewModel model = new MessageMapViewPoiItemViewModel(MessageMapViewModel.this, poi, location.get());
                            observableList.add(model);
                        }
                        // This fires after the rows are added, so the listener sees the grown
                        // list.
                        if (messageMapChooseListener != null) {
                            messageMapChooseListener.onLoadMoreSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoadMore.set(false);
                        showErrorToast("搜索失败");
                    }

                    @Override
                    public void onComplete() {
                        // Together with onError, this returns isLoadMore to false on either
                        // terminal path.
                        isLoadMore.set(false);
                    }
                });
    }
    /*搜索回掉*/
    public View.OnClickListener onSearchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (messageMapChooseListener != null) {
                messageMapChooseListener.onSearchPoiByKeywords();
            }
        }
    };

    /**
     * Saves the screenshot to a file, uploads it, and takes the data field of the response as the
     * thumbnail path. It then copies the selected POI's coordinates and address parts into a
     * MessageBodyMap. The whole chain runs on the io scheduler, and the body reaches the
     * listener's onChooseFinish on the main thread.
     */
    public void createMapMessageBody(Bitmap bitmap) {
        Observable.just(bitmap).map(new Function<Bitmap, File>() {
            @Override
            public File apply(Bitmap bitmap) throws Exception {
                return KitFileUtils.saveFile(bitmap);
            }
        }).flatMap(new Function<File, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(File file) throws Exception {
                // Multipart POST to the client's upload URI, sending the file as srcFile and
                // pathName as ChatMessage. The body string is parsed with Gson as an ApiResponse
                // and its data is cast to String, so a non-string data value makes the cast throw.
                return OkGo.<String>post(WindClient.getInstance().getUploadURI())
                        .params("pathName", "ChatMessage")
                        .params("srcFile", file)
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .map(new Function<Response<String>, String>() {
                            @Override
                            public String apply(Response<String> stringResponse) throws Exception {
                                return (String) new Gson().fromJson(stringResponse.body(), ApiResponse.class).getData();
                            }
                        });
            }
        }).map(new Function<String, MessageBodyMap>() {
            @Override
            public MessageBodyMap apply(String thumbPath) throws Exception {
                MessageBodyMap body = null;
                // Only the first row with isSelect true is used. The break stops after it even if
                // its PoiItem is null, and when no row is selected, body stays null.
                for (MessageMapViewPoiItemViewModel poiVM : observableList) {
                    if (!poiVM.isSelect.get()) {
                        continue;
                    }
                    PoiItem poiItem = poiVM.poiItemObservableField.get();
                    if (poiItem != null) {
                        body = new MessageBodyMap();
                        // The coordinates come from the POI, not from the map centre fields.
                        body.setLat(poiItem.getLatLonPoint().getLatitude());
                        body.setLng(poiItem.getLatLonPoint().getLongitude());
                        body.setThumbnailPath(thumbPath);
                        body.setPoi(poiItem.getTitle());
                        body.setProvince(poiItem.getProvinceName());
                        body.setProvinceCode(poiItem.getProvinceCode());
                        body.setCity(poiItem.getCityName());
                        body.setCityCode(poiItem.getCityCode());
                        body.setAdName(poiItem.getAdName());
                        body.setSnippet(poiItem.getSnippet());
                    }
                    break;
                }
                return body;
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<MessageBodyMap>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // On failure the error text is shown, and onMapResume lets the host resume
                        // the map.
                        showErrorToast(e.getDisplayMessage());
                        if (messageMapChooseListener != null) {
                            messageMapChooseListener.onMapResume();
                        }
                    }

                    @Override
                    public void onApiComplete() {
                        dissmissDialog();
                    }

                    // A progress dialog stays up across the save, upload and build chain, and
                    // onApiComplete dismisses it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);

                        showDialog();
                    }

                    @Override
                    public void onNext(MessageBodyMap bodyMap) {
                        if (messageMapChooseListener != null) {
                            messageMapChooseListener.onChooseFinish(bodyMap);
                        }
                    }
                });
    }

    public void setMessageMapChooseListener(MessageMapChooseListener messageMapChooseListener) {
        this.messageMapChooseListener = messageMapChooseListener;
    }

    /*poi被点击*/
    public void onPoiItemClick(MessageMapViewPoiItemViewModel model) {
        // Single-selection rule: every row is cleared and then the tapped one is marked. Its
        // PoiItem is kept in selectPoi for the next searchPoi, and the camera move passes false
        // for isGetScreenshot.
        selectPoi.set(model.poiItemObservableField.get());
        for (MessageMapViewPoiItemViewModel vm : observableList) {
            vm.isSelect.set(false);
        }
        model.isSelect.set(true);
        if (messageMapChooseListener != null) {
            messageMapChooseListener.onMoveToPoi(model.poiItemObservableField.get(), false);
        }
    }

    /**
     * This is the same camera move as a tap, but it passes true for isGetScreenshot and leaves
     * selection state untouched.
     */
    public void scrollToItem(PoiItem item) {
        if (messageMapChooseListener != null) {
            messageMapChooseListener.onMoveToPoi(item, true);
        }
    }

    /**
     * Callbacks into the host screen. Every call site checks for null, so these events are dropped
     * until setMessageMapChooseListener is called.
     */
    public interface MessageMapChooseListener {
        void onMoveToPoi(PoiItem poiItem, boolean isGetScreenshot);

        void onSearchPoiByKeywords();

        void onMapScreenShot();

        void onChooseFinish(MessageBodyMap messageBody);

        void onMapResume();

        void onLoadMoreSuccess();
    }
}
