/*
 * Backs a grid of the user's custom emotions. initData subscribes to a local database stream, and
 * every emission rebuilds observableList through initView. It also starts a server request through
 * KitApiClient. Delete requests from items go out through the listener. deleteEmotion asks the
 * server to delete and, on success, drops the matching item. initRoomData should run before data
 * arrives, because initView copies roomId and isGroup into each item it creates.
 */
package com.lanbevan.message.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.CustomEmotionDaoImpl;
import com.wind.imlib.db.entity.CustomEmotionEntity;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MessageCustomViewModel extends BaseViewModel {

    /**
     * Bound list. It is only changed from main-thread callbacks, since each stream here observes
     * on AndroidSchedulers.mainThread().
     */
    public ObservableList<MessageCustomItemViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<MessageCustomItemViewModel> itemBinding = ItemBinding.of(BR.CustomEmotionItemVM, R.layout.adapter_item_custom_emotion_item);

    private long roomId;
    private boolean isGroup;

    public MessageCustomViewModel(@NonNull Application application) {
        super(application);
    }

    public void initRoomData(long roomId, boolean isG) {
        this.roomId = roomId;
        this.isGroup = isG;
    }

    /**
     * Finds the list position of the item whose entity equals the given one, using the entity's
     * equals. Returns -1 when no item matches, for instance after the list was rebuilt without
     * that entity.
     */
    private int indexOf(CustomEmotionEntity customEmotionEntity){
        for (MessageCustomItemViewModel model : observableList){
            if (model.entityObservableField.get().equals(customEmotionEntity)){
                return observableList.indexOf(model);
            }
        }
        return -1;
    }

    public void initData() {
        // The query runs on the io scheduler and results come back on the main thread. Each onNext
        // replaces the whole list, so later database emissions refresh the grid too.
        CustomEmotionDaoImpl.getCustomEmotionsRx()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CustomEmotionEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(List<CustomEmotionEntity> customEmotionEntities) {
                        initView(customEmotionEntities);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Completion and error are not handled here, so this call does not change observableList
        // itself.
        KitApiClient.getCollectCustomEmotion(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * A null argument leaves the list as it is. Items are built in a separate list first and then
     * swapped in with clear and addAll. An input of three entities yields exactly three items, in
     * input order, each carrying the current roomId and isGroup.
     */
    public void initView(List<CustomEmotionEntity> customEmotionEntities) {
        if (customEmotionEntities != null) {
            List<MessageCustomItemViewModel> models = new ArrayList<>();
            for (CustomEmotionEntity entity : customEmotionEntities) {
                MessageCustomItemViewModel model = new MessageCustomItemViewModel(this);
                model.initRoomData(roomId, isGroup);
                model.entityObservableField.set(entity);
                models.add(model);
            }
            observableList.clear();
            observableList.addAll(models);
        }
    }

    /**
     * Only notifies the listener and does not call deleteEmotion itself. With no listener set, the
     * request is dropped.
     */
    public void onEmotionDeleteRequest(CustomEmotionEntity customEmotionEntity){
        if (null != mMessageCustomEmotionListener){
            mMessageCustomEmotionListener.onEmotionDelete(customEmotionEntity);
        }
    }

    private MessageCustomEmotionListener mMessageCustomEmotionListener;

    public void setMessageCustomEmotionListener(MessageCustomEmotionListener messageCustomEmotionListener) {
        this.mMessageCustomEmotionListener = messageCustomEmotionListener;
    }

    public void deleteEmotion(CustomEmotionEntity emotionEntity){
        KitApiClient.deleteCustomEmotion(emotionEntity, new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {
                // The item is looked up again by equality at completion time, since positions may
                // have shifted while the request was in flight. A result of -1 means it is already
                // gone, and nothing is removed.
                int index = indexOf(emotionEntity);
                if (index != -1){
                    observableList.remove(index);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only ApiException carries a display message. Other failures show nothing.
                if (e instanceof ApiException) {
                    showErrorToast(((ApiException) e).getDisplayMessage());
                }
            }
        });
    }

    public interface MessageCustomEmotionListener{
        void onEmotionDelete(CustomEmotionEntity customEmotionEntity);
    }
}
