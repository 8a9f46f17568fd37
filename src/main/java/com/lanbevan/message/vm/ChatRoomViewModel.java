/*
 * Holds the conversation list as observable item models. The list is filled at construction from
 * the stored user and group rooms and kept sorted by the items' compareTo. Items report back
 * through addSubscribe, removeItem, notifyDataSetChangedSort and showErrorToast, and the list asks
 * the screen to refresh through ChatRoomCallable. Refreshes made before setChatRoomCallable are
 * therefore dropped. The model also counts network disconnects for the error banner and offers
 * search, site post and friend group creation actions.
 */
package com.lanbevan.message.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbevan.message.BR;
import com.lanbevan.message.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.wind.imlib.api.KitApiClient;
import com.wind.imlib.api.request.ApiFriendGroupCreateRequest;
import com.wind.imlib.bean.event.RoomEvent;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.imlib.db.dao.impl.RoomDaoImpl;
import com.wind.imlib.db.entity.RoomExtra;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ChatRoomViewModel extends BaseViewModel {
    public volatile ObservableList<ChatRoomItemViewModel> chatRoomViewModels = new ObservableArrayList<>();
    public ItemBinding<ChatRoomItemViewModel> chatRoomItem = ItemBinding.of(BR.viewModel, R.layout.adapter_item_chat_room);
    public ObservableBoolean networkError = new ObservableBoolean(true);
    public ObservableField<String> sitePostMarquee = new ObservableField<>();

    //网络错误
    private volatile int networkErrorNum = 0;

    /**
     * Set by the screen; each use checks it for null and does nothing when it is missing.
     */
    private ChatRoomCallable mChatRoomCallable;

    public ChatRoomViewModel(@NonNull Application application) {
        super(application);
        loadChatRoom();
    }

    /**
     * networkError true hides the error state. A connect resets the disconnect counter, so the
     * error state shows after five disconnects in a row.
     */
    public synchronized void onNetWorkStatusProcess(boolean isConnect) {
        if (isConnect) {
            //修正视图状态
            networkError.set(true);
            // For example, four disconnects, one connect and then four more disconnects never
            // reach five.
            networkErrorNum = 0;
        } else {
            networkErrorNum++;
            // Using >= keeps the banner shown for the sixth and later disconnects while the
            // counter keeps rising.
            if (networkErrorNum >= 5) {
                networkError.set(false);
            }
        }
    }

    public View.OnClickListener onNetworkErrorClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mChatRoomCallable != null) {
                mChatRoomCallable.onSystemNetworkJump();
            }
        }
    };

    /**
     * Linear scan by group flag and room id. It returns null as soon as it reaches an item whose
     * room is null, so items after that one are not checked.
     */
    public @Nullable
    ChatRoomItemViewModel indexRoomId(boolean group, long roomId) {
        for (ChatRoomItemViewModel chatRoomViewModel : chatRoomViewModels) {
            RoomExtra room = chatRoomViewModel.room.get();
            if (room == null) {
                return null;
            }
            if ((room.isGroup() == group) && (room.getRoomId() == roomId)) {
                return chatRoomViewModel;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * remove matches through the item's equals, so the item with the same room id and group flag
     * is removed. The clear event fires only when a removal leaves the list empty, not after an
     * empty initial load.
     */
    public void removeItem(ChatRoomItemViewModel itemViewModel) {
        chatRoomViewModels.remove(itemViewModel);
        if (chatRoomViewModels.isEmpty()) {
            LiveEventBus.get("room_clear", String.class).post("");
        }
    }

    /**
     * Waits for both the user room list and the group room list and appends the group rooms into
     * the user list. It then builds and sorts item models on an io thread, and adds them and
     * refreshes on the main thread. Each item's constructor starts its own database subscription.
     * A failed load leaves the list empty.
     */
    private void loadChatRoom() {
        chatRoomViewModels.clear();
        RoomDaoImpl.getUserRooms()
                .zipWith(
                        RoomDaoImpl.getGroupRooms(),
                        new BiFunction<List<RoomExtra>, List<RoomExtra>, List<RoomExtra>>() {
                            @Override
                            public List<RoomExtra> apply(List<RoomExtra> roomExtras, List<RoomExtra> groupRoomExtraList) throws Exception {
                                roomExtras.addAll(groupRoomExtraList);
                                return roomExtras;
                            }
                        })
                .map(new Function<List<RoomExtra>, List<ChatRoomItemViewModel>>() {
                    @Override
                    public List<ChatRoomItemViewModel> apply(List<RoomExtra> roomExtras) throws Exception {
                        List<ChatRoomItemViewModel> itemViewModelList = new ArrayList<>();

                        for (RoomExtra roomExtra : roomExtras) {
                            ChatRoomItemViewModel chatRoomItemViewModel = new ChatRoomItemViewModel(ChatRoomViewModel.this, roomExtra);
                            chatRoomItemViewModel.room.set(roomExtra);
                            itemViewModelList.add(chatRoomItemViewModel);
                        }

                        // Sorted before delivery, so onSuccess can add the items without sorting
                        // again.
                        Collections.sort(itemViewModelList);
                        return itemViewModelList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ChatRoomItemViewModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(List<ChatRoomItemViewModel> roomExtras) {
                        chatRoomViewModels.addAll(roomExtras);
                        notifyDataSetChanged();//通知数据已经改变
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void setChatRoomCallable(ChatRoomCallable chatRoomCallable) {
        this.mChatRoomCallable = chatRoomCallable;
    }

    public View.OnClickListener onSearchClick = v -> ARouter.getInstance().build("/common/search")
            .navigation();

    public View.OnClickListener onSitePostClick = v -> LiveEventBus.get("site_post_marquee_click", String.class).post("");

    /**
     * Creates a friend group with the given name on the server; only ApiException messages are
     * shown, and other errors are dropped.
     */
    public void createGroup(String groupName) {

        KitApiClient.createFriendGroup(
                ApiFriendGroupCreateRequest.ApiFriendGroupCreateRequestBuilder.anApiFriendGroupCreateRequest()
                        .withName(groupName)
                        .build(), new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                        showSuccessToast("创建成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            showErrorToast(((ApiException) e).getDisplayMessage());
                        }
                    }
                });
    }

    /**
     * Synchronized so that two concurrent calls for the same room cannot both pass the existence
     * check and add a duplicate. The new item gets a record holding only the id and group flag.
     * Its constructor then loads stored data and, if the name is empty, requests the profile from
     * the server.
     */
    public synchronized void createNewRoom(RoomEvent event) {
        if (indexRoomId(event.isGroup(), event.getRoomId()) != null) {
            return;
        }

        //不存在
        RoomExtra roomExtra = new RoomExtra();
        roomExtra.setRoomId(event.getRoomId());
        roomExtra.setGroup(event.isGroup());
        ChatRoomItemViewModel chatRoomItemViewModel = new ChatRoomItemViewModel(ChatRoomViewModel.this, roomExtra);
        chatRoomViewModels.add(chatRoomItemViewModel);

        notifyDataSetChangedSort();
    }

    /**
     * Sorts in place by the items' compareTo and then asks the screen to redraw the whole list.
     */
    public void notifyDataSetChangedSort() {
        Collections.sort(chatRoomViewModels);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        if (mChatRoomCallable != null) {
            mChatRoomCallable.onAdapterNotifyDataSetChanged();
        }
    }

    /**
     * Implemented by the screen. The first method refreshes the adapter after list changes, and
     * the second handles a tap on the network error banner.
     */
    public interface ChatRoomCallable {
        void onAdapterNotifyDataSetChanged();

        void onSystemNetworkJump();
    }
}
